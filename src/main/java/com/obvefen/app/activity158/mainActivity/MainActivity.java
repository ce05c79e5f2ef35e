/*
 * Main menu screen. After storage permission is granted, it builds a MainPersenterImpl, runs the
 * remote device update checks when local activation passes, and starts location and folder
 * compression. Each onStart asks the base presenter to connect the device and shows a red title
 * when offline. Menu taps open diagnosis, support, update and settings screens, subject to the
 * activation gate in onClick, while the back key and back button show an exit dialog. onDestroy
 * clears downloads, unbinds the connection service and stops location when a presenter exists.
 */
package com.obvefen.app.activity158.mainActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.marvin.utils.MGLog;
import com.tonyodev.fetch.Fetch;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.Permission;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.ModuleActivity;
import com.obvefen.app.activity.SettingActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.activity.UpdateModuleActivity;
import com.obvefen.app.activity.base.BaseActivity;
import com.obvefen.app.entity.ActiveEntity;
import com.obvefen.app.entity.ActiveObject;
import com.obvefen.app.utils.NetUtils;
import com.obvefen.app.weight.DialogExit;
import com.obvefen.app.weight.DialogReflash;

import java.util.List;

public class MainActivity extends BaseActivity implements MainViewInfo  {
    MainPersenterImpl mainPersenter;
    ActiveEntity activeEntity;
    ActiveObject activeObject;
    DialogExit dialogExit;

    DialogReflash   dialogReflash ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_158);
        ButterKnife.bind(this);
        initView();
        // mainPersenter is created only inside the granted callback and stays null until then;
        // onClick and onDestroy both handle that null.
        requestPermission(new Action() {
            @Override
            public void onAction(List<String> permissions) {

                mainPersenter = new MainPersenterImpl(MainActivity.this, MainActivity.this);
                // Remote device info and update checks run only when local activation passes. App
                // version, location and compression run either way.
                if (mainPersenter.checkLocalActive()){
                    mainPersenter.updateRemoteDeviceInfo();
                    mainPersenter.checkRemoteDeviceUpdate();
                }
                LinyingApplication.instance.applicationSP.setAppVersion();
                mainPersenter.initLocation();
                mainPersenter.compressFolder();
            }
        }, Permission.Group.STORAGE);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, so coming back from a sub-screen retries the device
        // connection if it has dropped.
        initData();
    }

    @Override
    public void initView() {
        hidePrevNextBt();
        showUpdateBt();

        back.setImageResource(R.drawable.exit);
    }

    @Override
    public void initData() {
        getBasePersoner().registerBroadcastReceiver();
        getBasePersoner().connectDevices();
        activeObject = new ActiveObject();
        MGLog.i(activeObject.toString());
        activeEntity = new ActiveEntity();
        activeObject = new ActiveObject();
        // Only the offline case changes the title here; nothing in this method clears it once the
        // network is back.
        if (!NetUtils.isConnected(MainActivity.this)){

            setTitle(getString(R.string.act_main_net_faild), Color.RED);
           
        }
    }

    /**
     * 有激活信息待更新
     * @param activeMsg
     */
    @Override
    public void reqActiveDialog(String activeMsg, Integer isneedUpdate) {
        showActiveDialog(activeMsg, isneedUpdate);
    }

    @Override
    public void reqActiveDialog(String Message) {
        showActiveDialog(Message);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * back exit
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For the back key super.onKeyDown is not called, so the exit dialog is shown in place of
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                dialogExit  = new DialogExit(MainActivity.this,getString(R.string.act_main_msg_exit));
                showDia(dialogExit);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Removes every Fetch download together with its files, then releases the Fetch instance.
     */
    private void clearAllDownloads() {
        Fetch fetch = Fetch.getInstance(this);

        // Clear all downloads and even their files
        fetch.removeAll();

        // Release resources (register and context)
        fetch.release();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clear those downloads
        clearAllDownloads();
        LinyingApplication.instance().finishActivity();
        getBasePersoner().unBindService();
        // No presenter when storage was never granted.
        if (mainPersenter != null) {
            mainPersenter.stopLocation();
            mainPersenter.destroyLocation();
        }
    }
    @OnClick({R.id.support, R.id.scr, R.id.setting, R.id.update,R.id.nox,R.id.back})
    public void onClick(View view) {
        // Back always passes. Other buttons pass when no presenter exists yet or when local
        // activation holds. For example, with a presenter whose checkLocalActive returns false,
        // tapping scr does nothing.
        if (view.getId() == R.id.back|| mainPersenter==null || mainPersenter.checkLocalActive()) {
            Intent intent = new Intent();
            switch (view.getId()) {
                case R.id.scr:
                    // The path extra tells ModuleActivity which module folder to open; nox sends a
                    // different path to the same screen.
                    intent.putExtra("path", "eps158/Diagnosis/SCR");
                    startActivity(intent.setClass(MainActivity.this, ModuleActivity.class));
                    break;
                case R.id.support:
                    startActivity(intent.setClass(MainActivity.this, SupportActivity.class));
                    break;
                case R.id.update:
                    uddate.setChecked(false);
                    // Uses a new Intent, not the shared one, since no extra is needed.
                    startActivity(new Intent().setClass(MainActivity.this, UpdateModuleActivity.class));
                    break;
                case R.id.nox:
                    intent.putExtra("path", "eps158/Diagnosis/Sensor");
                    startActivity(intent.setClass(MainActivity.this, ModuleActivity.class));
                    break;
                case R.id.setting:
                    startActivity(intent.setClass(MainActivity.this, SettingActivity.class));
                    break;
                case R.id.back:
                    dialogExit  = new DialogExit(MainActivity.this,getString(R.string.act_main_msg_exit));
                    showDia(dialogExit);
                    break;

            }
        }
    }
}
