/*
 * Exercises UpdateModuleActivity and UpdateModuleItemActivity over eps158/Diagnosis under
 * BASE_PATH. The first lists the module folders and opens the clicked one with its relative
 * "path". The second lists that module's files by path relative to the module and deletes a file
 * only after OK in DialogDelFile. Leaving the module screen with back also kills the diagnosis
 * service's process, which leaving the list does not.
 */
package com.obvefen.app.activity;

import android.content.Intent;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.weight.DialogDelFile;
import com.obvefen.gui.ConnDevices;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpdateModuleActivityTest extends AppTestBase {
    private File root;

    @Before
    public void installModules() throws Exception {
        root = new File(LinyingConfig.BASE_PATH + "eps158/Diagnosis");
        FileUtils.deleteDirectory(root);
        FileUtils.writeStringToFile(new File(root, "SCR/config.ini"), "a", "UTF-8");
        FileUtils.writeStringToFile(new File(root, "SCR/diag/armeabi-v7a/libdiag-lib.so"), "b", "UTF-8");
        FileUtils.writeStringToFile(new File(root, "NOx/data.bin"), "c", "UTF-8");
        FileUtils.writeStringToFile(new File(root, "readme.txt"), "d", "UTF-8");
    }

    private static UpdateModuleItemActivity openModule(String path) {
        return Robolectric.buildActivity(UpdateModuleItemActivity.class,
                new Intent().putExtra("path", path)).setup().get();
    }

    @Test
    public void listsTheModuleFoldersAndOpensTheClickedOne() {
        UpdateModuleActivity screen = Robolectric.buildActivity(UpdateModuleActivity.class).setup().get();

        // Only folders are listed, NOx before SCR, and readme.txt is left out.
        assertEquals(Arrays.asList("NOx", "SCR"), rowNames(screen.rvList));
        clickRow(screen.rvList, "SCR");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(UpdateModuleItemActivity.class.getName(), started.getComponent().getClassName());
        // The extra is relative to BASE_PATH, not an absolute path.
        assertEquals("eps158/Diagnosis/SCR", started.getStringExtra("path"));
    }

    @Test
    public void deletesAModuleFileOnlyAfterOk() {
        UpdateModuleItemActivity screen = openModule("eps158/Diagnosis/SCR");
        assertEquals("SCR", screen.titleName.getText().toString());
        // A nested file is listed by its full path inside the module.
        assertEquals(Arrays.asList("config.ini", "diag/armeabi-v7a/libdiag-lib.so"), rowNames(screen.rvList));
        File config = new File(root, "SCR/config.ini");

        clickRow(screen.rvList, "config.ini");
        DialogDelFile ask = shownDialog(DialogDelFile.class);
        assertNotNull(ask);
        // Cancel closes the dialog and keeps the file.
        click(ask.findViewById(R.id.prompt_cal));
        assertFalse(ask.isShowing());
        assertTrue(config.exists());

        clickRow(screen.rvList, "config.ini");
        // OK deletes the file, and the list drops its row right away.
        click(shownDialog(DialogDelFile.class).findViewById(R.id.prompt_ok));
        assertFalse(config.exists());
        assertEquals(Collections.singletonList("diag/armeabi-v7a/libdiag-lib.so"), rowNames(screen.rvList));
    }

    @Test
    public void backFromTheModuleFilesStopsTheDiagnosisService() {
        UpdateModuleActivity list = Robolectric.buildActivity(UpdateModuleActivity.class).setup().get();
        // Gives the screen time to bind the diagnosis service before its presence is checked.
        idle(200);
        assertNotNull(ConnDevices.instance(app).getmService());
        // The service runs in the test's own process, so its pid is the current one. ShadowProcess
        // records kill requests for it instead of ending the test.
        int servicePid = android.os.Process.myPid();

        click(list.back);
        assertTrue(list.isFinishing());
        // Back from the module list ends that screen but must leave the service running.
        assertFalse(ShadowProcess.wasKilled(servicePid));

        UpdateModuleItemActivity module = openModule("eps158/Diagnosis/NOx");
        click(module.back);
        assertTrue(module.isFinishing());
        // Back from a module's file screen is what kills the service process.
        assertTrue(ShadowProcess.wasKilled(servicePid));
    }
}
