// Stand-in for usb-serial-for-android's UsbSerialProber (not served by any registry): finds a driver for each
// attached device whose vendor and product ids are in its own small table.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {

    // vendor id, product id
    private static final int[][] KNOWN_DEVICES = {
            {0x0403, 0x6001},
            {0x0483, 0x5710},
    };

    public static UsbSerialProber getDefaultProber() {
        return new UsbSerialProber();
    }

    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            for (int[] ids : KNOWN_DEVICES) {
                if (device.getVendorId() == ids[0] && device.getProductId() == ids[1]) {
                    drivers.add(new BulkSerialDriver(device));
                    break;
                }
            }
        }
        return drivers;
    }
}
