/*
 * Keeps one app-wide receiver for ACTION_BATTERY_CHANGED, turns each broadcast into a Battery with
 * its level in percent, and hands a level icon and the reading to whichever callback was set last.
 * The instance holds the application context, so it outlives screens. Only the first instance()
 * call's context and callback are used; later callers must call setBatteryCallback.
 */
package com.obvefen.app.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.obvefen.app.Interface.BatteryCallback;
import com.obvefen.app.R;
import com.obvefen.app.entity.Battery;

/**
 * Follows the system's battery broadcast and hands each reading to the callback: a level icon and the details.
 */
public class BatteryUtil {
    private static BatteryUtil batteryUtil;
    private final Context context;
    private BatteryCallback batteryCallback;
    private boolean registered;

    private BatteryUtil(Context context, BatteryCallback batteryCallback) {
        // Keeping the application context stops the singleton from holding a screen alive.
        this.context = context.getApplicationContext();
        this.batteryCallback = batteryCallback;
    }

    /**
     * One instance for the app; each screen's presenter sets itself as the callback.
     */
    public static synchronized BatteryUtil instance(Context context, BatteryCallback batteryCallback) {
        if (batteryUtil == null) {
            batteryUtil = new BatteryUtil(context, batteryCallback);
        }
        return batteryUtil;
    }

    public void setBatteryCallback(BatteryCallback batteryCallback) {
        this.batteryCallback = batteryCallback;
    }

    /**
     * Starts listening; registering again hands the current (sticky) reading to the newest callback at once.
     */
    public void registerListen() {
        // Unregistering first keeps the same receiver from being registered twice and firing twice
        // per broadcast.
        if (registered) {
            context.unregisterReceiver(batteryReceiver);
        }
        context.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        registered = true;
    }

    private final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            Battery battery = new Battery();
            // Level is scaled to percent with integer division: level 37 of scale 50 gives 74. A
            // scale of 0 or less yields 0 instead of dividing by zero.
            battery.setLevel(scale > 0 ? intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale : 0);
            battery.setVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
            battery.setTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // A full battery also counts as charging.
            battery.setCharging(status == BatteryManager.BATTERY_STATUS_CHARGING
                    || status == BatteryManager.BATTERY_STATUS_FULL);
            if (batteryCallback != null) {
                batteryCallback.setBatteryImage(levelIcon(battery.getLevel()));
                batteryCallback.setBattery(battery);
            }
        }
    };

    /**
     * Above 60 is full, 21 to 60 is half, and 20 or below is low; for example, 60 maps to half.
     */
    private static int levelIcon(int level) {
        if (level > 60) {
            return R.drawable.battery_full;
        } else if (level > 20) {
            return R.drawable.battery_half;
        }
        return R.drawable.battery_low;
    }
}
