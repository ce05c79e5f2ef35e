/*
 * Checks the app's handler for uncaught exceptions: a crash on a worker thread should schedule
 * MainActivity to start again, finish every open screen and kill the process. Two screens are
 * open, so finishing is checked on more than one.
 */
package com.obvefen.app;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.activity158.mainActivity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CrashHandlerTest extends AppTestBase {

    @Test
    public void uncaughtExceptionSchedulesMainAgainEndsScreensAndKillsTheProcess() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Confirms the process is not marked killed before the crash, so the final check means
        // something.
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("crash in a worker");
            }
        });
        // Taken before the thread starts, so the trigger-time check proves a delay of at least
        // 2000 ms after the crash.
        long crashedAt = System.currentTimeMillis();
        crashing.start();
        // The 15-second bound keeps a handler that blocks from hanging the test; isAlive then
        // reports it.
        crashing.join(15000);
        assertFalse("the handler did not return", crashing.isAlive());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertNotNull("no restart scheduled", alarm);
        assertEquals(AlarmManager.RTC, alarm.type);
        assertTrue(alarm.triggerAtTime >= crashedAt + 2000);
        Intent restart = shadowOf(alarm.operation).getSavedIntent();
        assertTrue(shadowOf(alarm.operation).isActivityIntent());
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_NO_CREATE only looks up an existing PendingIntent, so the identity check shows that
        // the alarm's intent is the one registered for MainActivity with request code 0.
        PendingIntent existing = PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class),
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_ONE_SHOT);
        assertSame("the scheduled PendingIntent is not registered", alarm.operation, existing);

        assertTrue(main.isFinishing());
        assertTrue(support.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
