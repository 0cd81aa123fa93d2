// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.model.track;

public class Announcer {
  private final String mNickname;

  public Announcer(String nickname) {
    mNickname = nickname;
  }

  public String getNickname() {
    return mNickname;
  }
}
