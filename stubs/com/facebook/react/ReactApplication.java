// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react;

public interface ReactApplication {
  ReactNativeHost getReactNativeHost();
}
