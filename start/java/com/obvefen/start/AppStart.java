// The app's start on this machine: Robolectric plays Android. It starts the stub server and plugs in the VCI
// stand-in, creates LinyingApplication from the manifest and then the launcher, MainActivity, as Android would
// (with the host's part for DiagService and the user's "allow" on the storage request), and reports what the main
// screen shows, with a PNG of its window. Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
package com.obvefen.start;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvefen.app.LinyingApplication;
import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.stub.Host;
import com.obvefen.stub.StubServer;
import com.obvefen.stub.VciDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        LinyingApplication app = (LinyingApplication) RuntimeEnvironment.getApplication();
        StubServer server = Host.startServer(new File(System.getProperty("stub.server.data")),
                new File("target/stub-server"));
        Host.bindDiagService(app);
        Host.grantStorage(app);

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(2000);
        // The adapter is plugged in once the main screen is up: it connects and its version is read.
        new VciDevice().attach();
        idle(4000);

        System.out.println("== " + app.getClass().getSimpleName() + " started " + main.getClass().getSimpleName());
        report(main.getWindow().getDecorView(), "");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName() + ":");
                report(dialog.getWindow().getDecorView(), "  ");
            }
        }
        System.out.println("== VCI hardWare=" + app.applicationSP.getValue("hardWare")
                + " serial=" + new ActiveObject().getVciTemp());

        View decor = main.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start/main-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window: " + png.getAbsolutePath());
        server.stop();
    }

    // Runs the main looper for the given time, as Android's main thread would.
    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    // The shown views that carry an id: their id name, text or image resource.
    private static void report(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            String name = view.getResources().getResourceEntryName(view.getId());
            String what = view.getClass().getSimpleName();
            if (view instanceof TextView) {
                what += " \"" + ((TextView) view).getText() + "\"";
            } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
                int res = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
                what += res > 0 ? " @drawable/" + view.getResources().getResourceEntryName(res) : " (image)";
            }
            System.out.println(indent + name + ": " + what);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                report(group.getChildAt(i), indent);
            }
        }
    }
}
