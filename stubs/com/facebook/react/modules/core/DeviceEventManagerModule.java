// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
  /** The JS side's event emitter. */
  public interface RCTDeviceEventEmitter {
    void emit(String eventName, Object data);
  }
}
