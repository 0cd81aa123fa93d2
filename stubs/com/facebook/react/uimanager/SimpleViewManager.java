// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class SimpleViewManager<T extends View> extends ViewManager<T> {
}
