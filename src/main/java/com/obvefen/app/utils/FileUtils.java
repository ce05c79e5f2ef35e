package com.obvefen.app.utils;

import java.io.File;

public class FileUtils {

    /**
     * Makes the parent folders of the file path and returns the path unchanged.
     */
    public static String getFolderPath(String filePath) {
        File parent = new File(filePath).getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return filePath;
    }

    /**
     * The arrays joined in order into one.
     */
    public static byte[] byteMergerAll(byte[]... values) {
        int length = 0;
        for (byte[] value : values) {
            length += value.length;
        }
        byte[] all = new byte[length];
        int index = 0;
        for (byte[] value : values) {
            System.arraycopy(value, 0, all, index, value.length);
            index += value.length;
        }
        return all;
    }
}
