// Stand-in for usb-serial-for-android's UsbSerialPort (not served by any registry): the members UsbCom calls,
// plus the connection and IN endpoint that SerialInputOutputManager reads through.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import java.io.IOException;

public interface UsbSerialPort {

    UsbSerialDriver getDriver();

    /**
     * Claims the device's interface and finds its bulk IN and OUT endpoints.
     */
    void open(UsbDeviceConnection connection) throws IOException;

    void close() throws IOException;

    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /**
     * Sends src on the bulk OUT endpoint; returns the number of bytes sent.
     */
    int write(byte[] src, int timeoutMillis) throws IOException;

    /**
     * The open connection, or null while the port is closed.
     */
    UsbDeviceConnection getConnection();

    UsbEndpoint getReadEndpoint();
}
