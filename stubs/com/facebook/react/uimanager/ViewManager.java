// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View> {
  public abstract String getName();

  protected abstract T createViewInstance(ThemedReactContext reactContext);

  /** How the host creates a view of this manager. */
  public T createView(ThemedReactContext reactContext) {
    return createViewInstance(reactContext);
  }

  public void receiveCommand(T root, int commandId, ReadableArray args) {
  }

  public Map<String, Integer> getCommandsMap() {
    return null;
  }

  public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
    return null;
  }

  public void onDropViewInstance(T view) {
  }
}
