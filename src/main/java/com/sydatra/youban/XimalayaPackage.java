/*
 * Registers the Ximalaya bridge pieces with React Native: one native module, XimalayaPlayerEvent,
 * and one view manager, XimalayaPlayerManager, each built per React context; MainApplication adds
 * this package to its list.
 */
package com.sydatra.youban;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.sydatra.youban.ximalayaview.XimalayaPlayerEvent;
import com.sydatra.youban.ximalayaview.XimalayaPlayerManager;

import java.util.Arrays;
import java.util.List;

public class XimalayaPackage implements  ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    // Arrays.asList yields a fixed-size list holding exactly this one module.
    return Arrays.<NativeModule>asList(new XimalayaPlayerEvent(reactContext));
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    // react 的 ViewManager //供React-Native使用 将原生的显示控件
    return Arrays.<ViewManager>asList(
      new XimalayaPlayerManager()
    );
  }



}
