package com.obvefen.app.Interface;

import com.obvefen.app.entity.Battery;

/**
 * Receives BatteryUtil's readings: the level icon (a drawable id) and the details.
 */
public interface BatteryCallback {
    void setBatteryImage(int bat_value);

    void setBattery(Battery battery);
}
