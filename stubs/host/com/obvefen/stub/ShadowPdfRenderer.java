// Stand-in for android.graphics.pdf.PdfRenderer under Robolectric (it has no shadow there and its native part fails).
// A plain stand-in: it reads the PDF file to count the pages ("/Type /Page" objects) and find their sizes
// (/MediaBox, else A4 at 72 dpi), but render() draws no content, it only fills the bitmap white.
// Load both shadows: @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class}).
package com.obvefen.stub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    private static final int A4_WIDTH = 595;
    private static final int A4_HEIGHT = 842;
    // "/Type /Page" but not "/Type /Pages"
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
    private static final String NUMBER = "\\s*([-+]?[0-9]*\\.?[0-9]+)";
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[" + NUMBER + NUMBER + NUMBER + NUMBER + "\\s*\\]");

    @RealObject
    private PdfRenderer realRenderer;
    private ParcelFileDescriptor input;
    // width and height of each page, in page order of the file
    private final List<int[]> pageSizes = new ArrayList<>();

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // The descriptor belongs to the renderer from here on, as with the real class, which also closes it
        // when the file cannot be opened.
        this.input = input;
        String text;
        try {
            text = readAll(input);
        } catch (IOException e) {
            close();
            throw e;
        }
        if (!text.startsWith("%PDF-")) {
            close();
            throw new IOException("file not in PDF format or corrupted");
        }

        int[] documentSize = mediaBox(text);
        if (documentSize == null) {
            documentSize = new int[]{A4_WIDTH, A4_HEIGHT};
        }
        Matcher page = PAGE.matcher(text);
        while (page.find()) {
            // the page's own object: from the end of the previous object to its "endobj"
            int start = Math.max(0, text.lastIndexOf("endobj", page.start()));
            int end = text.indexOf("endobj", page.end());
            int[] size = mediaBox(text.substring(start, end < 0 ? text.length() : end));
            pageSizes.add(size != null ? size : documentSize);
        }
    }

    private static String readAll(ParcelFileDescriptor input) throws IOException {
        // the stream is left open: closing it would close the descriptor
        FileChannel channel = new FileInputStream(input.getFileDescriptor()).getChannel();
        ByteBuffer buffer = ByteBuffer.allocate((int) channel.size());
        // read from offset 0, whatever the descriptor's position
        while (buffer.hasRemaining()) {
            if (channel.read(buffer, buffer.position()) < 0) {
                break;
            }
        }
        return new String(buffer.array(), 0, buffer.position(), StandardCharsets.ISO_8859_1);
    }

    private static int[] mediaBox(String text) {
        Matcher box = MEDIA_BOX.matcher(text);
        if (!box.find()) {
            return null;
        }
        float width = Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1));
        float height = Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2));
        return new int[]{Math.round(Math.abs(width)), Math.round(Math.abs(height))};
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        if (index < 0 || index >= pageSizes.size()) {
            throw new IllegalArgumentException("Invalid page index");
        }
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, realRenderer),
                ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
        try {
            input.close();
        } catch (IOException e) {
            // closing quietly, as the real renderer does
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private int index;
        private int width;
        private int height;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            ShadowPdfRenderer owner = Shadow.extract(renderer);
            int[] size = owner.pageSizes.get(index);
            this.index = index;
            this.width = size[0];
            this.height = size[1];
        }

        @Implementation
        protected int getIndex() {
            return index;
        }

        @Implementation
        protected int getWidth() {
            return width;
        }

        @Implementation
        protected int getHeight() {
            return height;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
            destination.eraseColor(Color.WHITE);
        }

        @Implementation
        protected void close() {
        }
    }
}
