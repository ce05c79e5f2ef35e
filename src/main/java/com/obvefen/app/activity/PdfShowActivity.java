/*
 * Draws a PDF one page at a time into an ImageView with Android's PdfRenderer. onCreate opens the
 * file named by the "name" extra and draws page 0. Prev and next call showPage with the
 * neighbouring index, and pageIndex records the page on screen. The renderer stays open for the
 * life of the screen and is closed in onDestroy.
 */
package com.obvefen.app.activity;

import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marvin.utils.MGLog;
import com.obvefen.app.R;
import com.obvefen.app.activity.base.BaseActivity;

import java.io.File;
import java.io.IOException;

/**
 * Shows the PDF of the extra "name" a page at a time; the title bar's prev and next turn the pages.
 */
public class PdfShowActivity extends BaseActivity {
    @BindView(R.id.pdf_page)
    ImageView pdfPage;

    private PdfRenderer renderer;
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_show);
        ButterKnife.bind(this);
        File file = new File(getIntent().getStringExtra("name"));
        setTitle(file.getName());
        try {
            // If the file can't be opened, renderer stays null: no page is drawn and onClick does
            // nothing.
            renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            showPage(0);
        } catch (IOException e) {
            MGLog.i("can not open pdf:" + file);
        }
    }

    private void showPage(int index) {
        PdfRenderer.Page page = renderer.openPage(index);
        // The bitmap matches the page size in points, so a 612×792 page gives a 612×792 bitmap,
        // about 1.9 MB at four bytes a pixel.
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows only one open page at a time, so each page must be closed before the
        // next openPage.
        page.close();
        pdfPage.setImageBitmap(bitmap);
        // Set only after the page is drawn, so pageIndex always names the page on screen.
        pageIndex = index;
    }

    @OnClick({R.id.prev, R.id.next})
    public void onClick(View view) {
        if (renderer == null) {
            return;
        }
        // The bounds keep the index between 0 and count−1; with 3 pages, next on index 2 and prev
        // on index 0 are ignored.
        if (view.getId() == R.id.prev && pageIndex > 0) {
            showPage(pageIndex - 1);
        } else if (view.getId() == R.id.next && pageIndex < renderer.getPageCount() - 1) {
            showPage(pageIndex + 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            renderer.close();
        }
    }
}
