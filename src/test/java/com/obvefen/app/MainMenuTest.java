/*
 * Checks the main menu before storage is granted. Each button should open its screen with the
 * expected extras. Both the exit button and the Back key show the exit dialog, whose OK ends the
 * app and whose cancel only closes it.
 */
package com.obvefen.app;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvefen.app.activity.ModuleActivity;
import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.activity.UpdateModuleActivity;
import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.weight.DialogExit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The menu as the app offers it before the storage grant (no presenter yet, so the activation check is not run).
 */
public class MainMenuTest extends AppTestBase {
    private MainActivity main;

    /**
     * A fresh screen per test; clearing started intents drops whatever setup launched.
     */
    @Before
    public void startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
    }

    /**
     * Idles before the click so views are attached and the debounce is reset, and after it so
     * posted work runs; returns the next started screen or null.
     */
    private Intent click(int id) {
        idle(0);
        main.findViewById(id).performClick();
        idle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        Intent scr = click(R.id.scr);
        assertEquals(ModuleActivity.class.getName(), screen(scr));
        // Both diagnosis buttons open ModuleActivity and are told apart only by the path extra.
        assertEquals("eps158/Diagnosis/SCR", scr.getStringExtra("path"));

        Intent nox = click(R.id.nox);
        assertEquals(ModuleActivity.class.getName(), screen(nox));
        assertEquals("eps158/Diagnosis/Sensor", nox.getStringExtra("path"));

        assertEquals(SupportActivity.class.getName(), screen(click(R.id.support)));
        assertEquals(SettingActivity.class.getName(), screen(click(R.id.setting)));

        CheckBox update = (CheckBox) main.findViewById(R.id.update);
        assertEquals(UpdateModuleActivity.class.getName(), screen(click(R.id.update)));
        // performClick toggles a CheckBox, so this holds only if the screen unchecks it again.
        assertFalse("the update box is left unchecked", update.isChecked());
        // Each click opened exactly one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void exitButtonAsksAndOkEndsTheApp() {
        // The exit button starts nothing and leaves the screen open; it only shows the dialog.
        assertNull(click(R.id.back));
        assertFalse(main.isFinishing());
        final DialogExit exit = shownDialog(DialogExit.class);
        assertNotNull(exit);
        assertEquals(main.getString(R.string.act_main_msg_exit),
                ((TextView) exit.findViewById(R.id.input_title)).getText().toString());

        assertEndsApp(new Runnable() {
            @Override
            public void run() {
                exit.findViewById(R.id.prompt_ok).performClick();
            }
        });
        assertTrue(main.isFinishing());
    }

    @Test
    public void backKeyAsksAndCancelOnlyClosesTheDialog() {
        // Both key halves are sent, as a real press delivers them, before the dialog is looked
        // for.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(0);
        DialogExit exit = shownDialog(DialogExit.class);
        assertNotNull("Back key showed no exit dialog", exit);
        assertFalse("Back key ended the screen", main.isFinishing());

        // Cancel is clicked directly, then the looper idles so the dismissal is processed.
        exit.findViewById(R.id.prompt_cal).performClick();
        idle(0);

        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
