/*
 * Tests DiagService under Robolectric in three areas: loading a module's native library from its
 * module folder, the binder's set calls filling ComJni's GUI buffer under fixed ids, and the comm
 * log that records every frame sent and received. The SCR module folder and the VciDevice are
 * shared across tests, and tearDown clears both. The module tests first build SupportActivity and
 * idle so the service binding arrives. Only then do they open ModuleActivity with a "path" extra.
 */
package com.obvefen.gui;

import android.content.Context;
import android.content.Intent;

import com.obvefen.ITaskBinder;
import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.activity.ModuleActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.diag.DiagJni;
import com.obvefen.stub.Host;
import com.obvefen.stub.VciDevice;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class DiagServiceTest extends AppTestBase {
    private static final byte[] SN_QUERY = {(byte) 0xAA, (byte) 0xAF, 0x07, 0x0C, 0x00, (byte) 0xB2, (byte) 0xFF, 0x18,
            (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, 0x5B};

    /**
     * Host.installModule puts the library under diag/armeabi-v7a here, and tearDown removes the
     * whole diag folder again.
     */
    private final File scr = new File(LinyingConfig.BASE_PATH + "eps158/Diagnosis/SCR");
    private VciDevice vci;

    @After
    public void tearDown() {
        // an installed module would run in any later test that opens SCR
        FileUtils.deleteQuietly(new File(scr, "diag"));
        // Only the comm-log test attaches a VCI, so this is null after the other tests.
        if (vci != null) {
            vci.detach();
        }
    }

    @Test
    public void moduleScreenRunsTheModuleLibraryUntilLeft() throws Exception {
        Host.installModule(scr);
        ActivityController<ModuleActivity> module = openModule("eps158/Diagnosis/SCR");
        try {
            // The library is expected as a copy in the app's private jniLibs directory, and
            // DiagJni.libName must name that copy rather than the file in the module folder.
            File lib = new File(app.getDir("jniLibs", Context.MODE_PRIVATE), "libdiag-lib.so");
            assertTrue(lib.isFile());
            assertEquals(lib.getAbsolutePath(), DiagJni.libName);
            final File log = new File(ConnDevices.instance(app).getmService().getLogPath());
            idleUntil("the module's frames in the comm log", 10000, new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return log.length() > 0;
                }
            });
            // Sent frames are logged behind a 0x01 byte and received parts behind 0x02 (see the
            // comm-log test), so a leading 0x01 means the module's first logged record is a frame
            // it sent.
            assertEquals(0x01, FileUtils.readFileToByteArray(log)[0]);
        } finally {
            // Destroying the screen in finally keeps a failed assertion from leaving the module
            // running. The "module end:" message is expected only after the screen is left.
            module.destroy();
        }
        idleUntil("module end", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return logged("module end:");
            }
        });
    }

    @Test
    public void moduleFolderWithoutLibraryStartsNothing() throws Exception {
        // The folder exists but holds no diag library. The run then only logs the missing path,
        // leaves DiagJni.libName null and never logs "module start:".
        new File(LinyingConfig.BASE_PATH + "eps158/Diagnosis/DPF").mkdirs();

        openModule("eps158/Diagnosis/DPF").destroy();

        assertTrue(logged("Can not find " + LinyingConfig.BASE_PATH + "eps158/Diagnosis/DPF/diag/armeabi-v7a/libdiag-lib.so"));
        assertNull(DiagJni.libName);
        assertFalse(logged("module start:"));
        ConnDevices.instance(app).getmService().shutDownThread(false);
    }

    @Test
    public void answersLandInComJniUnderTheirIds() throws Exception {
        // The service is bound directly, without any activity, and the binder is used in-process.
        ITaskBinder binder = ITaskBinder.Stub.asInterface(
                Robolectric.buildService(DiagService.class).create().get().onBind(new Intent()));

        binder.setMsgBox((byte) 1);
        assertAnswer(0x0003, (byte) 1);
        // An input box writes two entries: its text, NUL-terminated, under 0x0006, and its box
        // byte under 0x0003.
        binder.setInputBox((byte) 2, "12.5");
        assertAnswer(0x0006, (byte) '1', (byte) '2', (byte) '.', (byte) '5', (byte) 0);
        assertAnswer(0x0003, (byte) 2);
        // File boxes store the path under 0x07D0, NUL-terminated, plus the box byte under 0x0003.
        binder.setFileBox((byte) 3, "/a.pdf");
        assertAnswer(0x07D0, (byte) '/', (byte) 'a', (byte) '.', (byte) 'p', (byte) 'd', (byte) 'f', (byte) 0);
        assertAnswer(0x0003, (byte) 3);
        binder.setCdsValue((byte) 4);
        assertAnswer(0xFFFE, (byte) 4);
        binder.setCdsUpdate((byte) 5);
        // For 0xFFFD the stored byte is 0xFC, not the argument 5.
        assertAnswer(0xFFFD, (byte) 0xFC);
        binder.setActValue((byte) 6);
        assertAnswer(0xFFFB, (byte) 6);
        // The menu, DTC, version and CDS-select values all share id 0x0006 with the input text.
        // Each call overwrites the last, so every check has to follow its call directly.
        binder.setMenuValue((byte) 7);
        assertAnswer(0x0006, (byte) 7);
        binder.setDtcValue((byte) 8);
        assertAnswer(0x0006, (byte) 8);
        binder.setVerValue((byte) 9);
        assertAnswer(0x0006, (byte) 9);
        binder.setCdsSelectValue((byte) 10);
        assertAnswer(0x0006, (byte) 10);
    }

    @Test
    public void commLogNamedFromTaskGetsEachFrameSentAndReceived() throws Exception {
        Robolectric.buildActivity(SupportActivity.class).setup();
        idle(100);
        vci = new VciDevice();
        vci.attach();
        // Connected here means the serial number is stored. Until then the service has no VCI to
        // send through.
        idleUntil("connected", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !new ActiveObject().getVciTemp().isEmpty();
            }
        });
        final ConnDevices conn = ConnDevices.instance(app);
        ITaskBinder binder = conn.getmService();
        binder.run(LinyingConfig.BASE_PATH + "eps158/Diagnosis/DPF/Demo");

        // The task id appears in the log name as four lowercase hex digits, so 0x2A becomes
        // "002a".
        binder.setTaskID(0x2A);

        File log = new File(binder.getLogPath());
        assertEquals(new File(LinyingConfig.LOGPATH).getAbsolutePath(), log.getParent());
        assertTrue(log.getName(), log.getName().matches("_Diagnosis_DPF_Demo_002a_\\d{17}_1\\.05\\.log"));
        // Nothing is written until the first frame, so the log starts empty.
        assertEquals(0, log.length());

        conn.sendData(SN_QUERY, SN_QUERY.length);
        final ByteArrayOutputStream expected = new ByteArrayOutputStream();
        expected.write(0x01);
        expected.write(SN_QUERY);
        final ByteArrayOutputStream answer = new ByteArrayOutputStream();
        // recvData may return null or fewer bytes per poll. Each part gets its own 0x02 marker in
        // the expected log, so the expectation follows however the answer is split. Polling stops
        // once 22 bytes have arrived.
        idleUntil("answer", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                byte[] part = conn.recvData(22);
                if (part != null) {
                    answer.write(part);
                    expected.write(0x02);
                    expected.write(part);
                }
                return answer.size() == 22;
            }
        });
        assertEquals("EPS158000001", new String(answer.toByteArray(), 4, 12, StandardCharsets.US_ASCII));
        // The whole log must equal exactly the marked frame followed by the marked answer parts.
        assertArrayEquals(expected.toByteArray(), FileUtils.readFileToByteArray(log));
    }

    private ActivityController<ModuleActivity> openModule(String path) {
        Robolectric.buildActivity(SupportActivity.class).setup();
        // DiagService's binding arrives on the main looper
        idle(100);
        return Robolectric.buildActivity(ModuleActivity.class,
                new Intent(app, ModuleActivity.class).putExtra("path", path)).setup();
    }

    private static void assertAnswer(int id, byte... expected) {
        // The message gives the id in hex, for example "0xFFFD", so a failure names the buffer
        // entry.
        assertArrayEquals(String.format("0x%04X", id), expected, ComJni.instance().getGUIBuf(id));
    }
}
