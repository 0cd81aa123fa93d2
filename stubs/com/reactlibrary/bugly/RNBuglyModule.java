// Stand-in for the Bugly crash-report and upgrade service, which no registry serves; see README.
package com.reactlibrary.bugly;

import android.content.Context;
import android.util.Log;

public class RNBuglyModule {
  public static void initWithoutAutoCheckUpgrade(Context context, String appId, boolean debug) {
    Log.i("RNBuglyModule", "init " + appId + ", debug " + debug);
  }
}
