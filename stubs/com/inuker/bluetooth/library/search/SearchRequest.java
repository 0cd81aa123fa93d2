// Stand-in for BluetoothKit, which no registry serves: it hands the search to Android's own LE
// scanner. See README.
package com.inuker.bluetooth.library.search;

/** Searches for LE devices: times searches of duration ms each. */
public class SearchRequest {
  private final int mDuration;
  private final int mTimes;

  private SearchRequest(int duration, int times) {
    mDuration = duration;
    mTimes = times;
  }

  public int getDuration() {
    return mDuration;
  }

  public int getTimes() {
    return mTimes;
  }

  public static class Builder {
    private int mDuration;
    private int mTimes;

    public Builder searchBluetoothLeDevice(int duration, int times) {
      mDuration = duration;
      mTimes = times;
      return this;
    }

    public SearchRequest build() {
      return new SearchRequest(mDuration, mTimes);
    }
  }
}
