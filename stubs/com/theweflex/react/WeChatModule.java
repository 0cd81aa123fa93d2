// Stand-in for the WeChat module: it logs the callback intent that WeChat's app sends. See README.
package com.theweflex.react;

import android.content.Intent;
import android.util.Log;

public class WeChatModule {
  public static void handleIntent(Intent intent) {
    Log.i("WeChatModule", "handleIntent " + intent);
  }
}
