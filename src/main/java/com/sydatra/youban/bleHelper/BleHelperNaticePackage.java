/*
 * Lets React Native's host load the Bluetooth helper through one native module, made anew on each
 * createNativeModules call, and no view managers.
 */
package com.sydatra.youban.bleHelper;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Registers the BleHelperJavaModule native module with React Native; it has no view managers.
 */
public class BleHelperNaticePackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Arrays.asList gives a fixed-size list holding only this module, which the tests read at
    // index 0.
    return Arrays.<NativeModule>asList(new BleHelperJavaModule(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
