/*
 * Base class for the Robolectric tests. It starts an activity through full setup, runs pending
 * main-looper work, sends synthetic touches, and after each test puts back the static state that
 * the app keeps across screens. GameApp, GameMenu, AdConfig, RankingSave and the emulator's pad
 * data are all static, so one test's changes would otherwise carry into the next.
 */
package com.talrinia.common;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.seleuco.mame4droid.Emulator;
import com.talrinia.raiden.AdConfig;
import com.talrinia.raiden.AdPlacer;
import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.NetworkState;

import DraraNix.RewardedAdManager;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts screens, touches views and puts the app's statics back after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    /**
     * Read when the test instance is built, before any test changes it, so that resetStatics can
     * restore the value the static initializer took from the system.
     */
    private final boolean net = NetworkState.isNetActive;

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View v, int action, float x, float y) {
        // The down time, event time and meta state are all 0. x and y are in the receiving view's
        // own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static void tap(View v) {
        // A down then an up, both at (1, 1) inside the view.
        touch(v, MotionEvent.ACTION_DOWN, 1, 1);
        touch(v, MotionEvent.ACTION_UP, 1, 1);
    }

    @After
    public void resetStatics() {
        GameMenu.reset_reward();
        if (RewardedAdManager.rewardReady) RewardedAdManager.showRewardedAd(); // the ad stays loaded otherwise
        RewardedAdManager.rewardReady = RewardedAdManager.loading = false;
        RewardedAdManager.rewardMode = 1;
        GameMenu.release_menu();
        InputIndicator.indicator_free();
        InputIndicator.isButtonAAutoOn = false;
        GameApp.releaseLoadingComponent();
        GameApp.inputButton = null;
        GameApp.layoutButton = null;
        GameApp.mame4droid = null;
        GameApp.state_emu = GameApp.gamepad_no_current = 0;
        AdvancedStick.buttonKeepPress = -1;
        AdConfig.gameEnabled = true;
        AdConfig.adOn = AdConfig.portraitAdMenu = 0;
        AppUtil.isPortraitOrigi = AppUtil.toShowAdmob = AppUpdater.frameVisible = false;
        AdPlacer.activity = null;
        AdPlacer.pendingAd = null;
        NetworkState.isNetActive = net;
        RankingSave.delScore();
        RankingSave.character = 0;
        RankingSave.webView = RankingRead.webView = null;
        // The emulator is resumed, and value 31 and both pads' data are zeroed, so that a pause or
        // a held button does not reach the next test.
        Emulator.resume();
        Emulator.setValue(31, 0);
        Emulator.setPadData(0, 0);
        Emulator.setPadData(1, 0);
    }
}
