/*
 * Tests the firmware update path from start to finish. A stub server offers one firmware release,
 * and a simulated VCI is attached to a SupportActivity; the app then reads the device version,
 * compares it with the offer, and downloads and flashes the image. connectWithServerOffering sets
 * up the server, the screen and the device, and waits for the version read. awaitOffer then waits
 * for the update dialog on this test's screen. tearDown detaches a device that is still plugged
 * and stops the server.
 */
package com.obvefen.app.update;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.R;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.weight.DialogAppHardUpdate;
import com.obvefen.app.weight.DialogMessage;
import com.obvefen.stub.Host;
import com.obvefen.stub.StubServer;
import com.obvefen.stub.VciDevice;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

public class FirmwareFlashTest extends AppTestBase {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Simulated device that the tests attach and detach, and whose firmware() they read back after
     * flashing.
     */
    private final VciDevice vci = new VciDevice();
    /**
     * Lets tearDown detach only a device that is still attached; the unplug test clears it when it
     * detaches by hand.
     */
    private boolean plugged;
    private StubServer server;
    private byte[] image;
    private BaseActivity screen;

    @After
    public void tearDown() {
        if (plugged) {
            vci.detach();
        }
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerFirmwareIsOfferedDownloadedAndFlashed() throws Exception {
        // 1.06 is newer than the device's version, which the equality test shows to be 1.05.
        connectWithServerOffering("1.06");
        DialogAppHardUpdate offer = awaitOffer();

        offer.findViewById(R.id.prompt_ok).performClick();

        // Success is recognised by a message dialog carrying the hardware_update_suss text.
        final String success = app.getString(R.string.hardware_update_suss);
        idleUntil("success message", 60000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message(success) != null;
            }
        });
        // The device holds exactly the served image, the bar ends at 100 and the offer is closed.
        assertArrayEquals(image, vci.firmware());
        assertEquals(100, ((ProgressBar) offer.findViewById(R.id.progressBar)).getProgress());
        assertFalse(offer.isShowing());
    }

    @Test
    public void equalFirmwareOffersNothing() throws Exception {
        connectWithServerOffering("1.05");

        // the check runs a second after the connection
        idle(3000);

        assertNull(offer());
    }

    // Fails until DialogAppHardUpdate judges success by the flashing (the download already set the bar to 100).
    @Test
    public void flashingUnpluggedVciShowsNoSuccess() throws Exception {
        connectWithServerOffering("1.06");
        DialogAppHardUpdate offer = awaitOffer();
        // The device is removed after the offer appears but before it is confirmed; the short idle
        // lets the app see the detach.
        vci.detach();
        plugged = false;
        idle(100);

        offer.findViewById(R.id.prompt_ok).performClick();

        idleUntil("flashing ends", 60000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A log line starting with "appMode: " marks the end of the flashing attempt.
                return logged("appMode: ");
            }
        });
        // Gives a success message, if any, time to appear before the test asserts that there is
        // none.
        idle(200);
        assertNull(vci.firmware());
        assertNull(message(app.getString(R.string.hardware_update_suss)));
    }

    private void connectWithServerOffering(String version) throws Exception {
        image = new byte[3000];
        // Fixed seed 11 gives the same 3000-byte image in every test.
        new Random(11).nextBytes(image);
        File data = tmp.newFolder("server");
        // a name of its own: the download folder and Fetch's downloads and listeners outlive a test
        String file = "eps158-" + version + "-" + System.nanoTime() + ".bin";
        FileUtils.writeByteArrayToFile(new File(data, "files/" + file), image);
        // The releases file holds only a firmware array, and the offered name is the version
        // prefixed with V.
        FileUtils.writeStringToFile(new File(data, "releases.json"), "{\"firmware\": [{\"versions\": \"" + version
                + "\", \"vname\": \"V" + version + "\", \"notes\": \"\", \"file\": \"" + file + "\"}]}",
                StandardCharsets.UTF_8);
        server = Host.startServer(data, tmp.newFolder("work"));

        // The screen is up before the device is attached, so it is present when the app reads the
        // version and runs its check.
        screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        idle(100);
        vci.attach();
        plugged = true;
        // The VCI temp value in ActiveObject becomes non-empty once the app has read the device's
        // version.
        idleUntil("version read", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new ActiveObject().getVciTemp().isEmpty();
            }
        });
    }

    private DialogAppHardUpdate awaitOffer() throws Exception {
        idleUntil("firmware offered", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // offer() is evaluated afresh on each poll and once more for the return.
                return offer() != null;
            }
        });
        return offer();
    }

    /**
     * The update dialog on this test's screen (a check left running by an earlier test may offer on its own).
     */
    private DialogAppHardUpdate offer() {
        // Accepts only a showing update dialog whose context wraps this test's screen, unwrapping
        // the context once.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof DialogAppHardUpdate && dialog.isShowing()
                    && ((ContextWrapper) dialog.getContext()).getBaseContext() == screen) {
                return (DialogAppHardUpdate) dialog;
            }
        }
        return null;
    }

    private static DialogMessage message(String text) {
        DialogMessage message = shownDialog(DialogMessage.class);
        if (message != null && text.equals(((TextView) message.findViewById(R.id.message_text)).getText().toString())) {
            return message;
        }
        return null;
    }
}
