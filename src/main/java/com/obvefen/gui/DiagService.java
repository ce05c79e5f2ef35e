/*
 * Bound Android service whose binder lets clients drive a native diagnostic library through
 * ComJni. A client calls run() with a base directory. The library under diag/armeabi-v7a is copied
 * into the app's private jniLibs directory, its path goes into DiagJni.libName, and a
 * ServiceRunnable around the shared DiagJni starts on a new thread. GUI answers come back through
 * the set* methods, each packing a byte or a NUL-terminated string into comJni.setGUIBuf under a
 * buffer id. getVersions and getSN exchange fixed request frames with the adapter, and setTaskID
 * names the log file from the run() path, the task id and the last parsed hardware version.
 */
package com.obvefen.gui;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.marvin.utils.MGLog;
import com.marvin.utils.ObjectUtils;
import com.obvefen.ITaskBinder;
import com.obvefen.ITaskCallback;
import com.obvefen.app.Transfer;
import com.obvefen.app.utils.ServiceRunnable;
import com.obvefen.diag.DiagJni;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DiagService extends Service {

	/**
	 * Static, so the Transfer registered through registerTransferCallback is shared by the whole
	 * process and replaced by each later registration.
	 */
	public static Transfer transfer;
    /**
     * Static slot for one client callback: registerCallback replaces it, and passing null there
     * clears it.
     */
    public static ITaskCallback mCallback;

    static DiagJni diagJni = new DiagJni();
    /**
     * Hardware version text placed in log file names; it stays "V0.00" until getVersions parses a
     * reply.
     */
    public String HARDWARE = "V0.00";

    /**
     * Base directory from the most recent run(). setTaskID builds the log name from it, so run()
     * must come first.
     */
    static String opath = "";
    ComJni comJni = ComJni.instance();
    private ServiceRunnable serviceRunnable;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        MGLog.i("====onUnbind=====");
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        MGLog.i("====onCreate=====");
        super.onCreate();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        MGLog.i("onStart");
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MGLog.i("====onStartCommand=====");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        MGLog.i("====onDestroy=====");
        super.onDestroy();
    }

    private final ITaskBinder.Stub mBinder = new ITaskBinder.Stub() {

        public boolean isTaskRunning() throws RemoteException {
            return false;
        }

        public void stopRunningTask() {
            MGLog.i("stopRunningTask");
            // Ends every thread in the process, including the one started by run(); shutDownThread
            // only sets the runnable's isRunning flag.
            android.os.Process.killProcess(getProcessPid());

        }

        public void registerCallback(ITaskCallback cb) {
            MGLog.d("register!!!!!!!!!!!!!");
            if (cb != null)
                mCallback = cb;
            else
                mCallback = null;

        }

        public void unregisterCallback(ITaskCallback cb) {
            MGLog.d("unregister!!!!!!!!!!!!!");
            if (cb != null)
                mCallback = null;
        }

        // Returns the absolute path of the copy, or null when the source is missing or the copy
        // throws IOException.
        private String load(String libName) {

            File srcfile = new File(libName);
            if (!srcfile.exists())
                return null;

            File dir = getDir("jniLibs", Context.MODE_PRIVATE);
            File dstfile = new File(dir.getAbsolutePath() + File.separator + "libdiag-lib.so");

            // The destination name is fixed, so each run() overwrites the copy made by the
            // previous call.
            if (dstfile.exists())
                dstfile.delete();

            try {
                copyFileUsingFileChannels(srcfile, dstfile);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }

            return dstfile.getAbsolutePath();
        }

        // Example: param "/data/x" gives arm_lib "/data/x/diag/armeabi-v7a/libdiag-lib.so", which
        // is copied for DiagJni, and pkg_lib "/data/x/libdiag-lib.so", which only goes to
        // comJni.setExePath.
        public void run(String param) throws RemoteException {
            opath = param;

            String pkg_lib = String.format("%s/%s", param,
                    "libdiag-lib.so");
            String arm_lib = String.format("%s/diag/%s/%s", param,
                    "armeabi-v7a", "libdiag-lib.so");

            DiagJni.libName = load(arm_lib);

            if (DiagJni.libName == null) {
                MGLog.d(String.format("Can not find %s!", arm_lib));
                return;
            }

            comJni.setExePath(pkg_lib);

            // Each successful run() starts another thread and replaces serviceRunnable, so
            // shutDownThread reaches only the latest one.
            serviceRunnable = new ServiceRunnable(diagJni);
            new Thread(serviceRunnable).start();
        }

        public void shutDownThread(boolean isRunning) throws RemoteException {
            // Nothing runs when run() was never called or found no library.
            if (serviceRunnable != null) {
                serviceRunnable.isRunning = isRunning;
            }
        }

        public void setMsgBox(byte dwResult) {
            // dwResult is a signed byte, so 0xFF logs as -1 and MB_YES (0x7E) logs as 126.
            MGLog.d(String.format("setMsgBox:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0x0003, tobuf, tobuf.length);
        }

        // Sends the text to buffer 0x0006 first and then the result byte through setMsgBox.
        // setFileBox uses the reverse order and buffer 0x07D0.
        public void setInputBox(byte dwResult, String wstrVal) {
            MGLog.d(String.format("setInputBox:%d,%s", dwResult, wstrVal));
            // The trailing NUL terminates the string for the native side. getBytes() with no
            // argument uses the platform default charset.
            wstrVal = wstrVal + '\0';
            byte[] tobuf = wstrVal.getBytes();
            comJni.setGUIBuf(0x0006, tobuf, tobuf.length);

            setMsgBox(dwResult);
        }

        public void setFileBox(byte dwResult, String wstrVal) {
            MGLog.d(String.format("setFileBox:%d,%s", dwResult, wstrVal));
            wstrVal = wstrVal + '\0';

            setMsgBox(dwResult);
            byte[] tobuf = wstrVal.getBytes();
            comJni.setGUIBuf(0x07D0, tobuf, tobuf.length);
        }

        // setMenuValue, setDtcValue, setVerValue and setCdsSelectValue each write one byte to
        // buffer 0x0006, the same id setInputBox uses for its text.
        public void setMenuValue(byte dwResult) {
            MGLog.d(String.format("setMenuValue:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0x0006, tobuf, tobuf.length);
        }

        public void setDtcValue(byte dwResult) {
            MGLog.d(String.format("setDtcValue:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0x0006, tobuf, tobuf.length);
        }

        public void setVerValue(byte dwResult) {
            MGLog.d(String.format("setVerValue:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0x0006, tobuf, tobuf.length);
        }

        public void setCdsSelectValue(byte dwResult) {
            MGLog.d(String.format("setCdsSelectValue:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0x0006, tobuf, tobuf.length);
        }

        public void setCdsValue(byte dwResult) {
            MGLog.d(String.format("setCdsValue:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0xfffe, tobuf, tobuf.length);
        }

        public void setCdsUpdate(byte dwResult) {
            MGLog.d(String.format("setCdsUpdate:%d", dwResult));
            byte[] tobuf = new byte[1];
            // always sends the fixed update code, not the passed value
            tobuf[0] = (byte) 0xFC;
            comJni.setGUIBuf(0xfffd, tobuf, tobuf.length);
        }

        public void setActValue(byte dwResult) {
            MGLog.d(String.format("setActValue:%d", dwResult));
            byte[] tobuf = new byte[1];
            tobuf[0] = dwResult;
            comJni.setGUIBuf(0xfffb, tobuf, tobuf.length);
        }

        // HARDWARE holds whatever getVersions last stored, so call getVersions first if the real
        // version should appear in the name.
        public void setTaskID(long dwTask) {
            comJni.setTaskID(dwTask);
            MGLog.d(String.format("setTaskID:%d", dwTask));

            String timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                    .format(new Date(System.currentTimeMillis()));
            String fileName = null;

            // Example: opath "/sdcard/eps158/car/v1" has index 8, so the path part is "/car/v1"
            // and becomes "_car_v1". Without "eps158" the index is -1 and the name starts at the
            // sixth character. If opath is shorter than that, as when run() has not been called,
            // substring throws and no log file is created.
            int index = opath.indexOf("eps158");
            MGLog.i("opath" + opath);

            try {

                String hardware = ObjectUtils.convertToStr(HARDWARE, "");
                fileName = opath.substring(index + 6);
                fileName = fileName.replace("/", "_");

                // %04x prints dwTask as at least four lowercase hex digits, so task 42 becomes
                // 002a. The timestamp has 17 digits, down to milliseconds.
                comJni.createLogFile(String.format("%s_%04x_%s_%s.log",
                        fileName, dwTask, timestamp, hardware));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void setCurrentPath(String path) throws RemoteException {
            comJni.setCurrentPath(path);
        }

        public int getProcessPid() {
            return android.os.Process.myPid();// 得到进程号
        }

        // Sends a fixed request frame, waits 500 ms and reads up to 22 reply bytes, then takes the
        // 8 bytes at offset 8 as version text.
        public String getVersions() {
            try {
                byte[] tobuf = new byte[] { (byte) 0xAA, (byte) 0xAF, 0x06,
                        0x0C, 0x00, (byte) 0xB2, (byte) 0xFF, 0x18,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                        (byte) 0x5A };
                comJni.PurgeComm();
                comJni.sendData(tobuf, tobuf.length);
                try {

                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                byte[] buf = comJni.recvData(22);
                byte[] bufHardVersion = new byte[8];
                // A reply shorter than 16 bytes makes arraycopy throw. The outer catch then
                // returns HARDWARE unchanged.
                System.arraycopy(buf, 8, bufHardVersion, 0,
                        bufHardVersion.length);

                try {
                    String vciHardVersion = new String(bufHardVersion, "UTF-8");

                    // Keeps the first two dot-separated parts, so "1.02.3" becomes "1.02". Text
                    // without a dot leaves HARDWARE as it was.
                    String[] versions = vciHardVersion.split("\\.");
                    if (versions.length >= 2) {
                        HARDWARE = versions[0] + "." + versions[1];
                    }
                } catch (UnsupportedEncodingException e) {
                    HARDWARE = "0.00";
                    e.printStackTrace();
                }

                MGLog.i("HARDWARE:" + HARDWARE);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return HARDWARE;

        };

        @Override
        public void registerTransferCallback(Transfer transfer)
                throws RemoteException {
            DiagService.transfer = transfer;
        }

        @Override
        public void unregisterTransferCallback(Transfer transfer)
                throws RemoteException {

        }

        @Override
        public String getLogPath() throws RemoteException {
            return comJni.getLogPath();
        }


        // Same exchange as getVersions with its own request frame, but it takes 12 bytes from
        // offset 4. Any exception, including a short reply or an interrupted sleep, returns the
        // empty string.
        public String getSN(){
            String sn = "";
            byte[] tobuf = new byte[] { (byte) 0xAA, (byte) 0xAF, 0x07, 0x0C,
                    0x00, (byte) 0xB2, (byte) 0xFF, 0x18, (byte) 0xff,
                    (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff,
                    (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x5B };
            comJni.PurgeComm();
            comJni.sendData(tobuf, tobuf.length);
            try {
                Thread.sleep(500);
                byte[] buf = comJni.recvData(22);
                byte[] bufName = new byte[12];
                System.arraycopy(buf, 4, bufName, 0, bufName.length);
                String vciName = new String(bufName, "UTF-8");
                MGLog.i("vciName:" + vciName);

                sn = vciName;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return sn;
        }

        // A RemoteException from dispatch is logged, and the call reports false instead of passing
        // the exception on.
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {

            boolean result = false;
            try {
                result = super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }
    };

    /**
     * Copies the whole source in one transferFrom call, and try-with-resources closes both
     * channels. An IOException from opening or copying reaches load().
     */
    private static void copyFileUsingFileChannels(File source, File dest)
            throws IOException {
        try (FileChannel inputChannel = new FileInputStream(source).getChannel();
             FileChannel outputChannel = new FileOutputStream(dest).getChannel()) {
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
