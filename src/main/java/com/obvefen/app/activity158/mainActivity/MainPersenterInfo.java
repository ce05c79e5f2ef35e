/*
 * Declares the main presenter's work: the location lifecycle, activation and device update checks,
 * reporting a location with an IP, compressing a folder and uploading a zip file.
 */
package com.obvefen.app.activity158.mainActivity;

import com.amap.api.location.AMapLocation;

import java.io.File;

public interface MainPersenterInfo {
    void initLocation();

    boolean checkLocalActive();

    void updateRemoteDeviceInfo();

    void checkRemoteDeviceUpdate();

    void startLocation();

    void stopLocation();

    void destroyLocation();

    void reqDeviceInfoUpdate(AMapLocation location, String ipAddress);

    void compressFolder();

    void uploadFile(File zipFile);
}
