/*
 * Holds one battery reading as plain values with getters and setters; BatteryUtil fills it from
 * the system's battery broadcast.
 */
package com.obvefen.app.entity;

/**
 * A battery reading, as DialogBattery shows it.
 */
public class Battery {
    // percent
    private int level;
    // millivolts
    private int voltage;
    // tenths of a degree Celsius
    private int temperature;
    /**
     * BatteryUtil sets this when the status is charging and also when it is full.
     */
    private boolean charging;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
    }
}
