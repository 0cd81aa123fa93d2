/*
 * Registers a React Native module named "XimalayaPlayerEvent". It stores its React context but
 * declares no @ReactMethod methods, so JS sees it under that name with nothing to call.
 */
package com.sydatra.youban.ximalayaview;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class XimalayaPlayerEvent extends  ReactContextBaseJavaModule {

  private final ReactApplicationContext reactContext;

  public XimalayaPlayerEvent(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
  }



  @Override
  public String getName() {
    return "XimalayaPlayerEvent";
  }




}
