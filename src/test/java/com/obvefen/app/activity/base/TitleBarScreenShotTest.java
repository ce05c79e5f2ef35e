/*
 * Checks the title bar's screenshot button. It writes the whole window to one PNG in PHOTOPATH
 * with the window's size and real pixels, then shows DialogScreenShoot. A capture of a screen that
 * was never resumed or made visible shows no dialog. NATIVE graphics mode makes Robolectric draw
 * real pixels, so the saved image can be inspected.
 */
package com.obvefen.app.activity.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.app.weight.DialogScreenShoot;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class TitleBarScreenShotTest extends AppTestBase {
    /**
     * The eight bytes every PNG file starts with, as the PNG standard fixes them.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void screenShotSavesTheWindowAsPngAndShowsTheDialog() throws Exception {
        File photos = new File(LinyingConfig.PHOTOPATH);
        // Starting from no folder means exactly one file exists after the click.
        FileUtils.deleteDirectory(photos);
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).setup().get();

        click(screen.screen_shot);

        File[] saved = photos.listFiles();
        assertEquals(1, saved.length);
        byte[] head = new byte[8];
        InputStream in = new FileInputStream(saved[0]);
        try {
            assertEquals(8, in.read(head));
        } finally {
            in.close();
        }
        assertArrayEquals(PNG_SIGNATURE, head);
        View window = screen.getWindow().getDecorView();
        Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(window.getWidth(), png.getWidth());
        assertEquals(window.getHeight(), png.getHeight());
        int[] title = new int[2];
        screen.titleName.getLocationInWindow(title);
        // Two pixels inside the title's top-left corner must have the title bar's background
        // colour, showing the image holds the drawn window rather than a blank bitmap.
        assertEquals(screen.getResources().getColor(R.color.title_bar_bg), png.getPixel(title[0] + 2, title[1] + 2));
        assertNotNull(shownDialog(DialogScreenShoot.class));
    }

    @Test
    public void captureOfAWindowNotYetShownShowsNoDialog() {
        // Only created and started, so the window is never resumed or made visible before the
        // capture is called directly.
        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class).create().start().get();

        ScreenShot.init().captureScreenshot(screen);

        assertNull(shownDialog(DialogScreenShoot.class));
    }
}
