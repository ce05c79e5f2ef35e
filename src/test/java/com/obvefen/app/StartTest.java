/*
 * Checks what MainActivity does first when started under Robolectric. Without storage access, it
 * hands off to the permission library's PermissionActivity and shows no activation dialog. Once
 * Host has granted storage, the same start shows the activation dialog, stores the app version and
 * creates the log directory.
 */
package com.obvefen.app;

import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.stub.Host;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void startAsksForStorageBeforeThePresenterRuns() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();

        // The permission request is made by launching PermissionActivity, so finding it as the
        // next started intent shows the request came before anything else.
        assertEquals(PermissionActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // No activation dialog yet, because the activation check waits for the storage grant.
        assertNull(shownDialog(DialogActive.class));
        // left before the grant: there is no presenter
        controller.destroy();
    }

    @Test
    public void grantedStartChecksActivationNotesVersionAndPreparesLogs() {
        // Storage is granted before the screen is built, so the start runs straight past the
        // permission step.
        Host.grantStorage(app);
        Robolectric.buildActivity(MainActivity.class).setup();

        assertNotNull("activation refused at start", shownDialog(DialogActive.class));
        assertEquals("1", app.applicationSP.getValue("appVersion"));
        // The log directory must exist after start-up even though no log has been written.
        assertTrue(new File(LinyingConfig.LOGPATH).isDirectory());
    }
}
