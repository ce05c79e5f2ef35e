package com.obvefen.gui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbManager;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.R;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.weight.DialogConnect;
import com.obvefen.app.weight.DialogDeviceStatus;
import com.obvefen.stub.VciDevice;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UsbLinkTest extends AppTestBase {
    private final VciDevice vci = new VciDevice();
    /**
     * Tests that detach the VCI themselves set this back to false so it is not detached twice.
     */
    private boolean plugged;

    @After
    public void unplug() {
        if (plugged) {
            vci.detach();
        }
    }

    @Test
    public void tappingStatusIconWithVciAttachedConnectsBehindConnectingDialog() throws Exception {
        plugIn();
        BaseActivity screen = startScreen();
        // An adapter attached before the screen starts does not connect by itself. Only the tap
        // starts a connection.
        assertEquals(R.drawable.bt_usb_disconnect, icon(screen));

        screen.im_status.performClick();

        // The dialog is checked straight after the click, before any idling.
        assertNotNull(shownDialog(DialogConnect.class));
        awaitConnected(screen);
        assertNull(shownDialog(DialogConnect.class));
    }

    @Test
    public void failedConnectionsLeaveDisconnectedIconAndNoDialog() throws Exception {
        BaseActivity screen = startScreen();

        screen.im_status.performClick();
        // Even with no adapter at all the connecting dialog appears. The message tells which of
        // the two attempts failed.
        assertNotNull("no adapter", shownDialog(DialogConnect.class));
        awaitNoConnectingDialog();
        assertEquals(R.drawable.bt_usb_disconnect, icon(screen));

        // This adapter is present but cannot be opened. The idle lets the attach be handled, which
        // logs "open usb faild".
        vci.attachUnopenable();
        plugged = true;
        idle(100);
        assertTrue(logged("open usb faild"));
        screen.im_status.performClick();
        assertNotNull("unopenable adapter", shownDialog(DialogConnect.class));
        awaitNoConnectingDialog();
        assertEquals(R.drawable.bt_usb_disconnect, icon(screen));
    }

    @Test
    public void firstConnectionWaitsForTheUsersPermission() throws Exception {
        plugIn();
        UsbManager usb = (UsbManager) app.getSystemService(Context.USB_SERVICE);
        // Revoking the permission makes the tap ask the user first.
        shadowOf(usb).revokePermission(vci.getDevice(), app.getPackageName());
        BaseActivity screen = startScreen();

        screen.im_status.performClick();
        // After a second the dialog is still up and the icon still shows disconnected, because the
        // connection waits for the answer.
        idle(1000);
        assertNotNull("the connecting dialog waits for the answer", shownDialog(DialogConnect.class));
        assertEquals(R.drawable.bt_usb_disconnect, icon(screen));

        // This grants the permission in the shadow UsbManager, and the broadcast then plays the
        // system's answer with EXTRA_PERMISSION_GRANTED set to true.
        shadowOf(usb).addOrUpdateUsbDevice(vci.getDevice(), true);
        app.sendBroadcast(new Intent("com.android.example.USB_PERMISSION").putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        awaitConnected(screen);
    }

    @Test
    public void plugInConnectsAndUnplugDisconnects() throws Exception {
        BaseActivity screen = startScreen();

        plugIn();
        awaitConnected(screen);

        vci.detach();
        // Set to false so the @After method does not detach the device again.
        plugged = false;
        awaitIcon(screen, R.drawable.bt_usb_disconnect);
        assertTrue(logged("usb spigot pull out"));
    }

    @Test
    public void deviceStatusOkStartsNewConnectionAttempt() throws Exception {
        plugIn();
        BaseActivity screen = startScreen();
        DialogDeviceStatus status = new DialogDeviceStatus(screen);
        status.show();

        // Pressing OK must close the status dialog and start a new connection attempt.
        status.findViewById(R.id.prompt_ok).performClick();

        assertFalse(status.isShowing());
        awaitConnected(screen);
        boolean connectingShown = false;
        // ShadowDialog keeps every dialog ever shown, so this loop proves DialogConnect appeared
        // at some point, while the next check shows it has closed since.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            connectingShown |= dialog instanceof DialogConnect;
        }
        assertTrue(connectingShown);
        assertNull(shownDialog(DialogConnect.class));
    }

    @Test
    public void connectionStoresVciVersionAndSerialNumber() throws Exception {
        BaseActivity screen = startScreen();

        plugIn();

        awaitConnected(screen);
        // After connecting, the version is kept in applicationSP under "hardWare" and the serial
        // number in ActiveObject.
        assertEquals("1.05", app.applicationSP.getValue("hardWare"));
        assertEquals("EPS158000001", new ActiveObject().getVciTemp());
    }

    private void plugIn() {
        vci.attach();
        plugged = true;
    }

    private static BaseActivity startScreen() {
        BaseActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // DiagService's binding arrives on the main looper
        idle(100);
        return screen;
    }

    private static int icon(BaseActivity screen) {
        // This is the resource id the drawable was created from, so it can be compared with
        // R.drawable values.
        return shadowOf(screen.im_status.getDrawable()).getCreatedFromResId();
    }

    /**
     * Connected, and the version and serial number reads that follow the connection are done.
     */
    private static void awaitConnected(final BaseActivity screen) throws Exception {
        awaitIcon(screen, R.drawable.bt_usb_connected);
        // The icon changes before the version and serial reads finish, so the serial number gets a
        // wait of its own.
        idleUntil("serial number read", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new ActiveObject().getVciTemp().isEmpty();
            }
        });
    }

    private static void awaitIcon(final BaseActivity screen, final int drawable) throws Exception {
        idleUntil("status icon", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return icon(screen) == drawable;
            }
        });
    }

    private static void awaitNoConnectingDialog() throws Exception {
        idleUntil("connecting dialog closed", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownDialog(DialogConnect.class) == null;
            }
        });
    }
}
