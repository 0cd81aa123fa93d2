// Stand-in for BluetoothKit, which no registry serves: it hands the search to Android's own LE
// scanner. See README.
package com.inuker.bluetooth.library;

import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

/** Runs a request's searches one after another, restarting the LE scan for each. */
public class BluetoothClient {
  private final Context mContext;
  private final Handler mHandler = new Handler(Looper.getMainLooper());
  private BluetoothLeScanner mScanner;
  private SearchResponse mResponse;
  private int mSearchesLeft;
  private int mDuration;

  private final ScanCallback mScanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      if (mResponse != null) mResponse.onDeviceFounded(new SearchResult(result.getDevice()));
    }
  };

  private final Runnable mSearchEnd = new Runnable() {
    @Override
    public void run() {
      if (--mSearchesLeft > 0) {
        mScanner.stopScan(mScanCallback);
        mScanner.startScan(mScanCallback);
        mHandler.postDelayed(this, mDuration);
      } else {
        end().onSearchStopped();
      }
    }
  };

  public BluetoothClient(Context context) {
    mContext = context;
  }

  public void search(SearchRequest request, SearchResponse response) {
    stopSearch();
    BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
    mScanner = manager.getAdapter().getBluetoothLeScanner();
    mResponse = response;
    mSearchesLeft = request.getTimes();
    mDuration = request.getDuration();
    mScanner.startScan(mScanCallback);
    response.onSearchStarted();
    mHandler.postDelayed(mSearchEnd, mDuration);
  }

  public void stopSearch() {
    if (mResponse != null) end().onSearchCanceled();
  }

  /** Stops the scan and hands back the response of the search that it ends. */
  private SearchResponse end() {
    mHandler.removeCallbacks(mSearchEnd);
    mScanner.stopScan(mScanCallback);
    SearchResponse response = mResponse;
    mResponse = null;
    return response;
  }
}
