// Stand-in for usb-serial-for-android's drivers (not served by any registry): one driver for every known adapter,
// with a single port that talks through the device's bulk IN and OUT endpoints.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Every device gets this one driver, whereas the library chooses a chip-specific driver, such as
 * FtdiSerialDriver or CdcAcmSerialDriver, for each adapter.
 */
class BulkSerialDriver implements UsbSerialDriver {

    private final UsbDevice mDevice;
    private final UsbSerialPort mPort;

    BulkSerialDriver(UsbDevice device) {
        mDevice = device;
        mPort = new BulkSerialPort();
    }

    @Override
    public UsbDevice getDevice() {
        return mDevice;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(mPort);
    }

    private class BulkSerialPort implements UsbSerialPort {
        private static final int SET_LINE_CODING = 0x20;
        private static final int CONTROL_TIMEOUT_MILLIS = 1000;

        private UsbDeviceConnection mConnection;
        private UsbInterface mInterface;
        private UsbEndpoint mReadEndpoint;
        private UsbEndpoint mWriteEndpoint;

        @Override
        public UsbSerialDriver getDriver() {
            return BulkSerialDriver.this;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            // A port that is already open is opened again here without complaint, unlike the
            // library, which throws IOException.
            for (int i = 0; i < mDevice.getInterfaceCount(); i++) {
                UsbInterface usbInterface = mDevice.getInterface(i);
                UsbEndpoint in = null;
                UsbEndpoint out = null;
                for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(j);
                    if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                        continue;
                    }
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                        in = endpoint;
                    } else {
                        out = endpoint;
                    }
                }
                if (in != null && out != null) {
                    if (!connection.claimInterface(usbInterface, true)) {
                        throw new IOException("Could not claim interface " + usbInterface.getId());
                    }
                    mConnection = connection;
                    mInterface = usbInterface;
                    mReadEndpoint = in;
                    mWriteEndpoint = out;
                    return;
                }
            }
            throw new IOException("No bulk IN and OUT endpoints on " + mDevice.getDeviceName());
        }

        @Override
        public void close() throws IOException {
            // Closing a port that is not open just returns here, whereas the library's port throws
            // IOException.
            if (mConnection == null) {
                return;
            }
            mConnection.releaseInterface(mInterface);
            mConnection.close();
            mConnection = null;
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (mConnection == null) {
                throw new IOException("Port not open");
            }
            byte[] lineCoding = {
                    (byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    (byte) stopBits, (byte) parity, (byte) dataBits};
            int result = mConnection.controlTransfer(UsbConstants.USB_TYPE_VENDOR | UsbConstants.USB_DIR_OUT,
                    SET_LINE_CODING, 0, mInterface.getId(), lineCoding, lineCoding.length, CONTROL_TIMEOUT_MILLIS);
            if (result != lineCoding.length) {
                throw new IOException("setParameters failed: " + result);
            }
        }

        @Override
        public int write(byte[] src, int timeoutMillis) throws IOException {
            if (mConnection == null) {
                throw new IOException("Port not open");
            }
            int sent = mConnection.bulkTransfer(mWriteEndpoint, src, src.length, timeoutMillis);
            if (sent < 0) {
                throw new IOException("Write failed: " + sent);
            }
            return sent;
        }

        @Override
        public UsbDeviceConnection getConnection() {
            return mConnection;
        }

        @Override
        public UsbEndpoint getReadEndpoint() {
            return mReadEndpoint;
        }
    }
}
