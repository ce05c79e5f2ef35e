// Stand-in for usb-serial-for-android's SerialInputOutputManager (not served by any registry): reads the port's
// bulk IN endpoint with a UsbRequest and hands every byte to its Listener until stop() or an error.
package com.hoho.android.usbserial.util;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbRequest;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.nio.ByteBuffer;

public class SerialInputOutputManager implements Runnable {

    public interface Listener {
        void onNewData(byte[] data);

        void onRunError(Exception e);
    }

    private final UsbSerialPort mPort;
    private final Listener mListener;
    // both guarded by this
    private boolean mStopped;
    private UsbRequest mRequest;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        mPort = port;
        mListener = listener;
    }

    /**
     * Ends run(): closing the request ends a read that is waiting for data.
     */
    public synchronized void stop() {
        mStopped = true;
        if (mRequest != null) {
            mRequest.close();
            mRequest = null;
        }
    }

    @Override
    public void run() {
        UsbDeviceConnection connection = mPort.getConnection();
        UsbRequest request = new UsbRequest();
        try {
            synchronized (this) {
                if (mStopped) {
                    return;
                }
                if (!request.initialize(connection, mPort.getReadEndpoint())) {
                    throw new IOException("Could not initialize the read request");
                }
                mRequest = request;
            }
            ByteBuffer buffer = ByteBuffer.allocate(1);
            while (true) {
                buffer.clear();
                // One byte a request: under Robolectric, UsbRequest.queue blocks until the whole buffer has
                // come, so a longer request would hold back a short answer.
                boolean queued = request.queue(buffer);
                synchronized (this) {
                    if (!queued) {
                        if (mStopped) {
                            return;
                        }
                        throw new IOException("USB read failed");
                    }
                    if (!mStopped && connection.requestWait() != request) {
                        throw new IOException("USB read failed");
                    }
                }
                // A byte that has come is delivered even if stop() came meanwhile.
                mListener.onNewData(new byte[]{buffer.get(0)});
                synchronized (this) {
                    if (mStopped) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            mListener.onRunError(e);
        } finally {
            synchronized (this) {
                mRequest = null;
            }
            request.close();
        }
    }
}
