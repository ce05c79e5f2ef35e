/*
 * Captures an activity's screen as a bitmap and saves it as a PNG in the configured photo folder.
 * It then asks the media scanner to index the file. Only after a successful save does the
 * activity, cast to BaseActivity, show its capture dialog. One shared instance is created on the
 * first init call and reused. Failures are logged, and a failed touch is printed while the write
 * is still tried.
 */
package com.obvefen.app.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.tarek360.instacapture.Instacapture;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.activity.base.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.functions.Action1;

public class ScreenShot {

    /**
     * Holds the shared instance that init fills in.
     */
    public static ScreenShot screenShot;

    private ScreenShot() {}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ScreenShot init(){
        if (screenShot == null) {
            screenShot = new ScreenShot();
        }
        return screenShot;
    }

    /**
     * The activity must be a BaseActivity, because the success path casts it. Any other Activity
     * fails with a ClassCastException inside the subscriber.
     */
    public void captureScreenshot(final Activity activity, @Nullable View ... views){

        Instacapture.INSTANCE
                .captureRx(activity)
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {
                        // The dialog appears only when the file was written and handed to the
                        // scanner, that is, when the save returned true.
                        if (saveScreenshotToPicturesFolder(activity, bitmap)) {
                            ((BaseActivity)activity).showCaptureDia();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.d("ContentValues", "Capture failed: " + throwable.getMessage());
                    }
                });
    }

    /**
     * The name has one-second resolution, so two captures within the same second get the same
     * path, and the second overwrites the first.
     */
    public boolean saveScreenshotToPicturesFolder(Context context, Bitmap bitmap) {

        SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss");
        String date = sdf.format(new Date());

        // PHOTOPATH is joined by plain concatenation, so it must already end with a path
        // separator.
        File imageFile = new File(LinyingConfig.PHOTOPATH + date + ".png");

        try {
            // Creates the file if it is absent. If this throws, the stack trace is printed and the
            // open below is still attempted.
            org.apache.commons.io.FileUtils.touch(imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream outputStream = null;

        try {

            outputStream = new FileOutputStream(imageFile);
            // PNG is lossless, so Bitmap.compress ignores this quality value.
            int quality = 90;

            // Compress and save image
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            // Closed before scanning, so the scanner reads the complete file.
            outputStream.close();


            // Passes the PNG MIME type and no completion callback, so the result of the scan is
            // not observed.
            MediaScannerConnection.scanFile(context, new
                    String[]{imageFile.getPath()},new String[]{"image/png"}, null);
            return true;
        } catch (FileNotFoundException e) {
            Log.d("ContentValues", "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.d("ContentValues", "Error accessing file: " + e.getMessage());
        }
        // Reached when the file could not be opened or written; the caller then shows nothing.
        return false;
    }
}
