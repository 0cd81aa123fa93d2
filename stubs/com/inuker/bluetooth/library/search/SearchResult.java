// Stand-in for BluetoothKit, which no registry serves: it hands the search to Android's own LE
// scanner. See README.
package com.inuker.bluetooth.library.search;

import android.bluetooth.BluetoothDevice;

public class SearchResult {
  private final BluetoothDevice mDevice;

  public SearchResult(BluetoothDevice device) {
    mDevice = device;
  }

  public String getName() {
    return mDevice.getName();
  }

  public String getAddress() {
    return mDevice.getAddress();
  }
}
