// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react;

import java.util.List;

public class ReactInstanceManager {
  private final List<ReactPackage> mPackages;

  ReactInstanceManager(List<ReactPackage> packages) {
    mPackages = packages;
  }

  public List<ReactPackage> getPackages() {
    return mPackages;
  }
}
