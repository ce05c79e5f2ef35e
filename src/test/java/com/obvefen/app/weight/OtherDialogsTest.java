/*
 * Tests the plain dialogs of this package on a set-up SupportActivity: their titles, which buttons
 * close them, which callbacks fire, and which activity or broadcast a confirm starts. Callbacks
 * append labels to one list, and a single final assertion checks their order and that no extra
 * callback fired. Started activities are read from the screen's shadow, and broadcasts from the
 * application's shadow.
 */
package com.obvefen.app.weight;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleActivity;
import com.obvefen.app.activity.SupportActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherDialogsTest extends AppTestBase {
    private SupportActivity screen;
    /**
     * Labels in firing order; JUnit builds a new test instance for each test, so every test starts
     * with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startScreen() {
        screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.input_title)).getText().toString();
    }

    /**
     * Scans every broadcast the application has sent so far for a matching action.
     */
    private boolean broadcastSent(String action) {
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void callbackDialogsReportTheirButtons() {
        DialogDownload download = new DialogDownload(screen, "下载新版本？", new DialogDownload.OnclickLisenter() {
            @Override
            public void onsure() {
                calls.add("download ok");
            }

            @Override
            public void oncancle() {
                calls.add("download cancel");
            }
        });
        DialogDelFile delFile = new DialogDelFile(screen, "删除文件？", new DialogDelFile.OnclickLisenter() {
            @Override
            public void onsure() {
                calls.add("delete ok");
            }

            @Override
            public void oncancle() {
                calls.add("delete cancel");
            }
        });
        download.show();
        assertEquals("下载新版本？", title(download));
        delFile.show();
        assertEquals("删除文件？", title(delFile));
        // the dialogs built with a type have no listener
        for (Dialog dialog : new Dialog[]{download, delFile, new DialogDownload(screen, "", 1), new DialogDelFile(screen, "", 1)}) {
            for (int button : new int[]{R.id.prompt_ok, R.id.prompt_cal}) {
                dialog.show();
                click(dialog.findViewById(button));
                assertFalse(dialog.isShowing());
            }
        }

        // The callback gets the clicked view's id, and ok is told apart from any other id.
        DialogCopyRight copyRight = new DialogCopyRight(screen, new DialogCopyRight.ClickCallback() {
            @Override
            public void viewClick(int viewId) {
                calls.add(viewId == R.id.prompt_ok ? "copyright ok" : "copyright cancel");
            }
        });
        copyRight.show();
        click(copyRight.findViewById(R.id.prompt_ok));
        click(copyRight.findViewById(R.id.prompt_cal));
        // Both clicks reach the callback, but neither click closes the dialog.
        assertTrue("closing is left to its caller", copyRight.isShowing());

        DialogXiuCeWuYouInfo xiuCe = new DialogXiuCeWuYouInfo(screen, new DialogXiuCeWuYouInfo.ClickCallback() {
            @Override
            public void viewClick(int resId) {
                calls.add(resId == R.id.prompt_sub ? "xiuce submit" : "xiuce other");
            }
        });
        xiuCe.show();
        // Cancel neither closes this dialog nor reaches its callback, as the final list has no
        // "xiuce other"; submit does both.
        click(xiuCe.findViewById(R.id.prompt_cal));
        assertTrue(xiuCe.isShowing());
        click(xiuCe.findViewById(R.id.prompt_sub));
        assertFalse(xiuCe.isShowing());

        assertEquals(Arrays.asList("download ok", "download cancel", "delete ok", "delete cancel",
                "copyright ok", "copyright cancel", "xiuce submit"), calls);
    }

    @Test
    public void reflashDeviceStatusAndSettingsDialogsStartTheirTargets() {
        DialogReflash reflash = new DialogReflash(screen);
        reflash.show();
        // Cancel closes the dialog without starting anything; ok opens ModuleActivity on the
        // Reflash module path.
        click(reflash.findViewById(R.id.prompt_cal));
        assertFalse(reflash.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        reflash.show();
        click(reflash.findViewById(R.id.prompt_ok));
        assertFalse(reflash.isShowing());
        Intent module = shadowOf(screen).getNextStartedActivity();
        assertEquals(ModuleActivity.class.getName(), module.getComponent().getClassName());
        assertEquals("eps158/Diagnosis/Reflash", module.getStringExtra("path"));

        DialogDeviceStatus status = new DialogDeviceStatus(screen);
        status.show();
        // Cancel sends no REFLASH_CONNEC broadcast; ok sends it, and the screen then shows a
        // DialogConnect.
        click(status.findViewById(R.id.prompt_cal));
        assertFalse(status.isShowing());
        assertFalse(broadcastSent("REFLASH_CONNEC"));
        status.show();
        click(status.findViewById(R.id.prompt_ok));
        assertFalse(status.isShowing());
        assertTrue(broadcastSent("REFLASH_CONNEC"));
        assertTrue("the screen reconnects", ShadowDialog.getLatestDialog() instanceof DialogConnect);

        // Registering this settings component gives ok something to resolve to, and the test
        // expects exactly this component to be started.
        ComponentName settings = new ComponentName("com.android.settings",
                "com.android.settings.com.obvefen.bluetooth.BluetoothSettings");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(settings);
        DialogOpenSettingPage page = new DialogOpenSettingPage(screen, "请打开设置");
        page.show();
        assertEquals("请打开设置", title(page));
        // Cancel starts nothing, so the started-activity queue is still empty when read.
        click(page.findViewById(R.id.prompt_cal));
        assertFalse(page.isShowing());
        assertNull(shadowOf(screen).getNextStartedActivity());
        page.show();
        click(page.findViewById(R.id.prompt_ok));
        assertFalse(page.isShowing());
        assertEquals(settings, shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
