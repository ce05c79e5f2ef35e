// Stand-in for the Android system's part that Robolectric leaves out when the app runs here: creating DiagService
// when ConnDevices binds it, the user's "allow" on the storage request, and the product server and the VCI being
// there. Used by the start and by the tests.
package com.obvefen.stub;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.obvefen.gui.DiagService;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    // The port of the app's server_url setting.
    public static final int SERVER_PORT = 18080;

    /**
     * Builds DiagService as Android does on bindService(BIND_AUTO_CREATE) and hands its binder to the next bind.
     */
    public static DiagService bindDiagService(Application app) {
        DiagService service = Robolectric.buildService(DiagService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DiagService.class),
                service.onBind(new Intent(app, DiagService.class)));
        return service;
    }

    /**
     * The user taps "allow" on the storage request.
     */
    public static void grantStorage(Application app) {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Starts the stub server on the app's port with the given data folder.
     */
    public static StubServer startServer(File dataDir, File workDir) throws IOException {
        StubServer server = new StubServer(dataDir, workDir, SERVER_PORT);
        server.start();
        return server;
    }

    /**
     * Puts the diagnosis-module stand-in where DiagService.run() looks for the module's library.
     */
    public static void installModule(File moduleFolder) throws IOException {
        File lib = new File(moduleFolder, "diag/armeabi-v7a/libdiag-lib.so");
        org.apache.commons.io.FileUtils.copyFile(new File(System.getProperty("native.module")), lib);
    }
}
