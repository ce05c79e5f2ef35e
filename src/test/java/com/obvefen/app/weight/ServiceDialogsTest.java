/*
 * Tests the dialogs a running module shows on a ModuleActivity, and the file chooser, PDF and data
 * screens they open. Setup starts the screen on a module path and takes the task binder from
 * ConnDevices; the dialogs that answer get it, and assertAnswer reads their answers back from
 * ComJni's GUI buffers. The file tests rebuild a small tree under BASE_PATH and run
 * FileChooseActivity on the very intent the dialog started for a result. They then hand the chosen
 * path back to the dialog by hand before confirming.
 */
package com.obvefen.app.weight;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvefen.ITaskBinder;
import com.obvefen.app.AppTestBase;
import com.obvefen.app.Interface.DiaDismissInfo;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.activity.DataesShowActivity;
import com.obvefen.app.activity.FileChooseActivity;
import com.obvefen.app.activity.ModuleActivity;
import com.obvefen.app.activity.PdfShowActivity;
import com.obvefen.app.entity.Transfer;
import com.obvefen.gui.ComJni;
import com.obvefen.gui.ConnDevices;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The dialogs a running module shows on its screen: the answers land in the module's GUI buffers (0x0003 the
 * button, 0x07D0 a file box's path).
 */
public class ServiceDialogsTest extends AppTestBase {
    private ModuleActivity screen;
    /**
     * Binder through which the dialogs write their answers.
     */
    private ITaskBinder binder;

    @Before
    public void startModuleScreen() {
        screen = Robolectric.buildActivity(ModuleActivity.class,
                new Intent().putExtra("path", "eps158/Diagnosis/SCR")).setup().get();
        // Gives the screen time to bind the service before the binder is read and asserted
        // non-null.
        idle(200);
        binder = ConnDevices.instance(app).getmService();
        assertNotNull(binder);
    }

    /**
     * The button code is the single byte in buffer 0x0003, so 126 and 0x7E are the same answer.
     * The path in buffer 0x07D0 is compared with its NUL terminator, so an empty path is the
     * terminator alone.
     */
    private static void assertAnswer(int button, String path) {
        assertArrayEquals(new byte[]{(byte) button}, ComJni.instance().getGUIBuf(0x0003));
        if (path != null) {
            assertEquals(path + "\0", new String(ComJni.instance().getGUIBuf(0x07D0)));
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void versionDialogListsItsVersionsAndAnswersOkOrCancel() {
        DialogVersion dialog = new DialogVersion(screen, Arrays.asList("ECU", "VCI"), Arrays.asList("V1.2", "V3.4"), binder);
        // With bMode set to 2, both ok and cancel are expected to be visible.
        dialog.bMode = 2;
        dialog.show();
        // Runs the pending layout, so the window width and the list rows can be read.
        idle(0);
        assertEquals("dialog width", 300, dialog.getWindow().getDecorView().getWidth());
        assertEquals(View.VISIBLE, dialog.prompt_ok.getVisibility());
        assertEquals(View.VISIBLE, dialog.promptCal.getVisibility());
        RecyclerView rows = dialog.recyclerView;
        assertEquals(2, rows.getChildCount());
        // Each row pairs a name and a version taken from the same index of the two lists.
        assertEquals("ECU V1.2", text(rows.getChildAt(0), R.id.item_name) + " " + text(rows.getChildAt(0), R.id.item_version));
        assertEquals("VCI V3.4", text(rows.getChildAt(1), R.id.item_name) + " " + text(rows.getChildAt(1), R.id.item_version));
        click(dialog.prompt_ok);
        assertFalse(dialog.isShowing());
        // 0x7E answers ok and 0x7F answers cancel; the image and file dialogs use the same values,
        // written in decimal.
        assertAnswer(0x7E, null);

        dialog.show();
        click(dialog.promptCal);
        assertFalse(dialog.isShowing());
        assertAnswer(0x7F, null);
    }

    @Test
    public void imageDialogShowsItsImageAndTextAndAnswers() throws Exception {
        // Writes a real 40x30 PNG at the path the dialog loads, creating its folders first.
        File picture = new File(LinyingConfig.BASE_PATH + "eps158/Image/plug.png");
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        DialogImageInfo shown = new DialogImageInfo(screen, "插上接头", picture.getPath(), 2, binder);
        shown.show();
        assertNotNull(shown.dia_image.getDrawable());
        assertEquals("插上接头", shown.diaImageTips.getText().toString());
        assertEquals(View.VISIBLE, shown.promptCal.getVisibility());
        assertEquals(View.VISIBLE, shown.promptSub.getVisibility());
        click(shown.promptSub);
        assertFalse(shown.isShowing());
        assertAnswer(126, null);

        // A missing file shows the image_url_not_found toast and leaves the image empty, and the
        // dialog still answers cancel.
        DialogImageInfo missing = new DialogImageInfo(screen, "无图", picture.getPath() + ".gone", 2, binder);
        missing.show();
        assertEquals(screen.getString(R.string.image_url_not_found), ShadowToast.getTextOfLatestToast());
        assertNull(missing.dia_image.getDrawable());
        click(missing.promptCal);
        assertFalse(missing.isShowing());
        assertAnswer(127, null);
    }

    private FileChooseActivity chooser(int requestCode, int filter) {
        // Takes the request the dialog started for a result, checks its request code and
        // filter_name extra, and runs the chooser on that same intent so it sees those extras.
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        assertEquals(FileChooseActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(filter, request.intent.getIntExtra("filter_name", -1));
        return Robolectric.buildActivity(FileChooseActivity.class, request.intent).setup().get();
    }

    private static RecyclerView list(FileChooseActivity chooser) {
        return chooser.findViewById(R.id.rv_list);
    }

    /**
     * A finished choice ends the chooser with RESULT_OK and puts the chosen path in the "path"
     * extra.
     */
    private static String chosen(FileChooseActivity chooser) {
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        return shadowOf(chooser).getResultIntent().getStringExtra("path");
    }

    /**
     * Rebuilds eps158/Files with one folder holding data.bin plus one top-level file. Earlier
     * content is deleted, so listings are exact.
     */
    private static File files() throws Exception {
        File root = new File(LinyingConfig.BASE_PATH + "eps158/Files");
        FileUtils.deleteDirectory(root);
        FileUtils.writeStringToFile(new File(root, "logs/data.bin"), "a", "UTF-8");
        FileUtils.writeStringToFile(new File(root, "top.txt"), "b", "UTF-8");
        return root;
    }

    @Test
    public void inputFileIsChosenInFileChooseActivityAndAnswered() throws Exception {
        File root = files();
        DialogFileInput dialog = new DialogFileInput(screen, true, root.getPath(), "*.*", binder);
        dialog.show();
        click(dialog.findViewById(R.id.select_input_path));
        // Opening the chooser leaves the dialog showing, so it can take the result.
        assertTrue(dialog.isShowing());
        FileChooseActivity chooser = chooser(0, 16);
        // The chooser is handed the root without its first character, so a path that starts with a
        // slash loses that slash.
        assertEquals(root.getPath().substring(1), chooser.getIntent().getStringExtra("path"));

        assertEquals(Arrays.asList("logs", "top.txt"), rowNames(list(chooser)));
        // Clicking a folder lists its content in the same chooser, and clicking a file ends the
        // chooser with that file.
        clickRow(list(chooser), "logs");
        assertEquals(Collections.singletonList("data.bin"), rowNames(list(chooser)));
        clickRow(list(chooser), "data.bin");
        String file = chosen(chooser);
        assertEquals(new File(root, "logs/data.bin").getPath(), file);

        // The chosen path is passed to the dialog directly instead of through the screen's result
        // handling.
        dialog.setInputFilePath(file);
        click(dialog.findViewById(R.id.prompt_sub));
        assertFalse(dialog.isShowing());
        assertAnswer(126, file);

        dialog.show();
        click(dialog.findViewById(R.id.prompt_cal));
        assertFalse(dialog.isShowing());
        // Cancel answers 127 with an empty path, replacing the earlier answer.
        assertAnswer(127, "");
    }

    @Test
    public void outputFolderIsChosenAndANamedFileAnswered() throws Exception {
        File root = files();
        final int[] dismissed = {0};
        DialogFileOutput dialog = new DialogFileOutput(screen, false, root.getPath(), "*.*", binder, new DiaDismissInfo() {
            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        dialog.show();
        assertEquals(root.getPath(), text(dialog.getWindow().getDecorView(), R.id.output_path_folder));
        click(dialog.findViewById(R.id.select_output_path));
        FileChooseActivity chooser = chooser(1, 1);

        // In folder mode only folders are listed, so top.txt is absent, and the visible
        // choose-folder button picks the folder being shown.
        View chooseFolder = chooser.findViewById(R.id.choose_folder);
        assertEquals(View.VISIBLE, chooseFolder.getVisibility());
        assertEquals(Collections.singletonList("logs"), rowNames(list(chooser)));
        clickRow(list(chooser), "logs");
        click(chooseFolder);
        String logs = chosen(chooser);
        assertEquals(new File(root, "logs").getPath(), logs);

        dialog.setOutFileFilePath(logs);
        click(dialog.findViewById(R.id.prompt_sub));
        // Without a file name, submit shows a toast and stays open, and the button buffer stays
        // null, so nothing was answered.
        assertTrue("an empty name keeps it open", dialog.isShowing());
        assertEquals("请输入文件名称", ShadowToast.getTextOfLatestToast());
        assertNull(ComJni.instance().getGUIBuf(0x0003));
        dialog.output_path.setText("report.txt");
        click(dialog.findViewById(R.id.prompt_sub));
        assertFalse(dialog.isShowing());
        // The answer joins the chosen folder and the typed name with a slash.
        assertAnswer(126, logs + "/report.txt");

        dialog.show();
        click(dialog.findViewById(R.id.prompt_cal));
        assertFalse(dialog.isShowing());
        assertAnswer(127, "");
        // Cancel does not call the dismiss listener, while back answers cancel and calls it once.
        assertEquals(0, dismissed[0]);
        dialog.show();
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
        assertAnswer(127, "");
        assertEquals(1, dismissed[0]);
    }

    @Test
    public void selectInfoOpensItsReportsAndShowsItsData() throws Exception {
        // A minimal two-page PDF under ecuReportPath/A; the first page is 100 wide and the second
        // 300, which pageWidth later reads back.
        File report = new File(LinyingConfig.ecuReportPath + "/A/01.pdf");
        FileUtils.deleteDirectory(new File(LinyingConfig.ecuReportPath));
        FileUtils.writeStringToFile(report, "%PDF-1.4\n"
                + "1 0 obj << /Type /Pages /Kids [2 0 R 3 0 R] /Count 2 >> endobj\n"
                + "2 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 100 200] >> endobj\n"
                + "3 0 obj << /Type /Page /Parent 1 0 R /MediaBox [0 0 300 100] >> endobj\n"
                + "trailer << /Root 1 0 R >>\n%%EOF\n", "ISO-8859-1");
        Bundle data = new Bundle();
        data.putString("车速", "60 km/h");
        data.putString("转速", "800 rpm");
        final int[] dealt = {0};
        // Each Transfer maps to a report at folder/name.pdf; only the buttons for 01 and 03 are
        // enabled, and the other four stay off.
        SelectInfo dialog = new SelectInfo(screen, Arrays.asList(new Transfer("01", "A"), new Transfer("03", "B")),
                data, new SelectInfo.DealWithBgColor() {
            @Override
            public void dealWith() {
                dealt[0]++;
            }
        });
        dialog.show();
        idle(0);
        assertEquals("dialog width", 300, dialog.getWindow().getDecorView().getWidth());
        assertTrue(dialog.one.isEnabled() && dialog.three.isEnabled());
        for (View off : new View[]{dialog.two, dialog.four, dialog.five, dialog.six}) {
            assertFalse(off.isEnabled());
        }

        click(dialog.three);
        // B/03.pdf was never written, so clicking three starts nothing.
        assertNull("B/03.pdf is missing", shadowOf(screen).getNextStartedActivity());
        click(dialog.one);
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(PdfShowActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(report.getPath(), pdf.getStringExtra("name"));

        // Submit calls dealWith once, closes the dialog and starts DataesShowActivity with the
        // bundle.
        click(dialog.promptSub);
        assertEquals(1, dealt[0]);
        assertFalse(dialog.isShowing());
        Intent dataes = shadowOf(screen).getNextStartedActivity();
        assertEquals(DataesShowActivity.class.getName(), dataes.getComponent().getClassName());
        DataesShowActivity shownData = Robolectric.buildActivity(DataesShowActivity.class, dataes).setup().get();
        String shownText = text(shownData.getWindow().getDecorView(), R.id.dataes_text);
        // Each bundle entry shows as key, a full-width colon, then value; the order of the entries
        // is not checked.
        assertTrue(shownText, shownText.contains("车速：60 km/h") && shownText.contains("转速：800 rpm"));

        PdfShowActivity pages = Robolectric.buildActivity(PdfShowActivity.class, pdf).setup().get();
        assertEquals("01.pdf", pages.titleName.getText().toString());
        assertEquals(100, pageWidth(pages));
        // Next on the last page stays on it, and prev returns to the first page.
        click(pages.next);
        assertEquals(300, pageWidth(pages));
        click(pages.next);
        assertEquals(300, pageWidth(pages));
        click(pages.prev);
        assertEquals(100, pageWidth(pages));
    }

    /**
     * Width of the rendered page bitmap, which tells the two pages apart.
     */
    private static int pageWidth(PdfShowActivity pages) {
        ImageView page = pages.findViewById(R.id.pdf_page);
        return ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth();
    }
}
