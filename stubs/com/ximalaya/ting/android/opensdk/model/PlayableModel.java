// Stand-in for the Ximalaya open SDK, which no registry serves; see README.
package com.ximalaya.ting.android.opensdk.model;

public class PlayableModel {
  private final long mDataId;

  public PlayableModel(long dataId) {
    mDataId = dataId;
  }

  public long getDataId() {
    return mDataId;
  }
}
