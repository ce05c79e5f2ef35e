package com.obvefen.gui;

import com.obvefen.app.entity.DeviceStatus;

/**
 * ConnDevices' report of the VCI's connection state to the screens.
 */
public interface ConnDeviceCallback {
    void connecting();

    void connSucc(DeviceStatus ds);

    void connFaild(DeviceStatus ds);

    void connFaild(DeviceStatus ds, String msg);
}
