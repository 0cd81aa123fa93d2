// Stand-in for BluetoothKit, which no registry serves: it hands the search to Android's own LE
// scanner. See README.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

public interface SearchResponse {
  void onSearchStarted();

  void onDeviceFounded(SearchResult device);

  void onSearchStopped();

  void onSearchCanceled();
}
