/*
 * Robolectric tests of the app's start-up: the React Native host, the order of its packages, the
 * player notification's buttons and the WeChat callback screen. The packages' modules and views
 * are built on a ReactApplicationContext whose emitter drops every event.
 */
package com.sydatra.youban;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.sydatra.youban.bleHelper.BleHelperNaticePackage;
import com.sydatra.youban.wxapi.WXEntryActivity;
import com.sydatra.youban.ximalayaview.XimalayaPlayerReceiver;
import com.theweflex.react.WeChatPackage;
import com.ximalaya.ting.android.opensdk.player.appnotification.XmNotificationCreater;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/** Also the app's start: run alone, it prints the modules and view managers of every package. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  /**
   * The cast holds only if the application Robolectric built is a MainApplication; otherwise every
   * test fails here.
   */
  private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

  @Test
  public void startSetsUpHostAndNotificationButtons() throws Exception {
    ReactNativeHost host = app.getReactNativeHost();
    assertFalse(host.getUseDeveloperSupport());
    // getJSMainModuleName is protected, so it is reached by reflection; ReactNativeHost alone
    // answers "index.android", so getting "index" proves MainApplication's host overrides it.
    Method jsMainModuleName = ReactNativeHost.class.getDeclaredMethod("getJSMainModuleName");
    jsMainModuleName.setAccessible(true);
    assertEquals("index", jsMainModuleName.invoke(host));
    List<Class<?>> packages = new ArrayList<>();
    // The first getReactInstanceManager call builds the manager from the host's getPackages, so
    // this list keeps that order, which the next assert checks exactly.
    for (ReactPackage reactPackage : host.getReactInstanceManager().getPackages()) {
      packages.add(reactPackage.getClass());
    }
    assertEquals(Arrays.asList(XimalayaPackage.class, WeChatPackage.class, BleHelperNaticePackage.class), packages);

    XmNotificationCreater creater = XmNotificationCreater.getInstanse(app);
    // These actions must equal the strings XimalayaPlayerReceiver compares, or a button would
    // reach it and do nothing.
    assertButton("com.app.test.android.Action_Close", creater.getClosePendingIntent());
    assertButton("com.app.test.android.Action_PAUSE_START", creater.getStartOrPausePendingIntent());
  }

  private void assertButton(String action, PendingIntent button) {
    // Robolectric's shadow keeps the intent the PendingIntent was made with; it must be a
    // broadcast aimed at the receiver class, not an activity or service.
    Intent intent = shadowOf(button).getSavedIntent();
    assertTrue(shadowOf(button).isBroadcastIntent());
    assertEquals(action, intent.getAction());
    assertEquals(XimalayaPlayerReceiver.class.getName(), intent.getComponent().getClassName());
  }

  @Test
  public void packagesCreateModulesAndPlayerView() {
    ReactApplicationContext context = new ReactApplicationContext(app);
    // getJSModule casts and returns whatever emitter was set, so without this one any emit would
    // be called on null.
    context.setEventEmitter((name, data) -> { });
    List<String> modules = new ArrayList<>();
    List<ViewManager> managers = new ArrayList<>();
    for (ReactPackage reactPackage : app.getReactNativeHost().getReactInstanceManager().getPackages()) {
      for (NativeModule module : reactPackage.createNativeModules(context)) modules.add(module.getName());
      managers.addAll(reactPackage.createViewManagers(context));
    }
    // Printed before the asserts so the output shows even when they fail; get(0) throws if no
    // package made a view manager.
    System.out.println("Native modules: " + modules + "; view managers: " + managers.get(0).getName());
    assertEquals(Arrays.asList("XimalayaPlayerEvent", "BleHelperJavaModule"), modules);
    assertEquals(1, managers.size());
    ViewManager<View> player = managers.get(0);
    assertEquals("RCTXimalayaPlayer", player.getName());
    assertEquals(14, player.getCommandsMap().size());
    assertEquals(Integer.valueOf(13), player.getCommandsMap().get("getAlbum"));
    assertEquals(Set.of("mediaUpdate", "trackUpdate", "albumUpdate"),
        player.getExportedCustomDirectEventTypeConstants().keySet());

    View view = player.createView(new ThemedReactContext(context, context));
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Creating the view must post the player notification under id 10000; the view is then dropped
    // so its player is let go.
    assertNotNull(shadowOf(notifications).getNotification(10000));
    player.onDropViewInstance(view);
  }

  @Test
  public void weChatCallbackIsHandedOnWithoutAScreen() {
    Intent intent = new Intent("wechat.callback");
    WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    // setup() runs the activity through resume; by then it must be finishing, and the first
    // WeChatModule log line must carry the intent's action.
    assertTrue(activity.isFinishing());
    assertTrue(ShadowLog.getLogsForTag("WeChatModule").get(0).msg.contains("wechat.callback"));
  }
}
