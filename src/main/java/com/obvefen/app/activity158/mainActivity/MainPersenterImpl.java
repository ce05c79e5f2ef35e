/*
 * Runs the presenter logic for the main screen, with a shared ActiveObject holding the device's
 * activation state and vci. It takes one AMap location fix, looks up the public IP on a background
 * thread, and reports both with the vci to the server. It pulls activation data from the server
 * into ActiveObject, re-checks it locally and has the view prompt when activation is failed, not
 * permanent or bound to another vci. It also offers an update dialog when the server reports a
 * newer version. Logs are packed into a password-protected 7z archive off the main thread,
 * uploaded, and deleted once the server confirms.
 */
package com.obvefen.app.activity158.mainActivity;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.marvin.entity.ReqResponse;
import com.marvin.utils.DeviceInfo;
import com.marvin.utils.MGLog;
import com.obvefen.app.LinyingConfig;
import com.obvefen.app.R;
import com.obvefen.app.entity.ActiveEntity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.entity.AppVersion;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;
import com.obvefen.app.utils.P7ZipApi;
import com.obvefen.app.utils.ZipCommand;
import com.obvefen.app.weight.DialogAppUpdate;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FileUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MainPersenterImpl implements MainPersenterInfo {

    /**
     * Created in initLocation and cleared by destroyLocation; startLocation and stopLocation use
     * it without a null check, so they need initLocation first and must not run after
     * destroyLocation.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private Context context;
    private MainViewInfo mainViewInfo;
    /**
     * updateRemoteDeviceInfo writes status, type and remark here and checkLocalActive reads them;
     * its vci keys every request and the log archive name.
     */
    private ActiveObject activeObject;
    private File logFolder;
    ActiveEntity activeEntity;

    String ipAddress = "";
    /**
     * Appended to on every fix and never reset in this class, so each logged message repeats all
     * earlier entries.
     */
    StringBuffer sb = new StringBuffer();
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(final AMapLocation location) {
            if (null != location) {
                //解析定位结果
                if (location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    // The IP lookup is subscribed on an io thread, and the result is also observed
                    // on io, so the location upload request is also started off the main thread.
                    Observable.create(new Observable.OnSubscribe<String>() {
                        @Override
                        public void call(Subscriber<? super String> subscriber) {
                            subscriber.onNext(DeviceInfo.getOutNetIP(context, 0));
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Action1<String>() {
                        @Override
                        public void call(String s) {
                            ipAddress = s;
                            sb.append("ipAddress:" + ipAddress + "\n");
                            sb.append("经    度    : " + location.getLongitude() + "\n");
                            sb.append("纬    度    : " + location.getLatitude() + "\n");

                            MGLog.i(sb.toString());
                            // The upload is skipped when the IP lookup gave an empty string or the
                            // device has no vci yet.
                            if (!TextUtils.isEmpty(ipAddress) && !TextUtils.isEmpty(activeObject.getVci())) {
                                reqDeviceInfoUpdate(location, ipAddress);
                            }
                        }
                    });
                } else {
                    //定位失败
                    MGLog.i("定位失败");
                }
            }
        }
    };


    /**
     * Only stores references and builds the log folder path; no location or network work starts
     * until initLocation or the other calls.
     */
    public MainPersenterImpl(Context context, MainViewInfo mainViewInfo) {
        this.context = context;
        this.mainViewInfo = mainViewInfo;
        activeObject = new ActiveObject();
        logFolder = new File(LinyingConfig.LOGPATH);
    }

    @Override
    public void initLocation() {
        //初始化client
        locationClient = new AMapLocationClient(context.getApplicationContext());
        locationOption = getDefaultOption();
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // Location starts as soon as the client is configured, so callers need no separate
        // startLocation call after initLocation.
        startLocation();
    }

    //初始化AMapLocationClientOption对象
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//可选，设置定位模式
        mOption.setGpsFirst(false);//可选，设置是否gps优先
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间
        mOption.setInterval(2000);//可选，设置定位间隔
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//可选，设置是否单次定位
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新
        // This setter is static, so the protocol applies to every option object, not just mOption.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议
        mOption.setSensorEnable(false);//可选，设置是否使用传感器
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);//可选，设置逆地理信息的语言
        return mOption;
    }

    @Override
    public boolean checkLocalActive() {
        // Order matters: a server status of "-1" shows the server's remark in dialog mode 2 before
        // type or vci are looked at, so a permanent code with status "-1" still fails with that
        // remark.
        if (activeObject.getStatus().equals("-1")) {
            mainViewInfo.reqActiveDialog(activeObject.getRemark(), 2);//弹出激活失败
            return false;
        } else if (activeObject.getType() != LinyingConfig.DEVICE_FOREVER) {//不是永久激活码
            mainViewInfo.reqActiveDialog("当前设备没有激活，" + context.getString(R.string.active_prompt));
            return false;
        } else if (!activeObject.getVci().equals(activeObject.getVciTemp())) {//当前vci和激活的vci不一致
            mainViewInfo.reqActiveDialog("当前设备号与手机号不匹配,需要重新激活.");
            return false;
        } else if (activeObject.getType() == LinyingConfig.DEVICE_FOREVER) {//是永久激活码
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void updateRemoteDeviceInfo() {
        // The request is enqueued asynchronously, so activeObject changes only later in
        // onResponse, not when this method returns.
        Call<ReqResponse<ActiveEntity>> result = HttpMethods.getGitHubService().reqDeviceInfo("YOUR_API_KEY", activeObject.getVci());
        result.enqueue(new Callback<ReqResponse<ActiveEntity>>() {
            @Override
            public void onResponse(Call<ReqResponse<ActiveEntity>> call, Response<ReqResponse<ActiveEntity>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                // Code 1 means the server returned device data; vci_type arrives as a string and
                // is parsed, e.g. "1" becomes 1, and a null remark becomes "" before the local
                // check re-runs and shows any dialog.
                if (response.body().getCode() == 1) {
                    activeEntity = response.body().getData();
                    activeObject.setStatus(activeEntity.getStatus());
                    activeObject.setType(Integer.valueOf(activeEntity.getVci_type()));
                    activeObject.setRemark(activeEntity.getRemark() != null ? activeEntity.getRemark() : "");
                    checkLocalActive();
                } else {
                    // Any other code shows the not-activated prompt and leaves activeObject
                    // unchanged.
                    mainViewInfo.reqActiveDialog("当前设备没有激活，" + context.getString(R.string.active_prompt));
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<ActiveEntity>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void checkRemoteDeviceUpdate() {
        Call<ReqResponse<AppVersion>> result = HttpMethods.getGitHubService().reqAppVersion(activeObject.getVci());
        result.enqueue(new Callback<ReqResponse<AppVersion>>() {
            @Override
            public void onResponse(Call<ReqResponse<AppVersion>> call, Response<ReqResponse<AppVersion>> response) {
                if (response.isSuccessful() && response.body().getCode() == 1) {
                    // The dialog appears only when the server's version string parses to a higher
                    // number than the installed one; installed 12 with server "13" shows it, with
                    // "12" it does not.
                    if (response.body().getData().getVersions() != null && DeviceInfo.getAppVersion(context) < Integer.parseInt(response.body().getData().getVersions())) {
                        AppVersion appVersion = response.body().getData();
                        DialogAppUpdate dialog = new DialogAppUpdate(context, appVersion, new DialogAppUpdate.OnclickLisenter() {
                            @Override
                            public void onsure() {
                            }

                            @Override
                            public void oncancle() {
                            }
                        });
                        dialog.show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<AppVersion>> call, Throwable t) {
                t.printStackTrace();
                // A network failure of the version check falls back to refreshing the activation
                // info instead.
                updateRemoteDeviceInfo();
            }
        });
    }

    @Override
    public void startLocation() {
        // The option is re-applied on each start, so a restarted client keeps the getDefaultOption
        // settings.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    @Override
    public void stopLocation() {
        locationClient.stopLocation();
    }

    @Override
    public void destroyLocation() {
        // The null check turns repeated calls into no-ops, since the client and option are cleared
        // after the first.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void reqDeviceInfoUpdate(AMapLocation location, String ipAddress) {
        // Coordinates are sent as decimal strings via String.valueOf, e.g. latitude 31.2304
        // becomes "31.2304".
        Call<ReqResponse<Object>> result = HttpMethods.getGitHubService().reqLocationUpdate(activeObject.getVci(), ipAddress, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        result.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                if (!response.isSuccessful()) {
                    return;
                }
                if (response.body().getCode() == 1) {
                    MGLog.i("上传设备位置信息成功");
                } else {
                    MGLog.i("上传设备位置信息失败");
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void compressFolder() {
        // A missing folder is created for future logs and nothing is uploaded this round.
        if (!logFolder.exists()) {
            MGLog.i("没有日志文件夹");
            logFolder.mkdirs();
            return;
        }
        // An existing but empty folder also ends the call without compressing.
        if (logFolder.list().length == 0) {
            MGLog.i("没有日志文件");
            return;
        }
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                try {
                    // The archive password is the MD5 of the vci, computed by CharUitls.toMD5.
                    String md5Name = CharUitls.toMD5(activeObject.getVci());
                    // Combining the date with the millisecond timestamp keeps names distinct for
                    // runs on the same day, giving <vci>_<yyyyMMdd>_<millis>.7z.
                    String tempName = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "_" + new Date().getTime();
                    String zipName = LinyingConfig.LOGFOLDER + File.separator + activeObject.getVci() + "_" + tempName + ".7z";
                    File zipFile = new File(zipName);
                    MGLog.i("日志文件数量" + logFolder.list().length);
                    // Only exit code 0 emits the archive; any other code or exception emits
                    // nothing, so no upload happens and the error is only logged.
                    if (P7ZipApi.executeCommand(ZipCommand.getCompressPwdCmd(logFolder.getPath(), zipFile.getPath(), "7z", md5Name)) == 0) {
                        subscriber.onNext(zipFile);
                        subscriber.onCompleted();
                    } else {
                        MGLog.i("创建日志压缩文件失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Action1<File>() {
            @Override
            public void call(File zipFile) {
                uploadFile(zipFile);
            }
        });
    }


    @Override
    public void uploadFile(final File zipFile) {
        // 根据类型及File对象创建RequestBody，并创建对应的MultipartBody.Part
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), zipFile);
        // The archive is sent in the multipart field "fileName" under its own file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileName", zipFile.getName(), requestBody);
        Call<ReqResponse<Object>> result = HttpMethods.getGitHubService().reqUploadLogFile(body);
        result.enqueue(new Callback<ReqResponse<Object>>() {
            @Override
            public void onResponse(Call<ReqResponse<Object>> call, Response<ReqResponse<Object>> response) {
                MGLog.i(response.toString());
                if (response.isSuccessful()) {
                    if (response.body().getCode() == 1) {
                        try {
                            // Only a code 1 reply deletes the whole log folder, the folder
                            // included; the next compressFolder call finds it missing and
                            // recreates it.
                            FileUtils.deleteDirectory(logFolder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ReqResponse<Object>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

}
