package com.obvefen.app.utils;

import com.marvin.utils.MGLog;
import com.obvefen.diag.DiagJni;

/**
 * Runs a diagnosis module on its own thread: loads the library that DiagService copied (DiagJni.libName) and runs
 * the module's steps while isRunning is true; the service's shutDownThread(false) ends it.
 */
public class ServiceRunnable implements Runnable {
    public volatile boolean isRunning = true;
    private final DiagJni diagJni;

    public ServiceRunnable(DiagJni diagJni) {
        this.diagJni = diagJni;
    }

    @Override
    public void run() {
        MGLog.i("module start:" + DiagJni.libName);
        System.load(DiagJni.libName);
        while (isRunning) {
            diagJni.run();
        }
        MGLog.i("module end:" + DiagJni.libName);
    }
}
