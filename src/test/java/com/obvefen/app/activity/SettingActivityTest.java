package com.obvefen.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.R;
import com.obvefen.app.entity.SettingLayoutTypeEnum;
import com.obvefen.app.weight.DialogCopyRight;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SettingActivityTest extends AppTestBase {
    /**
     * Kept so the test can check that the exit button wiped these values.
     */
    private SharedPreferences active;

    @Before
    public void storeActivation() {
        // A refused activation (trial type, other VCI): it shows in the panels and passes nothing.
        active = app.getSharedPreferences("active", Context.MODE_PRIVATE);
        // commit() writes at once, so the values are in place before the screen reads them at
        // start.
        active.edit().putString("status", "-1").putInt("type", 2).putString("remark", "试用账号")
                .putString("vci", "VCI0001").putString("vciTemp", "VCI0002").commit();
        app.applicationSP.putValue("appVersion", "7");
        app.applicationSP.putValue("hardWare", "H2.1");
    }

    private static String panel(SettingActivity screen) {
        // Exactly one child, so a panel switch must replace the previous panel rather than add to
        // it.
        assertEquals(1, screen.setting_content_lay_lin.getChildCount());
        return ((TextView) screen.setting_content_lay_lin.getChildAt(0)).getText().toString();
    }

    private static String show(SettingActivity screen, int button) {
        click(screen.findViewById(button));
        return panel(screen);
    }

    @Test
    public void eachButtonShowsItsPanel() {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        String account = panel(screen);
        // With no extra the first panel is the account panel, showing status, type and remark.
        assertTrue(account, account.contains("-1") && account.contains("2") && account.contains("试用账号"));

        assertTrue(show(screen, R.id.act_setting_bt_change_phone).contains("VCI0001"));
        assertTrue(show(screen, R.id.act_setting_bt_change_vci).contains("VCI0002"));
        // The company and product panels each start with their own text and both carry the
        // version, hardware and the vciTemp value (VCI0002), not vci.
        for (int[] info : new int[][]{{R.id.info_bt_company, R.string.setting_company_text},
                {R.id.info_bt_product, R.string.setting_product_text}}) {
            String text = show(screen, info[0]);
            assertTrue(text, text.startsWith(screen.getString(info[1])));
            assertTrue(text, text.contains("7") && text.contains("H2.1") && text.contains("VCI0002"));
        }

        // The dialog is reopened for each button, and both OK and cancel must close it.
        for (int button : new int[]{R.id.prompt_ok, R.id.prompt_cal}) {
            show(screen, R.id.info_bt_user);
            DialogCopyRight copyRight = shownDialog(DialogCopyRight.class);
            assertNotNull(copyRight);
            click(copyRight.findViewById(button));
            assertFalse(copyRight.isShowing());
        }

        assertEquals(screen.getString(R.string.setting_exit_done), show(screen, R.id.act_setting_bt_exit_account));
        assertTrue(active.getAll().isEmpty());
        // After exit the change-VCI panel ends at its label's colon, since the stored VCI is gone.
        assertTrue(show(screen, R.id.act_setting_bt_change_vci).endsWith("："));
    }

    @Test
    public void layoutTypeExtraPicksTheFirstPanel() {
        SettingActivity vci = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("layoutType", SettingLayoutTypeEnum.CHANGE_VCI)).setup().get();
        assertTrue(panel(vci).contains("VCI0002"));
        assertNull(shownDialog(DialogCopyRight.class));

        Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("layoutType", SettingLayoutTypeEnum.USER)).setup();
        assertNotNull(shownDialog(DialogCopyRight.class));
    }
}
