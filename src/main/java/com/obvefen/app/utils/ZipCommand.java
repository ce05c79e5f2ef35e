package com.obvefen.app.utils;

public class ZipCommand {

    /**
     * A 7z command line that packs the folder source into archive, of the given type ("7z", "zip"), protected by
     * password (file names included). Paths must not contain spaces.
     */
    public static String getCompressPwdCmd(String source, String archive, String type, String password) {
        return String.format("7z a -t%s -p%s -mhe=on -y %s %s", type, password, archive, source);
    }
}
