// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react.bridge;

import java.util.ArrayList;

/** A plain list, as the JS side reads it. */
public class WritableArray extends ArrayList<Object> implements ReadableArray {
  @Override
  public int getInt(int index) {
    return ((Number) get(index)).intValue();
  }

  public void pushString(String value) {
    add(value);
  }
}
