/*
 * Tests the main screen's server calls against a stub server that serves releases.json and the
 * files under files/ from a temporary data folder. Setup starts the server and a set-up
 * MainActivity. Each test then writes the releases or the stored vci it needs and calls the
 * presenter. It idles the main looper until a dialog, a started intent or a log line appears, and
 * then asserts on it. Downloads land under LinyingConfig.BASE_PATH, and the server is stopped
 * after each test.
 */
package com.obvefen.app.activity158.mainActivity;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseModelInfo;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.app.weight.DialogAppHardUpdate;
import com.obvefen.app.weight.DialogAppUpdate;
import com.obvefen.stub.Host;
import com.obvefen.stub.StubServer;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's server calls (jobs 3, 4, 5) and the base presenter's firmware offer (job 11), made behind the
 * licence check on a started MainActivity whose storage request is still open.
 */
public class ServerCallsTest extends AppTestBase {
    /**
     * The one MIME type shared by the fake installer's intent filter and the assertion on the
     * install intent's type.
     */
    private static final String APK_TYPE = "application/vnd.android.package-archive";

    /**
     * Gives each test fresh data and work folders, which are removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Server data root, holding releases.json at the top and downloadable files under files/.
     */
    private File data;
    private StubServer server;
    private MainActivity main;

    @Before
    public void startServerAndMainScreen() throws IOException {
        data = tmp.newFolder("data");
        // An empty release list is in place before the server starts, so it always has a
        // releases.json; tests rewrite it before making their call.
        releases("[]", "[]");
        server = Host.startServer(data, tmp.newFolder("work"));
        // setup() takes the activity through create, start and resume, so the presenter behind
        // getBasePersoner is ready.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Consumes whatever activity the screen started at launch, so later reads see only what a
        // test triggers.
        shadowOf(main).getNextStartedActivity();
    }

    @After
    public void stopServer() {
        // Guards against a setup that failed before the server was started.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void remoteActivationRefusalShowsNotActivatedDialog() throws Exception {
        storeVci("VCI0001");
        // updateRemoteDeviceInfo only has something to ask the server once a vci is stored in the
        // 'active' preferences; the stub's answer for this vci leads to the activation dialog.
        new MainPersenterImpl(main, main).updateRemoteDeviceInfo();

        idleUntil("the activation dialog", 10000, shown(DialogActive.class));
        DialogActive dialog = shownDialog(DialogActive.class);
        // The title is a fixed prefix joined to the active_prompt string resource.
        assertEquals("当前设备没有激活，" + main.getString(R.string.active_prompt), text(dialog, R.id.input_title));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.prompt_cal).getVisibility());
    }

    @Test
    public void newerAppReleaseIsOfferedDownloadedAndInstalled() throws Exception {
        // Random is seeded with the size, so the same 40000 bytes come back on every run.
        byte[] apk = randomBytes(40000);
        File target = release("app-2.apk", apk);
        // what an interrupted download left
        FileUtils.writeByteArrayToFile(target, Arrays.copyOf(apk, 100));
        // App version code 2 is newer than the installed code, which the equality test takes as 1.
        releases("[" + entry("2", "2.0", "更快的启动。", "app-2.apk") + "]", "[]");
        // Registers a fake package installer that handles VIEW on content URIs of the APK type, so
        // the app's install intent has an activity to resolve to.
        ComponentName installer = new ComponentName("com.android.packageinstaller", "com.android.packageinstaller.InstallStart");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(installer);
        IntentFilter apks = new IntentFilter(Intent.ACTION_VIEW);
        apks.addCategory(Intent.CATEGORY_DEFAULT);
        apks.addDataScheme("content");
        apks.addDataType(APK_TYPE);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(installer, apks);

        new MainPersenterImpl(main, main).checkRemoteDeviceUpdate();
        idleUntil("the update dialog", 10000, shown(DialogAppUpdate.class));
        DialogAppUpdate dialog = shownDialog(DialogAppUpdate.class);
        assertEquals("2.0", text(dialog, R.id.versions));
        assertEquals("更快的启动。", text(dialog, R.id.notes));

        // Confirming starts the download, and the app starts the installer once the file is
        // complete.
        dialog.findViewById(R.id.prompt_ok).performClick();
        idleUntil("the install intent", 15000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(main).peekNextStartedActivity() != null;
            }
        });
        Intent install = shadowOf(main).getNextStartedActivity();
        // Whether the download restarts or resumes from the 100 bytes already there, the file must
        // end up byte-equal to the release.
        assertArrayEquals(apk, FileUtils.readFileToByteArray(target));
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(APK_TYPE, install.getType());
        // The APK is handed out through the app's file provider under its external root, not as a
        // file URI.
        assertEquals("content://com.eps158.app.fileProvider/external/app-2.apk", install.getData().toString());
        // Without this grant the installer could not read the content URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void newerFirmwareIsOfferedAndDownloaded() throws Exception {
        // The installed firmware version is stored under hardWare, and the 1.06 release is
        // compared against it.
        app.applicationSP.putValue("hardWare", "1.05");
        final byte[] image = randomBytes(20000);
        final File target = release("eps158-1.06.bin", image);
        FileUtils.writeByteArrayToFile(target, Arrays.copyOf(image, 100));
        releases("[]", "[" + entry("1.06", "V1.06", "固件 V1.06：更快的通讯。", "eps158-1.06.bin") + "]");

        ((BaseModelInfo) main.getBasePersoner()).checkNetHardware();
        idleUntil("the firmware dialog", 10000, shown(DialogAppHardUpdate.class));
        DialogAppHardUpdate dialog = shownDialog(DialogAppHardUpdate.class);
        assertEquals("V1.06", text(dialog, R.id.versions));
        assertEquals("固件 V1.06：更快的通讯。", text(dialog, R.id.notes));

        dialog.findViewById(R.id.prompt_ok).performClick();
        idleUntil("the downloaded firmware", 15000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws IOException {
                // The test checks content and not only existence, because the target starts as a
                // 100-byte partial file.
                return target.isFile() && Arrays.equals(image, FileUtils.readFileToByteArray(target));
            }
        });

        // offered again: the finished download is flashed at once, and only once
        ((BaseModelInfo) main.getBasePersoner()).checkNetHardware();
        idleUntil("the second offer", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A different dialog instance marks the second offer, since the first one stays
                // the latest until then.
                return ShadowDialog.getLatestDialog() != dialog;
            }
        });
        View ok = ShadowDialog.getLatestDialog().findViewById(R.id.prompt_ok);
        click(ok);
        // The button is disabled right after its click, so it cannot start a second flash.
        assertFalse(ok.isEnabled());
    }

    @Test
    public void releasesEqualToWhatIsInstalledOfferNothing() throws Exception {
        app.applicationSP.putValue("hardWare", "1.05");
        // Both releases equal what is installed: app code 1, and firmware 1.05, matching the
        // stored hardWare value.
        releases("[" + entry("1", "1.0", "", "app-1.apk") + "]", "[" + entry("1.05", "V1.05", "", "eps158-1.05.bin") + "]");

        new MainPersenterImpl(main, main).checkRemoteDeviceUpdate();
        ((BaseModelInfo) main.getBasePersoner()).checkNetHardware();
        // With nothing to wait for, the test idles a fixed two seconds before expecting neither
        // dialog.
        idle(2000);

        assertNull(shownDialog(DialogAppUpdate.class));
        assertNull(shownDialog(DialogAppHardUpdate.class));
    }

    @Test
    public void locationFixIsReportedWithOutsideAddressOnlyWhenAVciIsStored() throws Exception {
        MainPersenterImpl presenter = new MainPersenterImpl(main, main);
        // The same presenter receives both fixes through its location listener.
        presenter.locationListener.onLocationChanged(fix(31.2304, 121.4737));
        idleUntil("the outside address", 10000, whenLogged("ipAddress:127.0.0.1"));
        // The extra second gives a report, if one were sent, time to show up in the log.
        idle(1000);
        assertFalse("a report was sent without a vci", logged("上传设备位置信息"));

        storeVci("VCI0001");
        presenter.locationListener.onLocationChanged(fix(31.2304, 121.4737));
        idleUntil("the location report", 10000, whenLogged("上传设备位置信息成功"));
        // Exactly one report arrives because the first fix, made without a vci, sent none; the
        // stub records its fields as vci, address, latitude and longitude, in that order.
        assertEquals(1, server.locations().size());
        assertArrayEquals(new String[]{"VCI0001", "127.0.0.1", "31.2304", "121.4737"}, server.locations().get(0));
    }

    private void storeVci(String vci) {
        SharedPreferences active = app.getSharedPreferences("active", 0);
        // commit() writes the value synchronously, so the presenter reads it on its next call.
        active.edit().putString("vci", vci).commit();
    }

    /**
     * Rewrites releases.json with both arrays inserted verbatim; for example releases("[]", "[]")
     * writes {"app": [], "firmware": []}.
     */
    private void releases(String app, String firmware) throws IOException {
        FileUtils.writeStringToFile(new File(data, "releases.json"),
                "{\"app\": " + app + ", \"firmware\": " + firmware + "}", StandardCharsets.UTF_8);
    }

    /**
     * Values are pasted in unescaped, so they must not contain quotes or backslashes.
     */
    private static String entry(String versions, String vname, String notes, String file) {
        return "{\"versions\": \"" + versions + "\", \"vname\": \"" + vname + "\", \"notes\": \"" + notes
                + "\", \"file\": \"" + file + "\"}";
    }

    /**
     * Puts the file on the server and returns where the app is to download it, not there yet.
     */
    private File release(String name, byte[] bytes) throws IOException {
        FileUtils.writeByteArrayToFile(new File(data, "files/" + name), bytes);
        // The app downloads into BASE_PATH under the same file name, and the path is not inside
        // the temporary folder.
        File target = new File(LinyingConfig.BASE_PATH + name);
        // Removes a leftover from an earlier run, so each test decides what the target holds.
        FileUtils.deleteQuietly(target);
        return target;
    }

    private static byte[] randomBytes(int size) {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    private static AMapLocation fix(double latitude, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        // An AMap error code of 0 marks the fix as a successful one.
        location.setErrorCode(0);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Wraps the dialog lookup as a condition that idleUntil polls.
     */
    private static Callable<Boolean> shown(final Class<? extends Dialog> type) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownDialog(type) != null;
            }
        };
    }

    private static Callable<Boolean> whenLogged(final String part) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged(part);
            }
        };
    }
}
