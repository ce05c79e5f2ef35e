package com.obvefen.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.marvin.utils.DeviceInfo;

/**
 * The application's settings store (LinyingApplication.applicationSP).
 */
public class ApplicationSP {
    private final SharedPreferences preferences;
    private final Context context;

    public ApplicationSP(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("application", Context.MODE_PRIVATE);
    }

    public void putValue(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * The stored text, or "" when the key was never stored.
     */
    public String getValue(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Stores the installed app's version code under "appVersion".
     */
    public void setAppVersion() {
        putValue("appVersion", String.valueOf(DeviceInfo.getAppVersion(context)));
    }
}
