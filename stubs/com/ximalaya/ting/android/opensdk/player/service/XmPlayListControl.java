// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayListControl {
  public enum PlayMode {
    /** The list in order, once. */
    PLAY_MODEL_LIST,
    PLAY_MODEL_SINGLE_LOOP,
    PLAY_MODEL_RANDOM,
    PLAY_MODEL_LIST_LOOP
  }
}
