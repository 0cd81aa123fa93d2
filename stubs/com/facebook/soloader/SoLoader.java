// Stand-in for SoLoader: React Native's native libraries are not loaded on the JVM; see README.
package com.facebook.soloader;

import android.content.Context;
import android.util.Log;

public class SoLoader {
  public static void init(Context context, boolean nativeExopackage) {
    Log.i("SoLoader", "init, nothing to load");
  }
}
