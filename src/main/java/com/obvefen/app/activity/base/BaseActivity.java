/*
 * Shared base for the app's screens: it wraps its context for Calligraphy fonts, registers with
 * the application on create and removes itself on destroy, and fades on every start and finish.
 * Each onStart builds the connect, screenshot and battery dialogs, a dim wake lock and a new
 * BasePersenterImpl, whose view-refresh registration onStop undoes, so start and stop must pair.
 * The presenter calls back through the BaseViewInfo methods to set the title, battery, connection
 * icon and dialogs, and title-bar clicks wired by the view binding arrive in OnClick.
 */
package com.obvefen.app.activity.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.marvin.utils.MGLog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.obvefen.app.LinyingApplication;
import com.obvefen.app.R;
import com.obvefen.app.activity.HelpActivity;
import com.obvefen.app.activity.UpdateModuleItemActivity;
import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.entity.Battery;
import com.obvefen.app.hooklistener.HookCore;
import com.obvefen.app.hooklistener.HookListenerContract;
import com.obvefen.app.hooklistener.ListenerManager;
import com.obvefen.app.utils.DefaultRationale;
import com.obvefen.app.utils.ScreenShot;
import com.obvefen.app.weight.DialogActive;
import com.obvefen.app.weight.DialogBattery;
import com.obvefen.app.weight.DialogConnect;
import com.obvefen.app.weight.DialogOpenSettingPage;
import com.obvefen.app.weight.DialogScreenShoot;

import java.util.List;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class BaseActivity extends Activity implements BaseViewInfo {

    /**
     * Injected by BaseActivity_ViewBinding; these stay null until a binding runs and again after
     * unbind, which is why most methods below check them first.
     */
    @BindView(R.id.back)
    public  ImageView back;
    @BindView(R.id.help)
    public  ImageView help;
    @BindView(R.id.prev)
    public  ImageView prev;
    @BindView(R.id.next)
    public  ImageView next;
    @BindView(R.id.update)
    public CheckBox uddate;
    @BindView(R.id.im_status)
    public ImageView im_status;
    @BindView(R.id.screen_shot)
    public ImageView screen_shot;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.battery_status)
    ImageView battery_status;
    @BindView(R.id.layout_update)
    LinearLayout layoutUpdate;
    /**
     * Replaced on every onStart and null only before the first start, which is why onResume,
     * onWindowFocusChanged and showDia test it.
     */
    private BasePersenterImpl basePersenter;
    private DialogScreenShoot dialogScreenShoot;
    public DialogConnect dialogConnect;
    private DialogActive dialogActive;
    private DialogBattery dialogBattery;
    private DialogOpenSettingPage dialogOpenSettingPage;
    private PowerManager.WakeLock mWakeLock;
    /**
     * Cleared in onPause and set again in onResume, so the hooked click listener plays no button
     * sound while the activity is not in the foreground.
     */
    public boolean onClickflag = true;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy so the application keeps track of the activities
        // that are alive.
        LinyingApplication.instance.addActivity(this);

    }

    @SuppressLint("InvalidWakeLockTag")
    @Override
    protected void onStart() {
        super.onStart();

        // The dialogs are rebuilt on each start, so a dialog from before a stop is replaced by a
        // fresh instance afterwards.
        dialogConnect = new DialogConnect(this, getString(R.string.vci_connecting));
        dialogScreenShoot = new DialogScreenShoot(this, getString(R.string.screen_shot));
        dialogBattery = new DialogBattery(this, null);
        //screen always on
        try {
            PowerManager pm =  (PowerManager) getSystemService(Context.POWER_SERVICE);
            // Only creates the lock; it is acquired in onResume and released in onPause.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                    "My Tag");
        } catch (Exception e) {

            e.printStackTrace();
        }


        // A new presenter for every start; the matching unregister happens in onStop.
        basePersenter = new BasePersenterImpl(this, this);
        basePersenter.registerViewRefresh();

        if("eps158".equals("dacheng")){
            hideHelp();
        }

        // Installs the sound-playing click hook again on each start.
        this.regOnclickLisener();//注册事件监听
    }

    @Override
    public void startActivity(Intent intent) {
        // When no activity resolves the intent it is only logged instead of started, so a missing
        // target does not throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            super.startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        } else {
            MGLog.i("No Intent available to handle action");
        }
    }

    //permission

    public void requestPermission(final Action granted, final String... permission) {
        //静默权限申请控件，如果用户拒绝，而且点选“不再询问”，那么拒绝一次后就不会再弹出请求框
        AndPermission.with(BaseActivity.this).permission(permission)
                .rationale(new DefaultRationale())
                .onGranted(granted)
                .onDenied(new Action() {
                    @Override
                    public void onAction(@NonNull List<String> permissions) {
                        // Each refused permission is logged before the general failure message.
                        for (String permission : permissions)
                            MGLog.i("permission grant_faild:" + permission);
                        MGLog.i(getString(R.string.log_act_base_grant_faild));
                        // If none of the refused permissions is marked never-ask-again, the same
                        // request starts again with the original granted action and permission
                        // list, so it repeats until granted or permanently refused.
                        if (!AndPermission.hasAlwaysDeniedPermission(BaseActivity.this, permissions)) {
                            /* 再次请求权限 */
                            BaseActivity.this.requestPermission(granted, permission);
                        }
                    }
                }).start();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The timeout is 30*60*1000 = 1,800,000 ms, so one resume keeps the screen lit for at most
        // half an hour even if onPause never releases the lock.
        mWakeLock.acquire(30*60*1000L);//亮屏半小时

        // Immersive mode is reapplied on resume, but only once a presenter exists.
        if(basePersenter!=null){updateSystemUiVisibility();}
        this.onClickflag = true;
    }



    public void regOnclickLisener( ){//设置通用部分的点击回调

        // Builds a listener set with one click callback and hands it to HookCore for this
        // activity.
        ListenerManager.Builer listenerBuiler = new ListenerManager.Builer();
        listenerBuiler.buildOnClickListener(new HookListenerContract.OnClickListener() {
            @Override
            public void doInListener(View v) {
                // Clicks that arrive while the activity is paused are ignored.
                if (!BaseActivity.this.onClickflag) {
                    return;
                }
                // Screenshot and capture use sound 2, the home button sound 1, and every other
                // view sound 3; a back press also plays sound 3.
                switch (v.getId()){
                    case  R.id.screen_shot:
                    case  R.id.capture:
                        LinyingApplication.instance().playButtonVoice(2);
                        break;
                    case R.id.screen_home:
                        LinyingApplication.instance().playButtonVoice(1);
                        break;
                    default:
                        LinyingApplication.instance().playButtonVoice(3);
                        break;
                }
            }
        });

        HookCore.getInstance().startHook(this,//设置事件监听操作
                ListenerManager.create(listenerBuiler));
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Released only if still held, because the timed acquire in onResume may already have
        // expired.
        if (mWakeLock.isHeld()) {
            mWakeLock.release(); }
        this.onClickflag = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart builds a new presenter and registers its receiver again.
        basePersenter.unregisterViewRefresh();
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LinyingApplication.instance().playButtonVoice(3);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinyingApplication.instance.removeActivity(this);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses the same fade as startActivity, so leaving a screen also fades.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }


    //dialog
    @Override
    public void showActiveDialog(String content) {
        // Any visible active dialog is dismissed before a new one with the given text is created,
        // so these calls put at most one such dialog on screen.
        if (dialogActive != null && dialogActive.isShowing())
            dialogActive.dismiss();
        dialogActive = new DialogActive(this, content);
        dialogActive.show();
    }

    @Override
    public void showActiveDialog(String content, Integer type) {
        if (dialogActive != null && dialogActive.isShowing())
            dialogActive.dismiss();
        dialogActive = new DialogActive(this, content, type);
        if (dialogActive.isShowing()) return;
        dialogActive.show();
    }


    @Override
    public void showBluetoothDia() {

    }

    /**
     * GONE removes the update row from layout entirely; nothing happens when the row is not bound.
     */
    public void setUpdateLayout(boolean isShow) {
        if (layoutUpdate != null) {
            if (isShow) {
                layoutUpdate.setVisibility(View.VISIBLE);
            } else {
                layoutUpdate.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void reflashVci() {
    }

    @Override
    public void hideHelp() {
        help.setVisibility(View.GONE);
    }

    @OnClick({R.id.back, R.id.screen_shot, R.id.screen_home,R.id.im_status, R.id.help, R.id.battery_status})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // finish runs before the class check; going back from UpdateModuleItemActivity
                // also calls killService. Simple names are compared, so a subclass with another
                // name does not match.
                this.finish();
                if (getClass().getSimpleName().equals(UpdateModuleItemActivity.class.getSimpleName())) {
                    LinyingApplication.instance.killService();
                }
                break;
            case R.id.screen_shot:
                ScreenShot.init().captureScreenshot(BaseActivity.this);//截屏
                break;
            case R.id.screen_home:
                // Home does nothing on MainActivity; on any other screen the application's
                // finishActivityOutOfMain is called with this activity.
                if (getClass().getSimpleName().equals(MainActivity.class.getSimpleName())) {
                    return;
                }
                LinyingApplication.instance().finishActivityOutOfMain(this);
                break;
            case R.id.im_status:
                // Tapping the connection icon asks the presenter to connect devices.
                basePersenter.connectDevices();
                break;
            case R.id.help:
                Intent help=new Intent();
                // The help page address reaches HelpActivity as the "url" extra.
                help.putExtra("url","http://www.help.example");
                help.setClass(this, HelpActivity.class);
                startActivity(help);
                break;
            case R.id.battery_status:
                // Shows the dialog built in onStart, whose data setBatteryObject fills in.
                dialogBattery.show();
                break;

        }
    }



    public void initView() {

    }

    public void initData() {

    }


    @Override
    public void hidePrevNextBt() {
        // Each button is checked on its own, since either may be unbound.
        if (prev != null) prev.setVisibility(View.GONE);
        if (next != null) next.setVisibility(View.GONE);
    }

    @Override
    public void showUpdateBt() {
        if (uddate != null) uddate.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(String baseTitle) {
        if (titleName != null) {
            // Takes its colour from the title_color resource; the two-argument overload uses the
            // given colour instead.
            titleName.setTextColor(getResources().getColor(R.color.title_color));
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(baseTitle);
        }
    }

    @Override
    public void setTitle(String title, int color) {
        if (titleName != null) {
            titleName.setVisibility(View.VISIBLE);
            titleName.setText(title);
            titleName.setTextColor(color);
        }
    }

    protected void updateSystemUiVisibility() {
        // Called from onResume and on every window focus change, so the presenter reapplies
        // immersive mode whenever focus returns to this window.
        basePersenter.enableImmersiveMode();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if ( basePersenter != null ) {
            updateSystemUiVisibility();
        }
    }

    @Override
    public void showDia(Dialog dia) {
        // Dialogs requested before the first onStart are dropped because no presenter exists yet.
        if (basePersenter != null) basePersenter.showDia(dia);
    }

    @Override
    public void setTitleHide() {
        if (this.titleName == null) return;
        // Only the network-failure title is hidden; INVISIBLE keeps its space, so the bar layout
        // does not shift, and other titles stay visible.
        if (this.titleName.getText().equals(getString(R.string.network_faild)))
            this.titleName.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBatteryImage(Integer id) {
        // A null resource id or an unbound view leaves the icon unchanged.
        if (id == null || battery_status == null) return;
        battery_status.setImageResource(id);
    }

    @Override
    public void setBatteryObject(Battery object) {
        // Normally built in onStart with null data; this fallback creates it with the given
        // object, and setData is applied either way.
        if (dialogBattery == null) {
            dialogBattery = new DialogBattery(this, object);
        }
        dialogBattery.setData(object);
    }

    @Override
    public void setConnectionStatus(final Integer img) {
        // Posted to the UI thread so callers on other threads can use it; the view is checked
        // inside the runnable because it may be unbound by the time it runs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (im_status != null) {
                    im_status.setImageResource(img);
                }
            }
        });

    }

    @Override
    public void bluetoothSettingPageHide() {
        if (dialogOpenSettingPage != null) dialogOpenSettingPage.dismiss();
    }

    @Override
    public void dialogConnectShow() {
        // Shown through the presenter rather than directly, like the screenshot dialog.
        if (dialogConnect != null) showDia(dialogConnect);
    }

    @Override
    public void dialogConnectHide() {
        // Also posted to the UI thread; dismiss runs only while the dialog is showing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (dialogConnect != null && dialogConnect.isShowing()) {
                    dialogConnect.dismiss();
                }
            }
        });
    }

    @Override
    public void showCaptureDia() {
        showDia(dialogScreenShoot);
    }

    public BasePersenterInfo getBasePersoner() {
        // Exposes the current presenter as BasePersenterInfo; it is null before the first onStart.
        return this.basePersenter;
    }
}
