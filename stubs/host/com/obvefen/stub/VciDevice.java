// Stand-in for the VCI, the vehicle-diagnosis adapter (a device that can't be had here). Under Robolectric it is
// attached to the USB manager as 0403:6001 and answers the project's frames (AA AF | cmd | len | payload | XOR)
// on the other side of the app's USB connection: the version and serial-number queries, log start/stop and the
// firmware update, keeping the firmware it receives. Needs ShadowVciConnection in @Config(shadows = ...).
package com.obvefen.stub;

import android.content.Intent;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;
import android.os.Parcelable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import static org.robolectric.Shadows.shadowOf;

public class VciDevice {
    // Command codes; every command but the two queries is answered with AA AF cmd 01 status check.
    private static final int CMD_VERSION = 0x06;
    private static final int CMD_SN = 0x07;
    private static final int CMD_LOG_START = 0x10;
    private static final int CMD_LOG_STOP = 0x11;
    private static final int CMD_IAP_MODE = 0x20;
    private static final int CMD_CLEAR_SOLID_CONFIG = 0x21;
    private static final int CMD_CONFIG_DOWNLOAD = 0x22;
    private static final int CMD_DATA_BLOCK = 0x23;
    private static final int CMD_IAP_CONFIG = 0x24;
    private static final int CMD_APP_MODE = 0x25;

    private static final int STATUS_OK = 0;
    private static final int STATUS_REFUSED = 1;
    private static final int STATUS_BAD_IMAGE = 2;

    private static final String DEVICE_NAME = "/dev/bus/usb/001/002";
    private static final int ANSWER_RETRY_MILLIS = 2000;

    private static volatile VciDevice attached;

    private final String version;
    private final String serialNumber;
    private UsbDevice device;
    private volatile Thread answerThread;
    private volatile boolean logging;
    private volatile byte[] firmware;
    // firmware-update state, used on the answering thread only
    private boolean bootLoader;
    private boolean downloadConfigured;
    private int nextBlock;
    private ByteArrayOutputStream download = new ByteArrayOutputStream();

    public VciDevice() {
        this("1.05.003", "EPS158000001");
    }

    /**
     * @param version      8 ASCII chars, e.g. "1.05.003"
     * @param serialNumber 12 ASCII chars
     */
    public VciDevice(String version, String serialNumber) {
        this.version = version;
        this.serialNumber = serialNumber;
    }

    /**
     * Plugs the VCI in: it shows in the USB manager's device list and the system's attach broadcast is sent.
     */
    public void attach() {
        plugIn(true);
    }

    /**
     * Plugs in an adapter with the VCI's ids but without bulk endpoints, so that opening its port fails.
     */
    public void attachUnopenable() {
        plugIn(false);
    }

    /**
     * Unplugs it: it leaves the device list, its answering thread ends and the detach broadcast is sent.
     */
    public void detach() {
        if (attached == this) {
            attached = null;
        }
        answerThread = null;
        shadowOf(usbManager()).removeUsbDevice(device);
        Intent intent = new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED);
        intent.putExtra(UsbManager.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    public UsbDevice getDevice() {
        return device;
    }

    /**
     * The image of the last completed firmware update, or null before any.
     */
    public byte[] firmware() {
        return firmware;
    }

    public boolean isLogging() {
        return logging;
    }

    /**
     * Called by ShadowVciConnection when the app has claimed an interface on a connection.
     */
    static void claimed(UsbDeviceConnection connection) {
        VciDevice vci = attached;
        // UsbDeviceConnection keeps its device in a hidden field
        UsbDevice device = ReflectionHelpers.getField(connection, "mDevice");
        if (vci != null && vci.device.equals(device)) {
            vci.answerOn(connection);
        }
    }

    private void plugIn(boolean withBulkEndpoints) {
        UsbInterface usbInterface = new UsbInterface(0, 0, "VCI", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        if (withBulkEndpoints) {
            usbInterface.setEndpoints(new Parcelable[]{
                    new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0),
                    new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)});
        } else {
            usbInterface.setEndpoints(new Parcelable[0]);
        }
        UsbConfiguration configuration = new UsbConfiguration(1, "VCI", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{usbInterface});
        device = new UsbDevice.Builder(DEVICE_NAME, 0x0403, 0x6001, 0, 0, 0, "FTDI", "VCI", "2.00",
                new UsbConfiguration[]{configuration}, serialNumber, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serialNumber;
                    }
                });
        attached = this;
        shadowOf(usbManager()).addOrUpdateUsbDevice(device, true);
        Intent intent = new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        intent.putExtra(UsbManager.EXTRA_DEVICE, device);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
    }

    private static UsbManager usbManager() {
        return (UsbManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.USB_SERVICE);
    }

    private void answerOn(final UsbDeviceConnection connection) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                answer(connection);
            }
        }, "VciDevice");
        thread.setDaemon(true);
        answerThread = thread;
        thread.start();
    }

    private void answer(UsbDeviceConnection connection) {
        InputStream in = shadowOf(connection).getOutgoingDataStream();
        byte[] rx = new byte[1024];
        int rxLen = 0;
        try {
            while (answerThread == Thread.currentThread()) {
                // A blocking read fails ("Write end dead") once the thread that last wrote has ended: poll.
                int available = in.available();
                if (available == 0) {
                    Thread.sleep(5);
                    continue;
                }
                rxLen += in.read(rx, rxLen, Math.min(available, rx.length - rxLen));
                int start = 0;
                while (true) {
                    while (start + 1 < rxLen && !((rx[start] & 0xFF) == 0xAA && (rx[start + 1] & 0xFF) == 0xAF)) {
                        start++;
                    }
                    if (rxLen - start < 4) {
                        break;
                    }
                    int frameLen = 5 + (rx[start + 3] & 0xFF);
                    if (rxLen - start < frameLen) {
                        break;
                    }
                    if (check(rx, start, frameLen - 1) == rx[start + frameLen - 1]) {
                        byte[] payload = new byte[frameLen - 5];
                        System.arraycopy(rx, start + 4, payload, 0, payload.length);
                        byte[] answer = handle(rx[start + 2] & 0xFF, payload);
                        if (answer != null) {
                            send(connection, answer);
                        }
                        start += frameLen;
                    } else {
                        start++;
                    }
                }
                System.arraycopy(rx, start, rx, 0, rxLen - start);
                rxLen -= start;
            }
        } catch (IOException e) {
            // the app released the interface: nothing more to read on this connection
        } catch (InterruptedException e) {
            // ends
        }
    }

    private byte[] handle(int cmd, byte[] payload) {
        switch (cmd) {
            case CMD_VERSION: {
                byte[] answer = new byte[17];
                putAscii(answer, 4, version, 8);
                return frame(CMD_VERSION, answer);
            }
            case CMD_SN: {
                byte[] answer = new byte[17];
                putAscii(answer, 0, serialNumber, 12);
                return frame(CMD_SN, answer);
            }
            case CMD_LOG_START:
                logging = true;
                return ack(cmd, STATUS_OK);
            case CMD_LOG_STOP:
                logging = false;
                return ack(cmd, STATUS_OK);
            case CMD_IAP_MODE:
                bootLoader = true;
                downloadConfigured = false;
                return ack(cmd, STATUS_OK);
            case CMD_CLEAR_SOLID_CONFIG:
                return ack(cmd, bootLoader ? STATUS_OK : STATUS_REFUSED);
            case CMD_CONFIG_DOWNLOAD:
                if (!bootLoader) {
                    return ack(cmd, STATUS_REFUSED);
                }
                download = new ByteArrayOutputStream();
                nextBlock = 0;
                downloadConfigured = true;
                return ack(cmd, STATUS_OK);
            case CMD_DATA_BLOCK: {
                if (!downloadConfigured || payload.length < 2) {
                    return ack(cmd, STATUS_REFUSED);
                }
                int block = ((payload[0] & 0xFF) << 8) | (payload[1] & 0xFF);
                if (block == nextBlock) {
                    download.write(payload, 2, payload.length - 2);
                    nextBlock++;
                    return ack(cmd, STATUS_OK);
                }
                // a block sent again because its ack was lost
                return ack(cmd, block == nextBlock - 1 ? STATUS_OK : STATUS_REFUSED);
            }
            case CMD_IAP_CONFIG: {
                if (!downloadConfigured || payload.length != 8) {
                    return ack(cmd, STATUS_REFUSED);
                }
                byte[] image = download.toByteArray();
                CRC32 crc = new CRC32();
                crc.update(image);
                if (readInt(payload, 0) != image.length || readInt(payload, 4) != (int) crc.getValue()) {
                    return ack(cmd, STATUS_BAD_IMAGE);
                }
                firmware = image;
                downloadConfigured = false;
                return ack(cmd, STATUS_OK);
            }
            case CMD_APP_MODE:
                bootLoader = false;
                downloadConfigured = false;
                return ack(cmd, STATUS_OK);
            default:
                return null;
        }
    }

    private void send(UsbDeviceConnection connection, byte[] answer) throws InterruptedException, IOException {
        long end = System.currentTimeMillis() + ANSWER_RETRY_MILLIS;
        while (true) {
            try {
                shadowOf(connection).writeIncomingData(answer);
                break;
            } catch (IllegalStateException e) {
                // the app's reader has not initialized its UsbRequest yet
                if (System.currentTimeMillis() > end) {
                    return;
                }
                Thread.sleep(5);
            }
        }
        // Robolectric's request pipe is not flushed after a write, so a waiting reader would see the bytes only
        // at its next one-second wake-up. requestWait() gives the request that received them.
        try {
            UsbRequest request = connection.requestWait();
            OutputStream pipe = ReflectionHelpers.getField(Shadow.extract(request), "incomingDataPipedOutputStream");
            pipe.flush();
        } catch (IllegalStateException e) {
            // the app closed its request meanwhile
        }
    }

    private static byte[] ack(int cmd, int status) {
        return frame(cmd, new byte[]{(byte) status});
    }

    private static byte[] frame(int cmd, byte[] payload) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xAF;
        frame[2] = (byte) cmd;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = check(frame, 0, frame.length - 1);
        return frame;
    }

    private static byte check(byte[] data, int start, int len) {
        byte check = 0;
        for (int i = start; i < start + len; i++) {
            check ^= data[i];
        }
        return check;
    }

    private static void putAscii(byte[] dest, int offset, String text, int len) {
        byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(bytes, 0, dest, offset, Math.min(len, bytes.length));
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16)
                | ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
    }
}
