package com.obvefen.app.update;

import com.marvin.utils.MGLog;
import com.obvefen.gui.UsbCom;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.zip.CRC32;

/**
 * The VCI's log switch and firmware update (IAP) over the USB link. Every command is one frame
 * AA AF | cmd | len | payload | XOR of the bytes before, answered with AA AF | cmd | 01 | status | XOR (status 0 = ok).
 */
public class Eps158PlcUpdate {
    private static final String TAG = "Eps158PlcUpdate";

    private static final int CMD_LOG_START = 0x10;
    private static final int CMD_LOG_STOP = 0x11;
    private static final int CMD_IAP_MODE = 0x20;
    private static final int CMD_CLEAR_SOLID_CONFIG = 0x21;
    private static final int CMD_CONFIG_DOWNLOAD = 0x22;
    // payload: block number (2 bytes, big endian) + up to BLOCK_SIZE bytes of the image
    private static final int CMD_DATA_BLOCK = 0x23;
    // payload: image length (4 bytes) + CRC32 of the image (4 bytes), big endian
    private static final int CMD_IAP_CONFIG = 0x24;
    private static final int CMD_APP_MODE = 0x25;

    private static final int BLOCK_SIZE = 128;
    private static final int BLOCK_TRIES = 3;
    private static final int ACK_TIMEOUT = 1000;
    private static final int BLOCK_ACK_TIMEOUT = 300;

    private final UsbCom usbCom;
    private OnProgressUpdate progressCall;
    // the last image sent whole by tranferFile, for iapConfig
    private byte[] image;

    public interface OnProgressUpdate {
        void update(float progress);
    }

    public Eps158PlcUpdate(UsbCom usbCom) {
        this.usbCom = usbCom;
    }

    public void setProgressCall(OnProgressUpdate progressCall) {
        this.progressCall = progressCall;
    }

    public void startLog() {
        command("startLog", CMD_LOG_START, new byte[0], ACK_TIMEOUT);
    }

    public void stopLog() {
        command("stopLog", CMD_LOG_STOP, new byte[0], ACK_TIMEOUT);
    }

    /**
     * Restarts the VCI in its boot loader.
     */
    public void iapMode() {
        command("iapMode", CMD_IAP_MODE, new byte[0], ACK_TIMEOUT);
    }

    public void clearSolidConfig() {
        command("clearSolidConfig", CMD_CLEAR_SOLID_CONFIG, new byte[0], ACK_TIMEOUT);
    }

    /**
     * The boot loader clears its download area and waits for block 0.
     */
    public void configDownload() {
        command("configDownload", CMD_CONFIG_DOWNLOAD, new byte[0], ACK_TIMEOUT);
    }

    public void tranferFile(File file) {
        image = null;
        byte[] data;
        try {
            data = FileUtils.readFileToByteArray(file);
        } catch (IOException e) {
            MGLog.d(TAG, "tranferFile: " + e.getMessage());
            return;
        }
        int blocks = (data.length + BLOCK_SIZE - 1) / BLOCK_SIZE;
        for (int block = 0; block < blocks; block++) {
            int offset = block * BLOCK_SIZE;
            int len = Math.min(BLOCK_SIZE, data.length - offset);
            byte[] payload = new byte[len + 2];
            payload[0] = (byte) (block >> 8);
            payload[1] = (byte) block;
            System.arraycopy(data, offset, payload, 2, len);
            int status = -1;
            for (int i = 0; i < BLOCK_TRIES && status != 0; i++) {
                status = command("block " + block, CMD_DATA_BLOCK, payload, BLOCK_ACK_TIMEOUT);
            }
            if (status != 0) {
                return;
            }
            if (progressCall != null) {
                progressCall.update(block == blocks - 1 ? 100f : (block + 1) * 100f / blocks);
            }
        }
        image = data;
    }

    /**
     * Ends the download: the VCI checks the image's length and CRC32 and keeps it.
     */
    public void iapConfig() {
        if (image == null) {
            MGLog.d(TAG, "iapConfig: no image sent");
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(image);
        int sum = (int) crc.getValue();
        byte[] payload = {
                (byte) (image.length >> 24), (byte) (image.length >> 16), (byte) (image.length >> 8), (byte) image.length,
                (byte) (sum >> 24), (byte) (sum >> 16), (byte) (sum >> 8), (byte) sum};
        command("iapConfig", CMD_IAP_CONFIG, payload, ACK_TIMEOUT);
    }

    /**
     * Leaves the boot loader and starts the firmware.
     */
    public void appMode() {
        command("appMode", CMD_APP_MODE, new byte[0], ACK_TIMEOUT);
    }

    /**
     * Sends one command and waits for its ack: returns its status, or -1 when none came in time.
     */
    private int command(String name, int cmd, byte[] payload, int timeout) {
        byte[] frame = new byte[payload.length + 5];
        frame[0] = (byte) 0xAA;
        frame[1] = (byte) 0xAF;
        frame[2] = (byte) cmd;
        frame[3] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, 4, payload.length);
        frame[frame.length - 1] = check(frame, 0, frame.length - 1);

        usbCom.purge();
        if (usbCom.sendData(frame) != frame.length) {
            MGLog.d(TAG, name + ": not sent");
            return -1;
        }
        byte[] rx = new byte[0];
        long end = System.currentTimeMillis() + timeout;
        while (System.currentTimeMillis() < end) {
            byte[] data = usbCom.recvData(64);
            if (data == null) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    break;
                }
                continue;
            }
            rx = com.obvefen.app.utils.FileUtils.byteMergerAll(rx, data);
            for (int i = 0; i + 6 <= rx.length; i++) {
                if ((rx[i] & 0xFF) == 0xAA && (rx[i + 1] & 0xFF) == 0xAF && (rx[i + 2] & 0xFF) == cmd
                        && rx[i + 3] == 1 && check(rx, i, 5) == rx[i + 5]) {
                    int status = rx[i + 4] & 0xFF;
                    if (status != 0) {
                        MGLog.d(TAG, name + ": status " + status);
                    }
                    return status;
                }
            }
        }
        MGLog.d(TAG, name + ": no answer");
        return -1;
    }

    private static byte check(byte[] data, int start, int len) {
        byte check = 0;
        for (int i = start; i < start + len; i++) {
            check ^= data[i];
        }
        return check;
    }
}
