package com.obvefen.app;

import android.os.Environment;

import java.io.File;

public class LinyingConfig {
    // The data root on external storage; module paths such as "eps158/Diagnosis/SCR" are relative to it.
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().getPath() + File.separator;
    // The comm logs, packed and uploaded at start.
    public static final String LOGPATH = BASE_PATH + "eps158/Log";
    // Where the log archive is written (outside LOGPATH, so the archive never packs itself).
    public static final String LOGFOLDER = BASE_PATH + "eps158/LogZip";
    // Screenshots; the file name is appended.
    public static final String PHOTOPATH = BASE_PATH + "eps158/Photo/";
    public static final String ecuReportPath = BASE_PATH + "eps158/EcuReport";
    // The activation type of a permanent code.
    public static final int DEVICE_FOREVER = 1;
}
