/*
 * Robolectric tests of the Bluetooth helper module: scan() starts an LE search, each scan result
 * is fed by hand to the scanner's registered callbacks, and each BleHelperJavaEvent is recorded as
 * text of its name, status and found devices.
 */
package com.sydatra.youban.bleHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Plays the JS side: it calls the module and reads its BleHelperJavaEvent events. */
@RunWith(RobolectricTestRunner.class)
public class BleHelperJavaModuleTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<String> events = new ArrayList<>();
  private BleHelperJavaModule module;
  private BluetoothAdapter adapter;

  @Before
  public void setUp() {
    ReactApplicationContext context = new ReactApplicationContext(app);
    // WritableMap is a HashMap and the device list an ArrayList, so toString gives text such as
    // [NW-1/AA:BB:CC:DD:EE:01], name then address.
    context.setEventEmitter((name, data) ->
        events.add(name + " " + ((WritableMap) data).get("status") + " " + ((WritableMap) data).get("foundDevices")));
    module = (BleHelperJavaModule) new BleHelperNaticePackage().createNativeModules(context).get(0);
    // The module's search reaches this same adapter through BLUETOOTH_SERVICE, so its scanner's
    // shadow holds the search's callbacks.
    adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
  }

  private ShadowBluetoothLeScanner scanner() {
    return shadowOf(adapter.getBluetoothLeScanner());
  }

  private void see(String address, String name) {
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    // Once the search ends no callback is registered, so a device seen after that is never
    // reported.
    for (ScanCallback callback : scanner().getScanCallbacks()) {
      callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(device, null, -60, 0L));
    }
  }

  @Test
  public void scanSendsMatchingDevicesOncePerNameUntilItsTimeIsUp() {
    module.scan();
    see("AA:BB:CC:DD:EE:01", "NW-1");
    // A nameless device, "Phone" and a second NW-1 at another address all send nothing; only the
    // first device of each matching name is added.
    see("AA:BB:CC:DD:EE:02", null);
    see("AA:BB:CC:DD:EE:03", "Phone");
    see("AA:BB:CC:DD:EE:04", "NW-1");
    // At 239 s the search still runs, since Light 2 is reported; one more second ends it, so the
    // whole search lasts over 239 s and at most 240 s.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(239));
    see("AA:BB:CC:DD:EE:05", "Light 2");
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    String found = "[NW-1/AA:BB:CC:DD:EE:01, Light 2/AA:BB:CC:DD:EE:05]";
    assertEquals(Arrays.asList("BleHelperJavaEvent Scanning []",
        "BleHelperJavaEvent Scanning [NW-1/AA:BB:CC:DD:EE:01]",
        "BleHelperJavaEvent Scanning " + found,
        "BleHelperJavaEvent Stopped " + found), events);
    assertTrue(scanner().getScanCallbacks().isEmpty());
  }

  @Test
  public void stopScanCancelsTheSearch() {
    module.scan();
    module.stopScan();
    // Canceling sends its own status with the devices found so far, none here.
    assertEquals("BleHelperJavaEvent Canceled []", events.get(events.size() - 1));
    assertTrue(scanner().getScanCallbacks().isEmpty());
  }
}
