/*
 * Handles uncaught exceptions by printing the trace and waiting two seconds. It then schedules
 * MainActivity to start two seconds later through AlarmManager, finishes the application's
 * activities and kills its own process, so the app comes back in a fresh process.
 */
package com.obvefen.app.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.util.Log;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.activity158.mainActivity.MainActivity;

public class UnCeHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "CatchExcep";

    LinyingApplication application;

    public UnCeHandler(LinyingApplication application) {
        this.application = application;
    }

    /**
     * Restart happens only when handleException returns true.
     */
    public void uncaughtException(Thread thread, Throwable ex) {
        if (handleException(ex)) {

            try {
                // Pauses two seconds before scheduling the restart; an interrupt cuts the pause
                // short and is only logged.
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                Log.e(TAG, "error : ", e);
            }

            Intent intent = new Intent(application.getApplicationContext(), MainActivity.class);
            // FLAG_ONE_SHOT lets this pending intent fire only once.
            PendingIntent mPendingIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), 0, intent,
                    PendingIntent.FLAG_ONE_SHOT);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device; the start comes about two
            // seconds after this call.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 2000, mPendingIntent);

            application.finishActivity();

            // Kills the current process so the alarm launches MainActivity in a new one.
            Process.killProcess(Process.myPid());
        }
    }

    private boolean handleException(Throwable ex) {

        ex.printStackTrace();

        if (ex == null) {
            return false;
        }

        return true;
    }

}
