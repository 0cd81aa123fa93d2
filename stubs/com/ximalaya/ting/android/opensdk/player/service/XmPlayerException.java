// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.player.service;

public class XmPlayerException extends Exception {
  public XmPlayerException(int what, int extra) {
    super("player error " + what + ", " + extra);
  }
}
