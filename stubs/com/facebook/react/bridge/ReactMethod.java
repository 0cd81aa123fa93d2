// Stand-in for React Native (its bridge is native code that does not load on the JVM); see README.
package com.facebook.react.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a module method that JS may call. */
@Retention(RetentionPolicy.RUNTIME)
public @interface ReactMethod {
}
