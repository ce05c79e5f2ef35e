/*
 * Exercises SupportActivity's buttons. The three document buttons start ServiceDocumentsActivity
 * with a folder under BASE_PATH as "name", and the xiucewuyou button shows its dialog. The capture
 * button opens the screenshot in PHOTOPATH with the latest modification time through a content URI
 * with read access, or only shows a toast when there is none.
 */
package com.obvefen.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.weight.DialogXiuCeWuYouInfo;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SupportActivityTest extends AppTestBase {

    @Test
    public void documentButtonsOpenTheirFoldersAndXiuCeWuYouShowsItsDialog() {
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // Parallel arrays: button i must open folder i.
        int[] buttons = {R.id.repairdata, R.id.circuitdiagram, R.id.testreport};
        String[] folders = {"eps158/RepairData", "eps158/CircuitDiagram", "eps158/TestReport"};

        for (int i = 0; i < buttons.length; i++) {
            click(screen.findViewById(buttons[i]));
            // getNextStartedActivity takes the intent off the queue, so each pass sees only the
            // intent from its own click.
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(ServiceDocumentsActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(LinyingConfig.BASE_PATH + folders[i], started.getStringExtra("name"));
        }

        click(screen.findViewById(R.id.act_support_xiucewuyou));
        assertNotNull(shownDialog(DialogXiuCeWuYouInfo.class));
    }

    @Test
    public void captureViewOpensTheNewestScreenshotOrSaysThereIsNone() throws Exception {
        File photos = new File(LinyingConfig.PHOTOPATH);
        // With the photo folder gone there is no screenshot, so the click gives the no-screenshot
        // toast and starts nothing.
        FileUtils.deleteDirectory(photos);
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();

        click(screen.captureview);
        assertEquals("没有截图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        File newest = new File(photos, "01012020_100000.png");
        File older = new File(photos, "02012020_100000.png");
        FileUtils.writeStringToFile(newest, "new", "UTF-8");
        FileUtils.writeStringToFile(older, "old", "UTF-8");
        // File-name order picks the older file, since "02…" sorts after "01…", while modification
        // time picks the newer. The result therefore shows the choice follows the timestamps set
        // here.
        assertTrue(older.setLastModified(1000000L));
        assertTrue(newest.setLastModified(2000000L));
        ComponentName viewer = new ComponentName("com.example.gallery", "com.example.gallery.ViewActivity");
        // A viewer activity with a default ACTION_VIEW filter for image/png is registered so the
        // view intent has somewhere to resolve.
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter images = new IntentFilter(Intent.ACTION_VIEW);
        images.addCategory(Intent.CATEGORY_DEFAULT);
        images.addDataType("image/png");
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(viewer, images);

        click(screen.captureview);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("image/png", started.getType());
        Uri uri = started.getData();
        // The file goes out as a content URI from the app's file provider, named by its last path
        // segment. The read-grant flag lets the viewer open it.
        assertEquals("content", uri.getScheme());
        assertEquals("com.eps158.app.fileProvider", uri.getAuthority());
        assertEquals(newest.getName(), uri.getLastPathSegment());
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
