/*
 * Lets JS start and stop a Bluetooth LE scan through BluetoothClient and reports progress as
 * "BleHelperJavaEvent" events. scan clears the shared foundDevices list, and each search callback
 * then either filters and records a device or emits a status. Every emit sends the whole current
 * list together with the status, so JS can replace its list on each event rather than merge it.
 */
package com.sydatra.youban.bleHelper;

import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BleHelperJavaModule extends ReactContextBaseJavaModule {
    private final static String TAG = "BleHelperJavaModule";
    private BluetoothClient mClient;

    /**
     * A copy-on-write list, so the loops in emitBleHelperState and onDeviceFounded iterate a
     * snapshot even if a device is added during the loop.
     */
    private List<SearchResult> foundDevices = new CopyOnWriteArrayList<>();

    public BleHelperJavaModule(ReactApplicationContext reactContext) {
        super(reactContext);
        mClient = new BluetoothClient(reactContext);
    }

    private void emitBleHelperState(String state) {
        WritableMap map = Arguments.createMap();
        WritableArray fd = Arguments.createArray();
        for (SearchResult c : foundDevices) {
            // Each entry is the device name and address joined by a slash, as "name/address".
            fd.pushString(c.getName() + "/" + c.getAddress());
        }
        map.putArray("foundDevices", fd);
        map.putString("status", state);
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("BleHelperJavaEvent", map);
    }

    @ReactMethod
    public void stopScan() {
        mClient.stopSearch();
    }

    @ReactMethod
    public void scan() {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(2000, 120)
                .build();
        // Cleared before searching, so the results and the duplicate check cover only the current
        // scan.
        this.foundDevices.clear();
        mClient.search(request, new SearchResponse() {
            public void onSearchStarted() {
                emitBleHelperState("Scanning");
            }

            @Override
            public void onDeviceFounded(SearchResult device) {
                // Nameless devices are dropped, because the name filter and the duplicate check
                // below both call methods on the name.
                if (device == null || device.getName() == null) {
                    return;
                }
                String name = device.getName();
                // 只显示名称符合条件的设备
                if (!name.contains("NW") && !name.contains("Light") && !name.contains("GX") && !name.contains("Mini")) {
                    return;
                }
                // 如果found devices里已经有这个name的device了，则忽略
                for (SearchResult c : foundDevices) {
                    // Duplicates are judged by name, not address, so two devices that share a name
                    // appear once, as whichever was found first.
                    if (c.getName().equals(name)) {
                        return;
                    }
                }
                Log.i(TAG, "onDeviceFounded: " + name);
                foundDevices.add(device);
                // An event goes out only when a new device is added, and the status stays
                // "Scanning".
                emitBleHelperState("Scanning");
            }

            public void onSearchStopped() {
                emitBleHelperState("Stopped");
            }

            public void onSearchCanceled() {
                emitBleHelperState("Canceled");
            }
        });
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true lets this module replace another native module registered under the same
        // name.
        return true;
    }

    @Override
    public String getName() {
        return "BleHelperJavaModule";
    }
}
