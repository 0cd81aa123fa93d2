/*
 * Acts as the Android application object and React Native host. It serves one ReactNativeHost that
 * loads the JS entry module "index" with the autolinked packages plus three packages added by
 * hand. On start it loads native libraries and runs an empty Flipper hook. In the Ximalaya player
 * process it wires the notification buttons to XimalayaPlayerReceiver. It then initializes Bugly
 * crash reporting.
 */
package com.sydatra.youban;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.sydatra.youban.bleHelper.BleHelperNaticePackage;
import com.sydatra.youban.ximalayaview.XimalayaPlayerReceiver;
import com.reactlibrary.bugly.RNBuglyModule;
import com.theweflex.react.WeChatPackage;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;
import com.ximalaya.ting.android.opensdk.util.BaseUtil;

import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost =
      new ReactNativeHost(this) {
        @Override
        public boolean getUseDeveloperSupport() {
          // Developer support follows BuildConfig.DEBUG, which this release build sets to false.
          return BuildConfig.DEBUG;
        }

        @Override
        protected List<ReactPackage> getPackages() {
          @SuppressWarnings("UnnecessaryLocalVariable")
          List<ReactPackage> packages = new PackageList(this).getPackages();
          // Packages that cannot be autolinked yet can be added manually here, for example:
          packages.add(new XimalayaPackage());
          packages.add(new WeChatPackage());
          packages.add(new BleHelperNaticePackage());
          return packages;
        }

        @Override
        protected String getJSMainModuleName() {
          return "index";
        }
      };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // SoLoader must be initialized before React Native loads its native libraries, so it runs
    // right after super.onCreate.
    SoLoader.init(this, /* native exopackage */ false);
    initializeFlipper(this);

    setXimalayaPlayerNotificationCenter(this);

    RNBuglyModule.initWithoutAutoCheckUpgrade(getApplicationContext(),"YOUR_BUGLY_APP_ID",true);
  }

  private void setXimalayaPlayerNotificationCenter(Context context){
    // The app can run in more than one process, and only the Ximalaya player process configures
    // the notification, so any other process skips this block.
    if (BaseUtil.isPlayerProcess(context)) {
      XmNotificationCreater xmNotificationCreater = XmNotificationCreater.getInstanse(context);
      // Both skip buttons get null intents, so here only close and play/pause are given
      // broadcasts.
      xmNotificationCreater.setNextPendingIntent(null);
      xmNotificationCreater.setPrePendingIntent(null);

      // 通知栏按钮的广播需显式指定接收者(setClass)
      Intent closeIntent = new Intent("com.app.test.android.Action_Close");
      closeIntent.setClass(context, XimalayaPlayerReceiver.class);
      // Both broadcasts use request code 0, but their actions differ, so Android keeps them as two
      // separate PendingIntents instead of reusing one.
      PendingIntent closePendingIntent = PendingIntent.getBroadcast(context, 0, closeIntent, 0);
      xmNotificationCreater.setClosePendingIntent(closePendingIntent);

      Intent startPauseIntent = new Intent("com.app.test.android.Action_PAUSE_START");
      startPauseIntent.setClass(context, XimalayaPlayerReceiver.class);
      PendingIntent startPendingIntent = PendingIntent.getBroadcast(context, 0, startPauseIntent, 0);
      xmNotificationCreater.setStartOrPausePendingIntent(startPendingIntent);
    }
  }

  /**
   * Flipper is not set up in this build; intentionally does nothing.
   *
   * @param context
   */
  private static void initializeFlipper(Context context) {
  }


}
