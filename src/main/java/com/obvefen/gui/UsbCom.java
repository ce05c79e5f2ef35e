/*
 * Singleton that finds a supported USB serial adapter, obtains permission, opens it and moves
 * bytes to and from it with the usb-serial-for-android library. Set the callback first, because
 * usbConnCallback is called without a null check. usbInsert must run before init, since only
 * usbInsert sets vciVersion, which open and sendData consult. registetUsb makes the receiver call
 * init again when a device is attached or permission is granted. Once the port is open, a
 * SerialInputOutputManager pushes each received byte into a bounded queue that recvData drains,
 * while sendData writes directly to the port.
 */
package com.obvefen.gui;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.marvin.utils.MGLog;
import com.marvin.utils.StringUtils;
import com.obvefen.app.LinyingApplication;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class UsbCom{

    public static UsbCom usbCom;
    private final String TAG = UsbCom.class.getSimpleName();
    private SerialInputOutputManager mSerialIoManager;
    private UsbManager mUsbManager;

    private UsbSerialPort sPort = null;
    private Context context = null;

    /**
     * The executor has one thread, so a newly submitted reader starts only after the previous
     * reader's run has returned.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Raw queue of boxed Bytes holding up to 4096 received bytes. When it is full, offer returns
     * false and new bytes are dropped until recvData or purge makes room.
     */
    private BlockingQueue queue = new LinkedBlockingQueue(4096);
    /**
     * While this is null, open skips the VCI_2 parameters and sendData skips the VCI_3 reader
     * pause.
     */
    public VCI_VERSION vciVersion;
    private UsbDeviceConnection connection;
    
    private UsbCom() {
        context = LinyingApplication.instance;
    }

    public static UsbCom instance() {
        if (usbCom == null) {
            usbCom = new UsbCom();
        }
        return usbCom;
    }

    private final String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    /**
     * Relies on the mUsbManager that init sets just before calling this.
     */
    void requestUserPermission(UsbDevice dev) {
        PendingIntent pi = PendingIntent.getBroadcast(context, 0,
                new Intent(ACTION_USB_PERMISSION), 0);
        mUsbManager.requestPermission(dev, pi);
    }

    /**
     * stop() only asks the running manager to finish. Clearing the field lets startIoManager build
     * a fresh one.
     */
    void stopIoManager() {
        if (mSerialIoManager != null) {
            Log.i(TAG, "Stopping io manager ..");
            mSerialIoManager.stop();
            mSerialIoManager = null;
        }
    }

    void startIoManager() {
        if (sPort != null) {
            Log.i(TAG, "Starting io manager ..");
            mSerialIoManager = new SerialInputOutputManager(sPort, mListener);
            mExecutor.submit(mSerialIoManager);
        }
    }

    void onDeviceStateChange() {
        stopIoManager();
        startIoManager();
    }

    public void close() {
        if (sPort == null) {
            return;
        } else {
            stopIoManager();
            try {
                sPort.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
            sPort = null;

            usbConnCallback.connFaild();

        }
    }

    /**
     * Closes the port first, ignoring errors such as it not being open yet, then reopens it on
     * connection. Only VCI_2 gets setParameters: 115200 baud, 8 data bits, 1 stop bit, parity 0.
     */
    boolean open() {
        if (sPort == null) {
            return false;
        }
        try {
            sPort.close();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            sPort.open(connection);
            if(VCI_VERSION.VCI_2 == vciVersion){
                sPort.setParameters(115200, 8, 1, 0);
            }

            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void registetUsb() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        myIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        myIntentFilter.addAction(ACTION_USB_PERMISSION);
        context.registerReceiver(usbReceiver, myIntentFilter);
    }
   
    /**
     * Also sets mUsbManager. If both adapter types are attached, the one listed last decides
     * vciVersion.
     */
    public boolean usbInsert(){
    	boolean isInsert = false;
    	  mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
          for (UsbDevice device : mUsbManager.getDeviceList().values()) {
              if(device.getVendorId() == 0x0403 && device.getProductId() == 0x6001){
            	  vciVersion = VCI_VERSION.VCI_2;
                  isInsert = true;
              }
              if(device.getVendorId() == 0x0483 && device.getProductId() == 0x5710){
              	  vciVersion = VCI_VERSION.VCI_3;
                    isInsert = true;
               }
          }
          return isInsert;
    }

    private BroadcastReceiver usbReceiver = new BroadcastReceiver(){
        public void onReceive(Context context, Intent intent) {
        	String action=intent.getAction();
            // A detach only reports the failure; close() is not called here.
            if(action.equals(UsbManager.ACTION_USB_DEVICE_DETACHED)){
                usbConnCallback.connFaild("usb spigot pull out");
            }
            if(action.equals(UsbManager.ACTION_USB_DEVICE_ATTACHED)){
                init();
            }
            // The user's answer to requestUserPermission.
            if(action.equals(ACTION_USB_PERMISSION)){
                if(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)){
                    init();
                }else{
                    usbConnCallback.connFaild("usb permission denied");
                }
            }
        }
    };

    public UsbConnCallback usbConnCallback;

    /**
     * Takes port 0 of the first driver whose device matches either vendor/product pair, so the
     * order from findAllDrivers decides between two attached adapters.
     */
    public void init() {


        mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbSerialPort port = null;
        // Find all available drivers from attached devices.
        final List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(mUsbManager);
        for (final UsbSerialDriver driver : drivers) {
             final List<UsbSerialPort> ports = driver.getPorts();
            if( ports.get(0).getDriver().getDevice().getVendorId() == 0x0403 
              && ports.get(0).getDriver().getDevice().getProductId() == 0x6001){
        	  port = ports.get(0);
        	  break;
            }
            
            if( ports.get(0).getDriver().getDevice().getVendorId() == 0x0483 
                && ports.get(0).getDriver().getDevice().getProductId() == 0x5710){
          	  port = ports.get(0);
          	  break;
              }
        }

        if(port == null){
            usbConnCallback.connFaild("no found usb devices");
            return;
        }
        // Opened once the user allows it: the answer comes back to usbReceiver.
        if(!mUsbManager.hasPermission(port.getDriver().getDevice())){
            requestUserPermission(port.getDriver().getDevice());
            return;
        }
        // sPort changes only once permission is held, so a pending request leaves the previous
        // port in place.
        sPort = port;

        connection = mUsbManager.openDevice(sPort.getDriver().getDevice());
        // On a null connection the port is dropped and connFaild() is reported without a message.
        if (connection == null) {
            sPort = null;
            usbConnCallback.connFaild();
            return;
        }
        
        if(!open()){
            usbConnCallback.connFaild("open usb faild");
            return;
        }
        
        
        // Starts the reader on the newly opened port and replaces any reader left from an earlier
        // init.
        onDeviceStateChange();
        
        usbConnCallback.connSuss();
    }

    /**
     * Returns null when there is no port or nothing is queued. Otherwise it returns the smaller of
     * the queued count and max, in arrival order: with 30 bytes queued and max 22, it returns 22
     * and 8 wait for the next call.
     */
    public byte[] recvData(int max) {
        if (sPort == null) {
            return null;
        }
        if (queue.isEmpty()) {
            return null;
        }


        int length = queue.size();
        if (length > max) {
            length = max;
        }
        byte[] ret = new byte[length];
        for (int i = 0; i < ret.length; i++) {

            ret[i] = (Byte) queue.poll();

        }

        return ret;
    }

    public int sendData(byte[] bs) {
        return sendData(bs, bs.length);
    }

    /**
     * Copies the first len bytes, so a len above bs.length makes arraycopy throw, and writes them
     * with a 2000 ms timeout. Returns the write result, or 0 when there is no port or the write
     * throws.
     */
    public int sendData(byte[] bs, int len) {
        MGLog.d("GUISEND", StringUtils.bytesToHex(bs));
        // For VCI_3 the reader is stopped before the write and started again after it. VCI_2 keeps
        // reading during writes.
        if(vciVersion == VCI_VERSION.VCI_3){
            stopIoManager();
        }
        if (sPort == null) {
            return 0;
        }

        byte[] data = new byte[len];
        System.arraycopy(bs, 0, data, 0, data.length);
        int status = 0;
        try {
            status = sPort.write(data, 2000);
        } catch (Exception e) {
             e.printStackTrace();
        }
        if(vciVersion == VCI_VERSION.VCI_3){
            startIoManager();
        }


        return status;
    }


    final SerialInputOutputManager.Listener mListener = new SerialInputOutputManager.Listener() {

        // Only logs, so after a read failure no data reaches the queue until startIoManager runs
        // again.
        public void onRunError(Exception e) {
            Log.d(TAG, "Runner stopped.");
        }

        public void onNewData(final byte[] data) {

            for (int i = 0; i < data.length; i++) {
                queue.offer(data[i]);
            }
        }
    };

    public void purge() {
        // Drops the queued bytes without touching the port or the reader.
        queue.clear();
    }
    public void setUsbConnCallback(UsbConnCallback usbConnCallback){
        this.usbConnCallback = usbConnCallback;
    }


    enum VCI_VERSION{
        VCI_2,VCI_3
    }
}
