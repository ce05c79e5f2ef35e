package com.marvin.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DeviceInfo {

    /**
     * The installed app's version code, or 0 when it can't be read.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The device's outside address as an address-echo service sees it. The services are the app's string-array
     * "out_net_ip_urls"; index picks the one to ask, and a failure moves on to the next. "" when none answers.
     * Blocks: call it off the main thread.
     */
    public static String getOutNetIP(Context context, int index) {
        int arrayId = context.getResources().getIdentifier("out_net_ip_urls", "array", context.getPackageName());
        String[] urls = arrayId == 0 ? new String[0] : context.getResources().getStringArray(arrayId);
        if (index >= urls.length) {
            return "";
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[index]).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            try (InputStream in = connection.getInputStream()) {
                StringBuilder sb = new StringBuilder();
                byte[] buf = new byte[256];
                int n;
                while ((n = in.read(buf)) > 0) {
                    sb.append(new String(buf, 0, n, "UTF-8"));
                }
                return sb.toString().trim();
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            MGLog.i("getOutNetIP failed:" + urls[index]);
            return getOutNetIP(context, index + 1);
        }
    }
}
