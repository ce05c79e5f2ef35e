package com.obvefen.app;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.BatteryUtil;
import com.obvefen.gui.ComJni;
import com.obvefen.gui.ConnDevices;
import com.obvefen.gui.DiagService;
import com.obvefen.gui.UsbCom;
import com.obvefen.stub.Host;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test is a fresh process of the app: its singletons start empty, as after a real start, and DiagService is
 * there to bind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected LinyingApplication app;

    @Before
    public void freshProcess() {
        ReflectionHelpers.setStaticField(ConnDevices.class, "connDevices", null);
        ReflectionHelpers.setStaticField(ConnDevices.class, "mService", null);
        ReflectionHelpers.setStaticField(BatteryUtil.class, "batteryUtil", null);
        ReflectionHelpers.setStaticField(ComJni.class, "comJni", null);
        ReflectionHelpers.setStaticField(HttpMethods.class, "serverApi", null);
        UsbCom.usbCom = null;
        DiagService.transfer = null;
        // ButterKnife's click debounce is process-wide: a click whose re-enable post was dropped with the last
        // test's looper would swallow every click after it.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // As on a device, external storage stays where the app's paths were fixed when LinyingConfig loaded.
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(LinyingConfig.BASE_PATH));
        app = (LinyingApplication) RuntimeEnvironment.getApplication();
        // Android creates DiagService when ConnDevices binds it; Robolectric needs the host to do it.
        Host.bindDiagService(app);
    }

    /**
     * Runs the main looper for a while, as Android's main thread would, while background threads work.
     */
    protected static void idle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds; fails after timeoutMillis.
     */
    protected static void idleUntil(String what, long timeoutMillis, Callable<Boolean> condition) throws Exception {
        for (long t = 0; t < timeoutMillis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The dialog of that class that is showing now, or null.
     */
    protected static <T extends Dialog> T shownDialog(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /**
     * Clicks the view as a user would: after the looper has idled (a dialog shown just now is attached) and idling
     * after it, so ButterKnife takes the next click.
     */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The names (R.id.tv_name) of the rows a list has laid out.
     */
    protected static List<String> rowNames(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    /**
     * Clicks the laid-out row showing that name.
     */
    protected static void clickRow(RecyclerView list, String name) {
        int row = rowNames(list).indexOf(name);
        assertTrue("no row " + name, row >= 0);
        click(list.getChildAt(row));
    }

    /**
     * Whether a log line so far contains the text.
     */
    protected static boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the action and checks that it ends the app (System.exit).
     */
    protected static void assertEndsApp(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(Permission perm) {
            }
        });
        try {
            action.run();
            fail("the app did not end");
        } catch (SecurityException expected) {
            // System.exit was called
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
