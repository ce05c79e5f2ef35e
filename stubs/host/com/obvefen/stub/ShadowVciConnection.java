// Part of the VCI stand-in (see VciDevice): a Robolectric shadow of UsbDeviceConnection that, once the app has
// claimed an interface, hands the connection to the attached VciDevice so it answers on it.
// Load it with @Config(shadows = {ShadowVciConnection.class}).
package com.obvefen.stub;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

@Implements(UsbDeviceConnection.class)
public class ShadowVciConnection extends ShadowUsbDeviceConnection {

    @RealObject
    private UsbDeviceConnection realConnection;

    @Override
    @Implementation
    protected boolean claimInterface(UsbInterface intf, boolean force) {
        boolean claimed = super.claimInterface(intf, force);
        if (claimed) {
            VciDevice.claimed(realConnection);
        }
        return claimed;
    }
}
