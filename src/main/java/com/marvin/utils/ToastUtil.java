/*
 * Posts short toasts through one context that init stores; LinyingApplication calls init at start,
 * so show works from code that holds no context.
 */
package com.marvin.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;

    /**
     * The application hands its context once, at start.
     */
    public static void init(Context context) {
        // The application context outlives every screen, so this static field never keeps a
        // finished activity alive.
        appContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
    }
}
