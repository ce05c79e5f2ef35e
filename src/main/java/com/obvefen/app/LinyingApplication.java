package com.obvefen.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;

import com.marvin.utils.ToastUtil;
import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.utils.ApplicationSP;
import com.obvefen.app.utils.UnCeHandler;
import com.obvefen.gui.ConnDevices;

import java.util.ArrayList;
import java.util.List;

public class LinyingApplication extends Application {

    public static LinyingApplication instance;
    public ApplicationSP applicationSP;
    // The screens in the order they were created; BaseActivity adds and removes itself.
    private final List<Activity> activities = new ArrayList<>();

    public static LinyingApplication instance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        applicationSP = new ApplicationSP(this);
        ToastUtil.init(this);
        Thread.setDefaultUncaughtExceptionHandler(new UnCeHandler(this));
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The screen dialogs are shown on: the newest one still there, or null.
     */
    public Activity getCurrentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Ends every screen.
     */
    public void finishActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    /**
     * Home: ends every screen but the main one.
     */
    public void finishActivityOutOfMain(Activity current) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    /**
     * Stops the diagnosis service's process, so the next module run loads its library afresh.
     */
    public void killService() {
        ConnDevices.instance(this).unbindService(true);
    }

    /**
     * 1 home, 2 capture, any other value a plain button: each has its own system sound.
     */
    public void playButtonVoice(int type) {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        switch (type) {
            case 1:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_RETURN);
                break;
            case 2:
                audioManager.playSoundEffect(AudioManager.FX_KEYPRESS_SPACEBAR);
                break;
            default:
                audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                break;
        }
    }
}
