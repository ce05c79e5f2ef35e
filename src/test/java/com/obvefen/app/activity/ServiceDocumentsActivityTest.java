/*
 * Exercises ServiceDocumentsActivity, which lists the PDF files of the folder named in its "name"
 * extra eight per page. Its prev and next arrows switch to the underscore drawables when there is
 * no page that way, and a row click starts PdfShowActivity with the file's full path. Each test
 * starts from an empty RepairData folder under BASE_PATH, fills it, then opens the screen and
 * waits for the list.
 */
package com.obvefen.app.activity;

import android.content.Intent;
import android.widget.ImageView;

import com.obvefen.app.AppTestBase;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceDocumentsActivityTest extends AppTestBase {
    /**
     * Recreated empty before each test; its path is what the screen receives as "name".
     */
    private File folder;

    @Before
    public void emptyFolder() throws Exception {
        folder = new File(LinyingConfig.BASE_PATH + "eps158/RepairData");
        // Deleting first and requiring mkdirs to succeed means no file from an earlier test can
        // reach the listing.
        FileUtils.deleteDirectory(folder);
        assertTrue(folder.mkdirs());
    }

    private ServiceDocumentsActivity open() throws Exception {
        final ServiceDocumentsActivity screen = Robolectric.buildActivity(ServiceDocumentsActivity.class,
                new Intent().putExtra("name", folder.getPath())).setup().get();
        // The adapter stays null until the folder has been read, so this waits for it for up to
        // 10000 ms before any row is read.
        idleUntil("the folder read", 10000, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.rvList.getAdapter() != null;
            }
        });
        return screen;
    }

    private static int image(ImageView view) {
        // The resource id the drawable was made from, which tells the greyed arrow (trailing
        // underscore) from the active one.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * Sixteen lower-case names plus "A.PDF" make 17 PDFs. "notes.txt" and "scan.pdf.bak" do not
     * end in .pdf and must be left out. At eight per page, 17 splits into pages of 8, 8 and 1.
     */
    @Test
    public void pagesThroughThePdfsEightAtATimeAndOpensTheClickedOne() throws Exception {
        Set<String> pdfs = new HashSet<>();
        for (int i = 1; i <= 16; i++) {
            pdfs.add("doc" + i + ".pdf");
        }
        // An upper-case extension must still count as a PDF.
        pdfs.add("A.PDF");
        for (String name : pdfs) {
            assertTrue(new File(folder, name).createNewFile());
        }
        assertTrue(new File(folder, "notes.txt").createNewFile());
        assertTrue(new File(folder, "scan.pdf.bak").createNewFile());
        ServiceDocumentsActivity screen = open();

        List<String> page1 = rowNames(screen.rvList);
        assertEquals(8, page1.size());
        // The adapter holds only the current page, not all 17 files.
        assertEquals(8, screen.rvList.getAdapter().getItemCount());
        assertEquals(R.drawable.prev_, image(screen.prev));

        click(screen.next);
        List<String> page2 = rowNames(screen.rvList);
        assertEquals(8, page2.size());
        assertEquals(R.drawable.prev, image(screen.prev));
        assertEquals(R.drawable.next, image(screen.next));

        click(screen.next);
        List<String> page3 = rowNames(screen.rvList);
        assertEquals(1, page3.size());
        assertEquals(R.drawable.next_, image(screen.next));
        // On the last page the next arrow is greyed and also ignores clicks.
        assertFalse(screen.next.isClickable());

        List<String> all = new ArrayList<>(page1);
        all.addAll(page2);
        all.addAll(page3);
        assertEquals(17, all.size());
        // Seventeen rows whose set equals the 17 names means the pages neither repeat nor skip a
        // file.
        assertEquals(pdfs, new HashSet<>(all));

        // Paging back must give the same rows in the same order as before.
        click(screen.prev);
        assertEquals(page2, rowNames(screen.rvList));
        click(screen.prev);
        assertEquals(page1, rowNames(screen.rvList));
        assertEquals(R.drawable.prev_, image(screen.prev));

        click(screen.next);
        clickRow(screen.rvList, page2.get(3));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), started.getComponent().getClassName());
        // The opened file's path is the folder path, a slash, then the row's name.
        assertEquals(folder.getPath() + "/" + page2.get(3), started.getStringExtra("name"));
    }

    /**
     * Exactly eight files fill one page, so both arrows are greyed and a next click changes
     * neither the arrow nor the rows.
     */
    @Test
    public void eightPdfsAreOnePageWithBothArrowsGreyed() throws Exception {
        for (int i = 1; i <= 8; i++) {
            assertTrue(new File(folder, "doc" + i + ".pdf").createNewFile());
        }
        ServiceDocumentsActivity screen = open();

        List<String> page = rowNames(screen.rvList);
        assertEquals(8, page.size());
        assertEquals(R.drawable.prev_, image(screen.prev));
        assertEquals(R.drawable.next_, image(screen.next));
        assertFalse(screen.next.isClickable());
        click(screen.next);
        assertEquals(R.drawable.next_, image(screen.next));
        assertEquals(page, rowNames(screen.rvList));
    }
}
