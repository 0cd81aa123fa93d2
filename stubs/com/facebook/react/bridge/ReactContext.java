// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

/** The JS side hands its event emitter in; getJSModule returns it. */
public class ReactContext extends ContextWrapper {
  private RCTDeviceEventEmitter mEventEmitter;

  public ReactContext(Context base) {
    super(base);
  }

  public void setEventEmitter(RCTDeviceEventEmitter eventEmitter) {
    mEventEmitter = eventEmitter;
  }

  public <T> T getJSModule(Class<T> jsInterface) {
    return jsInterface.cast(mEventEmitter);
  }
}
