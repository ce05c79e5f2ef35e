/*
 * A process-wide singleton that links a bound DiagService to a USB connection. It binds the
 * service and registers a Transfer stub, so the service's send, receive and purge calls reach
 * UsbCom through this class. UsbCom reports connect results through usbConnCallback, which updates
 * the device status and passes it to the ConnDeviceCallback. Outgoing data is logged with a 0x01
 * head byte, incoming with a 0x02 head byte. Incoming bytes are buffered in a queue so that a read
 * returns at most the requested length. setConnDeviceCallback must run before startConnecting,
 * because every connect outcome calls that callback.
 */
package com.obvefen.gui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.marvin.utils.MGLog;
import com.marvin.utils.StringUtils;
import com.obvefen.ITaskBinder;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.Transfer;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.update.Eps158PlcUpdate;
import com.obvefen.app.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @描述： 连接单例类
 */
public class ConnDevices {
    private ConnDeviceCallback connDeviceCallback;
    private Context context;
    /**
     * Static, together with connDevices, so instance() can tell whether the service proxy has
     * arrived yet.
     */
    private static ITaskBinder mService;
    private static ConnDevices connDevices = null;
    private UsbCom usbCom;
    private boolean killService;
    private DeviceStatus deviceStatus = DeviceStatus.UsbNoConn;
    /**
     * One-byte direction markers put before each log record: sendHead for sent data, reciveHead
     * for received data.
     */
    private byte[] sendHead = {0x01};
    private byte[] reciveHead = {0x02};
    private byte[] rxDat = null;
    public boolean bUsb = false;
    /**
     * Holds received bytes not yet returned to a caller. offer drops bytes once all 1024 slots are
     * full.
     */
    private BlockingQueue queue = new LinkedBlockingQueue(1024);

    /**
     * 构造单例 私有化
     *
     * @param context
     */
    private ConnDevices(Context context) {
        this.context = context;
        // Binding is asynchronous, so mService stays null until onServiceConnected runs.
        bindService();
        usbCom = UsbCom.instance();
        //注册广播  注册获取权限
        usbCom.registetUsb();
        usbCom.setUsbConnCallback(usbConnCallback);
    }

    /**
     * 构造实例
     *
     * @param context
     * @return
     */
    public static synchronized ConnDevices instance(Context context) {
        // A new instance is built, and the service bound again, on every call made before
        // onServiceConnected sets mService.
        if (connDevices == null || mService == null) {
            connDevices = new ConnDevices(context);
        }
        return connDevices;
    }

    /**
     * 绑定服务
     */
    public void bindService() {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, DiagService.class);
        intent.putExtras(bundle);
        context.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
    }

    public UsbConnCallback usbConnCallback = new UsbConnCallback() {
        @Override
        public void connSuss() {
            // Logging stops before the success report. Then setVersion queries the now-connected
            // device through the service.
            stopLog();
            bUsb = true;
            setDeviceStatus(DeviceStatus.UsbConn);
            // Throws if setConnDeviceCallback was never called.
            connDeviceCallback.connSucc(deviceStatus);
            setVersion();
        }

        @Override
        public void connFaild() {
            setDeviceStatus(DeviceStatus.UsbNoConn);
            connDeviceCallback.connFaild(deviceStatus);
        }

        @Override
        public void connFaild(String faild) {
            setDeviceStatus(DeviceStatus.UsbNoConn);
            connDeviceCallback.connFaild(deviceStatus, faild);
        }

        @Override
        public void usbInsertListen() {

        }
    };

    /**
     * 解绑服务
     */
    public void unbindService(boolean killService) {
        // Set before the kill, so the disconnect that the kill causes does not make
        // onServiceDisconnected bind again.
        this.killService = killService;
        try {
            if (mService != null) {
                int pid = mService.getProcessPid();
                // Kills the service's process using the pid the service itself reports.
                android.os.Process.killProcess(pid);
                mService = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 硬件开始连接
     */
    public void startConnecting() {
        //判断是否有USB插入
        if (usbCom.usbInsert()) {
            //如果插入 判断连接情况
            usbCom.init();
        } else {
            // With no device present, failure is reported at once with status UsbNoConn.
            usbConnCallback.connFaild();
        }

    }

    public void setVersion() {
        try {
            // Both are remote calls; a RemoteException, or a null mService, lands in the catch
            // below.
            String hardVersion = mService.getVersions();
            String sn = mService.getSN();
            if (hardVersion != null) {
                LinyingApplication.instance().applicationSP.putValue("hardWare", hardVersion);
            }
            if (sn != null) {
                ActiveObject activeObject = new ActiveObject();
                activeObject.setVciTemp(sn);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     *
     * @param writeData
     * @param writeDatalen
     * @return
     */
    public int sendData(byte[] writeData, int writeDatalen) {
        // A null buffer is not logged but is still passed on to usbCom.
        if (writeData != null) {
            byte[] wirteDatLog = FileUtils.byteMergerAll(sendHead, writeData);
            //写数据log
            writeLogData(wirteDatLog);
        }
        return usbCom.sendData(writeData, writeDatalen);
    }

    /**
     * 接收数据
     *
     * @param readDatalen
     * @return
     */
    public byte[] recvData(int readDatalen) {
        // New bytes are added behind any surplus left from earlier reads, so older bytes come out
        // first.
        rxDat = usbCom.recvData(readDatalen);
        if (rxDat != null) {
            for (int i = 0; i < rxDat.length; i++) {
                queue.offer(rxDat[i]);
            }
        }

        if (queue.isEmpty()) {
            return null;
        } else {
            int datalen = queue.size();
            // Returns the smaller of the bytes buffered and the bytes requested. For example, 3
            // left over plus 5 read, with readDatalen 4, returns 4 bytes and keeps 4 queued.
            rxDat = new byte[datalen <= readDatalen ? datalen : readDatalen];
            try {
                for (int i = 0; i < rxDat.length; i++) {
                    rxDat[i] = (Byte) queue.poll();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }
        //接收数据log
        if (rxDat != null) {
            try {
                byte[] reciveDatLog = FileUtils.byteMergerAll(reciveHead, rxDat);
                MGLog.d("GUIRECIVE", StringUtils.bytesToHex(reciveDatLog));
                writeLogData(reciveDatLog);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rxDat;
    }

    /**
     * 写log
     *
     * @param data
     */
    public void writeLogData(byte[] data) {
        //写数据log
        try {
            // Appends only while the service is bound and its log file already exists; a missing
            // file is not created.
            if (mService != null && mService.getLogPath() != null && new File(mService.getLogPath()).exists()) {
                org.apache.commons.io.FileUtils.writeByteArrayToFile(new File(mService.getLogPath()), data, true);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(DeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public void setConnDeviceCallback(ConnDeviceCallback connDeviceCallback) {
        this.connDeviceCallback = connDeviceCallback;
    }

    /**
     * 绑定服务连接
     */
    private ServiceConnection mConnection = new ServiceConnection() {
        /**
         * 第一次绑定
         * @param componentName
         * @param iBinder
         */
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // Converts the binder into a proxy, then registers the stub so the service can drive
            // USB input and output through this class.
            mService = ITaskBinder.Stub.asInterface(iBinder);
            try {
                mService.registerTransferCallback(transfer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * 服务断开
         * @param componentName
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // An unexpected disconnect binds the service again unless unbindService set
            // killService.
            if (!killService) {
                //如果没有手动解绑，则再次绑定服务
                bindService();
            }
        }
    };

    public ITaskBinder getmService() {
        return mService;
    }

    public UsbCom getUsbCom() {
        return usbCom;
    }

    public void startLog() {
        // Each call creates a fresh Eps158PlcUpdate over the shared usbCom.
        new Eps158PlcUpdate(usbCom).startLog();
    }

    public void stopLog() {
        new Eps158PlcUpdate(usbCom).stopLog();
    }

    //回调函数
    Transfer transfer = new Transfer.Stub() {

        /**
         * 发送数据
         *
         * @param writeData
         * @param writeDatalen
         * @return
         * @throws RemoteException
         */
        @Override
        public int sendData(byte[] writeData, int writeDatalen) throws RemoteException {
            // Goes through the static connDevices, which is the latest singleton and not
            // necessarily the instance that built this stub.
            return connDevices.sendData(writeData, writeDatalen);
        }

        /**
         * 接收数据
         *
         * @param readDatalen
         * @return
         * @throws RemoteException
         */
        @Override
        public byte[] recvData(int readDatalen) throws RemoteException {
            return connDevices.recvData(readDatalen);
        }

        /**
         * 清空缓存
         *
         * @throws RemoteException
         */
        @Override
        public void purge() throws RemoteException {
            // Clears only the USB side; bytes already held in this class's queue are kept.
            usbCom.purge();
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean result = false;
            try {
                // A RemoteException during dispatch is printed and reported as false, meaning the
                // transaction was not handled.
                result = super.onTransact(code, data, reply, flags);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            return result;
        }
    };
}
