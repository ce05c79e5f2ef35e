/*
 * Drives the shared title bar on SupportActivity and MainActivity. It covers back, home, help,
 * screenshot and repair-data clicks and their system sounds. It also covers the battery icon and
 * dialog fed by sticky ACTION_BATTERY_CHANGED broadcasts, and the offline banner drawn in the
 * title view on CONNECTIVITY_ACTION. Screens are built with setup(), so each is resumed and
 * visible before it is clicked. Broadcasts take effect only after the test idles the main looper.
 * The sound shadow is installed for the whole class through @Config and reached through
 * Shadow.extract on the application's audio service.
 */
package com.obvefen.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvefen.app.activity.HelpActivity;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.app.activity158.mainActivity.MainActivity;
import com.obvefen.app.weight.DialogBattery;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The title bar of a screen other than the main one (SupportActivity).
 */
@Config(shadows = TitleBarTest.ShadowSoundEffects.class)
public class TitleBarTest extends AppTestBase {

    /**
     * Records the system sounds played (Robolectric's AudioManager shadow plays none and keeps none).
     */
    @Implements(AudioManager.class)
    public static class ShadowSoundEffects extends ShadowAudioManager {
        /**
         * Effect types in call order; the sound test clears this after its screens are set up so
         * that start-up sounds are not counted.
         */
        final List<Integer> played = new ArrayList<Integer>();

        @Implementation
        protected void playSoundEffect(int effectType) {
            played.add(effectType);
        }
    }

    /**
     * Looks the view up by id on the given screen and hands it to the view-taking click helper.
     */
    private static void click(Activity screen, int id) {
        click(screen.findViewById(id));
    }

    private static <T extends Activity> T start(Class<T> type) {
        // setup() runs the screen through create, start and resume and makes it visible, so its
        // title bar is live when the caller returns.
        return Robolectric.buildActivity(type).setup().get();
    }

    /**
     * Three screens are stacked (main, support, top) so that back and home can be told apart: back
     * ends only the screen it is pressed on, home ends a non-main screen but leaves main running,
     * and home on main itself ends nothing.
     */
    @Test
    public void backEndsTheScreenAndHomeEndsEveryScreenButMain() {
        MainActivity main = start(MainActivity.class);
        SupportActivity support = start(SupportActivity.class);
        SupportActivity top = start(SupportActivity.class);

        click(top, R.id.back);
        assertTrue(top.isFinishing());
        assertFalse(support.isFinishing());

        click(support, R.id.screen_home);
        assertTrue(support.isFinishing());
        assertFalse(main.isFinishing());

        click(main, R.id.screen_home);
        assertFalse("home ended the main screen", main.isFinishing());
    }

    @Test
    public void helpOpensTheHelpPage() {
        SupportActivity support = start(SupportActivity.class);

        click(support, R.id.help);

        // getNextStartedActivity hands back the intent the help click asked to start; HelpActivity
        // is then built from that same intent so any extras it carries reach the page.
        Intent started = shadowOf(support).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), started.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, started).setup().get();
        WebView page = (WebView) help.findViewById(R.id.web_view);
        // The WebView shadow records the last URL passed to loadUrl, which must be the fixed help
        // address.
        assertEquals("http://www.help.example", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void clicksPlayTheirSoundsThroughHookCoreOnlyWhileTheScreenIsActive() {
        // The shadow behind the application's AudioManager, whose played list collects every sound
        // the clicks below trigger.
        ShadowSoundEffects sounds = Shadow.extract(app.getSystemService(Context.AUDIO_SERVICE));
        start(MainActivity.class);
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity support = controller.get();
        // Clears sounds from start-up so the list holds only the four clicks below.
        sounds.played.clear();

        click(support, R.id.help);
        click(support, R.id.screen_shot);
        click(support, R.id.repairdata);
        click(support, R.id.screen_home);
        // Each click adds exactly one sound in click order: help and repair data give the key
        // click, screenshot the spacebar sound and home the return sound.
        assertEquals(Arrays.asList(AudioManager.FX_KEY_CLICK, AudioManager.FX_KEYPRESS_SPACEBAR,
                AudioManager.FX_KEY_CLICK, AudioManager.FX_KEYPRESS_RETURN), sounds.played);

        // After pause the screen is no longer active, so the help click must add nothing and the
        // count stays at 4.
        controller.pause();
        click(support, R.id.help);
        assertEquals("a paused screen played a sound", 4, sounds.played.size());
    }

    @Test
    public void batteryIconAndDialogFollowTheSystemBroadcast() {
        // A sticky broadcast is kept by the system and handed to a receiver as soon as it
        // registers. Sending it before the screen starts therefore checks that the icon is set
        // from the current state at start. Here 160 of 200 is 80%, which takes the full icon.
        app.sendStickyBroadcast(battery(160, 200, 4100, 315, BatteryManager.BATTERY_STATUS_CHARGING));
        SupportActivity support = start(SupportActivity.class);
        ImageView icon = support.findViewById(R.id.battery_status);
        assertEquals(R.drawable.battery_full, shadowOf(icon.getDrawable()).getCreatedFromResId());

        click(support, R.id.battery_status);
        DialogBattery dialog = shownDialog(DialogBattery.class);
        assertNotNull(dialog);
        TextView info = dialog.findViewById(R.id.battery_info);
        // The dialog derives each figure from the extras: 160/200 gives 80%, 4100 mV gives 4.10V,
        // 315 tenths of a degree gives 31.5℃, and the charging status gives its text.
        assertEquals("电量：80%\n电压：4.10V\n温度：31.5℃\n状态：充电中", info.getText().toString());

        // A second broadcast while the screen and dialog are up: 15/100 is 15%, which switches to
        // the low icon. The same dialog TextView is rewritten in place with 3.50V and 25.0℃.
        app.sendStickyBroadcast(battery(15, 100, 3500, 250, BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle(0);
        assertEquals(R.drawable.battery_low, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals("电量：15%\n电压：3.50V\n温度：25.0℃\n状态：未充电", info.getText().toString());
    }

    /**
     * Raw extras as BatteryManager defines them: level out of scale, voltage in millivolts and
     * temperature in tenths of a degree Celsius.
     */
    private static Intent battery(int level, int scale, int voltage, int temperature, int status) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, voltage)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, temperature)
                .putExtra(BatteryManager.EXTRA_STATUS, status);
    }

    /**
     * The title TextView doubles as the offline banner: with no network it shows the failure
     * string in red and is visible, and reconnecting hides it. The listener only works while the
     * screen is started, so an offline broadcast after stop is missed until restart.
     */
    @Test
    public void networkBannerShowsWhileOfflineAndHidesWhenConnected() {
        ActivityController<SupportActivity> controller = Robolectric.buildActivity(SupportActivity.class).setup();
        SupportActivity support = controller.get();
        ConnectivityManager connectivity = (ConnectivityManager) support.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        TextView title = support.titleName;
        // A plain title is set first so the first connected broadcast can be seen not to hide a
        // title that is no banner.
        support.setTitle("支持");

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        connectivityChanged();
        assertEquals("a connection hid a plain title", View.VISIBLE, title.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        assertEquals(support.getString(R.string.network_faild), title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals(View.VISIBLE, title.getVisibility());

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        connectivityChanged();
        assertEquals(View.INVISIBLE, title.getVisibility());

        // Once stopped, the screen must not react, so the offline broadcast leaves the title
        // invisible.
        controller.pause().stop();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        connectivityChanged();
        assertEquals("a stopped screen still listens", View.INVISIBLE, title.getVisibility());
        // Restart listens again, and the next broadcast, still with no network, brings the banner
        // back.
        controller.restart();
        connectivityChanged();
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void mainScreensOfflineBannerHidesWhenConnected() {
        // The emulated active network is saved so it can be restored as the reconnection below.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network when the main screen is created, the banner must already be red
        // at start without any broadcast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = start(MainActivity.class);
        assertEquals(Color.RED, main.titleName.getCurrentTextColor());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        connectivityChanged();
        assertEquals(View.INVISIBLE, main.titleName.getVisibility());
    }

    /**
     * Announces a connectivity change to every registered receiver, then idles so the delivery
     * runs before the caller checks the title.
     */
    private void connectivityChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
    }
}
