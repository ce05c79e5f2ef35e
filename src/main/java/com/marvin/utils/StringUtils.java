package com.marvin.utils;

public class StringUtils {

    /**
     * Upper-case hex, two digits a byte, no separator: {0x0A, (byte) 0xFF} gives "0AFF".
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }
}
