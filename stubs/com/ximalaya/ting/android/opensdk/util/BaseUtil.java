// Stand-in for the Ximalaya open SDK, which no registry serves: its player runs in the app's own
// process, so the player process is the app's main one. See README.
package com.ximalaya.ting.android.opensdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class BaseUtil {
  public static boolean isPlayerProcess(Context context) {
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
      if (info.pid == Process.myPid()) return context.getPackageName().equals(info.processName);
    }
    return false;
  }
}
