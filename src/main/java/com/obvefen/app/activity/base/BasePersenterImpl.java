/*
 * Shared presenter for the base activities; it ties device connection, battery, network state and
 * firmware checks to a BaseViewInfo screen. The constructor sets the battery callback and the
 * connection callback, and then draws the current device status. Every connection result goes
 * through initBaseView to refresh the icon and hide the connecting dialog. A successful connection
 * also starts a firmware check a second later, which may show an update dialog.
 * registerViewRefresh and unregisterViewRefresh must be called in pairs around the receiver that
 * updates the network title and retries connection.
 */
package com.obvefen.app.activity.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.marvin.entity.ReqResponse;
import com.marvin.utils.MGLog;
import com.obvefen.app.Interface.BatteryCallback;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.Battery;
import com.obvefen.app.entity.DeviceStatus;
import com.obvefen.app.entity.EntFirmware;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.BatteryUtil;
import com.obvefen.app.weight.DialogAppHardUpdate;
import com.obvefen.gui.ConnDeviceCallback;
import com.obvefen.gui.ConnDevices;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The context is cast to BaseActivity in enableImmersiveMode and in the capture branch, so those
 * paths throw ClassCastException unless the context is such an activity.
 */
public class BasePersenterImpl implements BasePersenterInfo,BaseModelInfo {
    private BaseViewInfo baseViewInfo;
    private Context context;
    private Battery battery;
    /**
     * A fresh ActiveObject whose VCI values pick the device for the firmware query in
     * checkNetHardware.
     */
    private ActiveObject activeObject;
    private ConnDevices connDevices;
    BatteryUtil batteryUtil;
    public BasePersenterImpl(final BaseViewInfo baseViewInfo, Context context) {
        this.baseViewInfo = baseViewInfo;
        this.context = context;

        battery = new Battery();
        activeObject = new ActiveObject();
        connDevices = ConnDevices.instance(context);
        // The battery listener is registered only after the callback is set, so even the first
        // reading reaches the view through batteryCallback.
        batteryUtil = BatteryUtil.instance(context, null);
        batteryUtil.setBatteryCallback(batteryCallback);
        batteryUtil.registerListen();

        // Draws the status the connection singleton already holds, so the icon is right before any
        // connection callback fires.
        initBaseView(connDevices.getDeviceStatus());

        connDevices.setConnDeviceCallback(new ConnDeviceCallback() {
            @Override
            public void connecting() {
            }

            @Override
            public void connSucc(DeviceStatus ds) {
                initBaseView(ds);
                // The firmware check runs on its own thread after a one second pause. If the sleep
                // is interrupted the exception is only printed, and the check still runs.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                       try {
                           Thread.sleep(1000);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                        checkNetHardware();
                    }
                }).start();

               
            }

            @Override
            public void connFaild(DeviceStatus ds) {
                // Both failure callbacks redraw the status, which also hides the connecting
                // dialog; the two-argument form logs the message as well.
                initBaseView(ds);
            }

            @Override
            public void connFaild(DeviceStatus ds, String msg) {
                initBaseView(ds);
                MGLog.i(msg);
            }
        });
    }


    /**广播监听
     * 刷新界面
     */
    public void registerViewRefresh(){
        // The connectivity action and DialogDeviceStatus's "REFLASH_CONNEC" are added to this filter.
        // The "CAPTUREACTIVITY" branch in the receiver fires only where that action is also registered.
        IntentFilter intentFilter = new IntentFilter();
        // Objects.equals is used in the receiver, so a broadcast with a null action matches none
        // of the branches.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("REFLASH_CONNEC");
        context.registerReceiver(dataReceiver, intentFilter);
    }

    /**
     * Ends what registerViewRefresh started.
     */
    public void unregisterViewRefresh(){
        // Android throws IllegalArgumentException when the receiver is not registered, so call
        // this only after registerViewRefresh.
        context.unregisterReceiver(dataReceiver);
    }
    /**广播接收数据
     * 刷新网络状态提示
     */
    private BroadcastReceiver dataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context content, Intent intent) {
            String action = intent.getAction();

            if (Objects.equals(action, ConnectivityManager.CONNECTIVITY_ACTION)){
                ConnectivityManager connectivityManager = (ConnectivityManager) content
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo =null;
                // If there is no connectivity service or no active network, mNetworkInfo stays
                // null, and the red network-failure title is shown.
                if (connectivityManager != null) {
                    mNetworkInfo = connectivityManager.getActiveNetworkInfo();
                }
                if (mNetworkInfo != null&&mNetworkInfo.isConnected()){
                    baseViewInfo.setTitleHide();
                } else  {
                    baseViewInfo.setTitle(content
                            .getResources().getString(R.string.network_faild),Color.RED);
                }
            }

            // DialogDeviceStatus asks for a new connection attempt.
            if (Objects.equals(action, "REFLASH_CONNEC")) {
                // Retries only while neither Bluetooth nor USB is connected (see connectDevices).
                connectDevices();
            }

            if (Objects.equals(action, "CAPTUREACTIVITY")){
                ((BaseActivity) content).showCaptureDia();
            }

        }

    };
    /**
     * 刷新界面
     */
    @Override
    public void initBaseView(DeviceStatus ds) {
        // Every case below assigns a drawable, so the 0 is never passed on. A null ds throws
        // NullPointerException at the switch.
        Integer status  = 0;
        switch (ds) {
            case BluetoothConn:
                status = R.drawable.bt_connected;
                break;
            // BlueError and BlueNoConn share the Bluetooth-disconnected icon. Any state not listed
            // falls to the default and shows the USB-disconnected icon.
            case BlueError:
                status = R.drawable.bt_disconnect;
                break;
            case BlueNoConn:
                status = R.drawable.bt_disconnect;
                break;
            case UsbConn:
                status = R.drawable.bt_usb_connected;
                break;
            case UsbNoConn:
                status = R.drawable.bt_usb_disconnect;
                break;
            default:
                status  = R.drawable.bt_usb_disconnect;
                break;
        }
        // The connecting dialog opened by connectDevices is hidden on every status update, whether
        // it is success or failure.
        baseViewInfo.dialogConnectHide();
        baseViewInfo.setConnectionStatus(status);
        baseViewInfo.reflashVci();
    }

    /**
     * 沉浸式状态
     */
    @Override
    public void enableImmersiveMode() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        // The immersive flags are applied only on API 19 and above, while the listener, which does
        // nothing, is set on every version.
        if (currentapiVersion >= Build.VERSION_CODES.KITKAT) {
            ((BaseActivity)context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
        ((BaseActivity)context).getWindow().getDecorView().
                setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int flags) {
                    }
                });
    }

    @Override
    public void showDia(Dialog dia) {
        showGlobalDia(dia);
    }

    @Override
    public void showGlobalDia(Dialog dia) {
        try {
            MGLog.i("show dialog:"+dia.getClass().getName());
            // Uses the application's current foreground activity, not this.context, and returns
            // without showing anything if there is none or it is finishing.
            Activity activity = LinyingApplication.instance.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            //显示前临时禁止dialog获取焦点，并沿用当前界面的系统UI状态
            dia.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dia.getWindow().getDecorView().setSystemUiVisibility(activity.getWindow().getDecorView().getSystemUiVisibility());
            dia.show();
            // Focus is restored only after show, so the dialog can take input once its window
            // already carries the activity's system UI flags.
            dia.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // Reapplies the activity window's own attributes after the dialog appears.
            windowManager.updateViewLayout(activity.getWindow().getDecorView(), activity.getWindow().getAttributes());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void connectDevices() {
        // Does nothing when already connected by Bluetooth or USB, so repeated calls from onStart
        // or the broadcast are harmless.
        if (connDevices.getDeviceStatus() != DeviceStatus.BluetoothConn &&
                connDevices.getDeviceStatus() != DeviceStatus.UsbConn){
            baseViewInfo.dialogConnectShow();
                // startConnecting runs on a new thread. The dialog shown above is hidden by
                // initBaseView, which the connection callbacks set in the constructor call.
                Observable.create(new Observable.OnSubscribe<DeviceStatus>() {
                    @Override
                    public void call(Subscriber<? super DeviceStatus> subscriber) {
                        connDevices.startConnecting();
                    }
                }).subscribeOn(Schedulers.newThread())
                        .observeOn(Schedulers.newThread())
                        .subscribe(new Action1<DeviceStatus>() {
                            @Override
                            public void call(DeviceStatus status) {

                            }
                        });
        }
    }


    @Override
    public void unBindService() {
        //解绑连接服务
        connDevices.unbindService(false);
    }
    @Override
    public void setDebugMode() {

    }


    @Override
    public void checkNetHardware() {
      // Queries by the stored VCI, or by the temporary VCI when the stored one is an empty string.
      Call<ReqResponse<EntFirmware>> fimrwares =  HttpMethods.getGitHubService().reqNetFirmware(activeObject.getVci().isEmpty()?activeObject.getVciTemp():activeObject.getVci());
        fimrwares.enqueue(new Callback<ReqResponse<EntFirmware>>() {
            @Override
            public void onResponse(Call<ReqResponse<EntFirmware>> call, Response<ReqResponse<EntFirmware>> response) {
                // An HTTP error or a body code other than 1 ends the check silently, with no
                // dialog.
                if (!response.isSuccessful()){
                    return;
                }
                if (response.body().getCode()!=1){
                    return;
                }
                try {
                    // Versions are compared as floats. With remote "2.1" and stored "2.05", 2.1 >
                    // 2.05, so the dialog shows. With stored "1.10" and remote "1.9", 1.9 > 1.1,
                    // so it also shows. A non-numeric version string is caught below.
                    if (Float.valueOf(response.body().getData().getVersions()) > Float.valueOf(LinyingApplication.instance().applicationSP .getValue("hardWare"))){
                        // Both button callbacks passed here do nothing.
                        DialogAppHardUpdate updateDia = new DialogAppHardUpdate(context, response.body().getData(), new DialogAppHardUpdate.OnclickLisenter() {
                            @Override
                            public void onsure() {

                            }

                            @Override
                            public void oncancle() {

                            }
                        });
                        updateDia.show();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<EntFirmware>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Set on batteryUtil in the constructor; it forwards the icon level and the full Battery
     * reading to the view.
     */
    public BatteryCallback batteryCallback = new BatteryCallback() {
        @Override
        public void setBatteryImage(int bat_value) {
            baseViewInfo.setBatteryImage(bat_value);
        }

        @Override
        public void setBattery(Battery battery) {
            baseViewInfo.setBatteryObject(battery);

        }
    };

    @Override
    public void registerBroadcastReceiver() {

    }
}
