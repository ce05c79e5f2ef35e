package com.obvefen.gui;

import android.os.RemoteException;

import com.marvin.utils.MGLog;
import com.obvefen.app.LinyingConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The running module's side of the service: what the GUI hands to the module, and the module's way to the VCI
 * (through the Transfer that ConnDevices registers with DiagService).
 */
public class ComJni {
    private static ComJni comJni;

    private String exePath;
    private String currentPath;
    private long taskID;
    private String logPath;
    private final Map<Integer, byte[]> guiBufs = new HashMap<>();

    private ComJni() {
    }

    public static synchronized ComJni instance() {
        if (comJni == null) {
            comJni = new ComJni();
        }
        return comJni;
    }

    public void setExePath(String exePath) {
        this.exePath = exePath;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setTaskID(long taskID) {
        this.taskID = taskID;
    }

    /**
     * Keeps the first len bytes of an answer under its id until the module reads it; a newer answer replaces it.
     */
    public synchronized void setGUIBuf(int id, byte[] buf, int len) {
        byte[] copy = new byte[len];
        System.arraycopy(buf, 0, copy, 0, len);
        guiBufs.put(id, copy);
    }

    /**
     * The module's read of an answer: returns it once, or null when none is waiting.
     */
    public synchronized byte[] getGUIBuf(int id) {
        return guiBufs.remove(id);
    }

    /**
     * Creates the comm log in LinyingConfig.LOGPATH; ConnDevices appends each frame to it.
     */
    public void createLogFile(String name) throws IOException {
        File file = new File(LinyingConfig.LOGPATH, name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        logPath = file.getAbsolutePath();
        MGLog.i("comm log:" + logPath);
    }

    public String getLogPath() {
        return logPath;
    }

    public void PurgeComm() {
        try {
            if (DiagService.transfer != null) {
                DiagService.transfer.purge();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int sendData(byte[] buf, int len) {
        try {
            if (DiagService.transfer != null) {
                return DiagService.transfer.sendData(buf, len);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public byte[] recvData(int len) {
        try {
            if (DiagService.transfer != null) {
                return DiagService.transfer.recvData(len);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }
}
