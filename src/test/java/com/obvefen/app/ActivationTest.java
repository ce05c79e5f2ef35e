/*
 * Checks MainActivity's activation prompt after storage is granted, by seeding the stored
 * activation record before the screen starts and then driving the DialogActive buttons. Each case
 * varies status, type or the two VCI fields. It then checks the dialog text, whether the cancel
 * button shows, and where OK or cancel leads: ending the app, account settings, date settings or
 * nothing.
 */
package com.obvefen.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.SettingLayoutTypeEnum;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.stub.Host;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ActivationTest extends AppTestBase {

    /**
     * Writes the record under the active preferences with commit, so it is stored before setup
     * reads it.
     */
    private void storeActivation(String status, int type, String remark, String vci, String vciTemp) {
        app.getSharedPreferences("active", Context.MODE_PRIVATE).edit()
                .putString("status", status).putInt("type", type).putString("remark", remark)
                .putString("vci", vci).putString("vciTemp", vciTemp).commit();
    }

    /**
     * Granting storage first lets MainActivity run its activation check; clearing the started
     * intents leaves only what the dialog starts.
     */
    private MainActivity startGranted() {
        Host.grantStorage(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static String text(DialogActive dialog) {
        return ((TextView) dialog.findViewById(R.id.input_title)).getText().toString();
    }

    private static void click(DialogActive dialog, int id) {
        click(dialog.findViewById(id));
    }

    /**
     * With status -1 the stored remark is shown and cancel is hidden, and OK empties the stored
     * status and vci, then exits.
     */
    @Test
    public void failedActivationShowsRemarkWithoutCancelAndOkClearsItAndEndsApp() {
        storeActivation("-1", LinyingConfig.DEVICE_FOREVER, "授权已停用", "VCI-1", "VCI-1");
        final MainActivity main = startGranted();

        final DialogActive dialog = shownDialog(DialogActive.class);
        assertNotNull(dialog);
        assertEquals("授权已停用", text(dialog));
        // The failed record offers no way out but OK.
        assertEquals(View.GONE, dialog.findViewById(R.id.prompt_cal).getVisibility());

        assertEndsApp(new Runnable() {
            @Override
            public void run() {
                dialog.findViewById(R.id.prompt_ok).performClick();
            }
        });
        assertTrue(main.isFinishing());
        assertEquals("", new ActiveObject().getStatus());
        assertEquals("", new ActiveObject().getVci());
    }

    @Test
    public void notPermanentCodeAsksForActivationAndOkOpensAccountSettings() {
        // Type 2 instead of DEVICE_FOREVER gets the not-activated prompt, and OK opens settings on
        // the account page.
        storeActivation("1", 2, "", "VCI-1", "VCI-1");
        MainActivity main = startGranted();

        DialogActive dialog = shownDialog(DialogActive.class);
        assertNotNull(dialog);
        assertEquals("当前设备没有激活，" + main.getString(R.string.active_prompt), text(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.prompt_cal).getVisibility());

        click(dialog, R.id.prompt_ok);

        assertFalse(dialog.isShowing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), started.getComponent().getClassName());
        // The extra picks which settings page opens.
        assertEquals(SettingLayoutTypeEnum.CHANGE_ACCOUNT, started.getSerializableExtra("layoutType"));
    }

    @Test
    public void otherVciIsRefusedCancelOnlyDismissesAndMenuStaysLocked() {
        // vci and vciTemp differ, which yields the mismatch message.
        storeActivation("1", LinyingConfig.DEVICE_FOREVER, "", "VCI-1", "VCI-2");
        MainActivity main = startGranted();

        DialogActive dialog = shownDialog(DialogActive.class);
        assertNotNull(dialog);
        assertEquals("当前设备号与手机号不匹配,需要重新激活.", text(dialog));

        click(dialog, R.id.prompt_cal);

        assertFalse(dialog.isShowing());
        // Cancel neither ends the screen nor opens another.
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Each menu item is tried after the refusal is dismissed; none may open a screen, and the
        // refusal reappears.
        int[] menu = {R.id.scr, R.id.nox, R.id.support, R.id.setting, R.id.update};
        for (int id : menu) {
            main.findViewById(id).performClick();
            idle(0);
            assertNull("menu item " + main.getResources().getResourceEntryName(id) + " opened a screen",
                    shadowOf(main).getNextStartedActivity());
        }
        assertNotNull("the refusal is shown again", shownDialog(DialogActive.class));
    }

    @Test
    public void dateErrorOkOpensTheDateSettings() {
        // No storage grant and no stored record: the dialog is built directly with type 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        ComponentName dateSettings = new ComponentName("com.android.settings", "com.android.settings.DateTimeSettings");
        // Registers the date settings activity so that the intent sent by OK can resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(dateSettings);

        DialogActive dialog = new DialogActive(main, "时间不对", 1);
        dialog.show();
        click(dialog, R.id.prompt_ok);

        assertFalse(dialog.isShowing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(dateSettings, started.getComponent());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertFalse(main.isFinishing());
    }
}
