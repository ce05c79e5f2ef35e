// Stand-in for Instacapture (not served by any registry): captures an activity's window into a Bitmap.
package com.tarek360.instacapture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import rx.Observable;
import rx.Subscriber;

public enum Instacapture {
    INSTANCE;

    /** On subscribe, draws the window's decor view into an ARGB_8888 bitmap of its size and emits it. */
    public Observable<Bitmap> captureRx(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                View view = activity.getWindow().getDecorView();
                if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                    subscriber.onError(new IllegalStateException(
                            "window not laid out: " + view.getWidth() + "x" + view.getHeight()));
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                subscriber.onNext(bitmap);
                subscriber.onCompleted();
            }
        });
    }
}
