/*
 * Checks how the app loads, places and shows its ads: the banner that waits for a screen, the
 * interstitial and its three-minute rule, the rewarded video that pays a coin, and the events that
 * reach the machine's web page and the controller app only in machine mode. Ads load during app
 * start on the main looper, so most tests run idle first. The ad managers, the machine menu, the
 * emulator and the game menu all keep static state that this class shares with the app, and clean
 * resets it on both sides of every test. Tests call the ad managers directly or go through
 * MainActivity and the settings screen as the player would.
 */
package com.talrinia.raiden;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.seleuco.mame4droid.Emulator;
import com.talrinia.common.GameMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import DraraNix.AdmobManager;
import DraraNix.PublicInterface;
import DraraNix.RewardedAdManager;

/** The ads as the app starts and shows them; extends PublicInterface to reach reportEvent. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest extends PublicInterface {
    /**
     * Used to read the broadcasts the ad code sends.
     */
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs everything queued on the main looper, such as ad load callbacks and posted view
     * updates.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and then an up event at (0,0) through the view's own touch handling, so
     * handlers that listen for touches fire as well as those that listen for clicks.
     */
    static void tap(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * The last URL loaded into the machine menu's web view, which is where ad events are reported
     * in machine mode.
     */
    static String machineUrl() {
        return shadowOf(MachineMenu.webView).getLastLoadedUrl();
    }

    /**
     * Runs both before and after each test, so values left by another test or class can't change
     * the result and this test leaves nothing behind.
     */
    @Before
    @After
    public void clean() {
        AdPlacer.activity = null;
        AdPlacer.pendingAd = null;
        AppUpdater.adReady = false;
        AppUpdater.frameVisible = false;
        RewardedAdManager.rewardReady = false;
        RewardedAdManager.loading = false;
        setMachineMode(false);
        MachineMenu.isOnMachine = false;
        MachineMenu.webView = null;
        isOpenPreventing = false;
        AdConfig.presentReceived = false;
        GameMenu.reset_reward();
        Emulator.resume();
        Emulator.setPadData(0, 0);
    }

    @Test
    public void bannerWaitsForAScreenAndIsRenewed() {
        // Once app start has loaded the banner, it is parked in pendingAd because no activity
        // exists yet to hold it.
        idle();
        AdView banner = AdmobManager.bannerView;
        assertSame(banner, AdPlacer.pendingAd);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner goes into the first child of the activity's content view as soon as the main
        // screen is set up.
        ViewGroup screen = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(screen, banner.getParent());
        // Releasing drops the current banner, and resuming loads a new one into the same screen
        // while the old one stays detached.
        release_banner();
        assertNull(BannerHost.currentBanner);
        resume_banner();
        idle();
        assertNotSame(banner, BannerHost.currentBanner);
        assertSame(screen, BannerHost.currentBanner.getParent());
        assertNull(banner.getParent());
    }

    /**
     * Opens settings from the menu, runs the settings activity through its whole life and then
     * resumes the main screen; the return to the main screen is when the interstitial may show,
     * and idle lets that show and the next load finish.
     */
    void settingsAndBack(ActivityController<MainActivity> main) {
        tap(main.get().findViewById(R.id.toggle_button_Mia));
        tap(main.get().findViewById(R.id.settings_button_Mia));
        Intent settings = shadowOf(main.get()).getNextStartedActivity();
        main.pause();
        Robolectric.buildActivity(GameSettingActivity.class, settings).setup().pause().stop().destroy();
        main.resume();
        idle();
    }

    @Test
    public void interstitialShowsBackFromSettingsOnceIn3Minutes() {
        idle();
        InterstitialAd first = AdmobManager.interstitialAd;
        assertTrue(first.isLoaded());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first return shows the loaded interstitial and a new one is loaded in its place; the
        // second return is within three minutes, so the new one stays unused.
        settingsAndBack(main);
        assertFalse(first.isLoaded());
        InterstitialAd next = AdmobManager.interstitialAd;
        assertTrue(next.isLoaded());
        settingsAndBack(main);
        assertSame(next, AdmobManager.interstitialAd);
        assertTrue(next.isLoaded());
    }

    @Test
    public void interstitialIntervalAndPresentRules() {
        // A received present blocks the interstitial whatever the timing.
        AdConfig.presentReceived = true;
        assertFalse(AdmobManager.tryShowInterstitial());
        AdConfig.presentReceived = false;
        long now = System.currentTimeMillis();
        // Last shown 179000 ms ago is under the 180000 ms interval, so the interstitial is
        // refused; at exactly 180000 ms it is allowed, so the boundary counts as passed.
        BannerHost.getPreferences().edit().putLong("KEY_LAST_SHOW", now - 179000).commit();
        assertFalse(AdmobManager.tryShowInterstitial());
        BannerHost.getPreferences().edit().putLong("KEY_LAST_SHOW", now - 180000).commit();
        assertTrue(AdmobManager.tryShowInterstitial());
    }

    @Test
    public void finishedVideoCreditsCoinsAndContinuesTheGame() {
        assertNotNull(RewardedAdManager.rewardedAd);
        // Starts a game and pauses the emulator, as during an ad, so the test can see the reward
        // resume it, add one coin and set the first pad's data.
        GameMenu.tryToGameStart(1);
        idle();
        Emulator.pause();
        RewardedAdManager.showRewardedAd();
        assertEquals(1, GameMenu.currentCoins);
        assertFalse(Emulator.isPaused());
        assertEquals(512L, Emulator.getPadData(0));
    }

    @Test
    public void adEventsReachTheMachineOnlyInMachineMode() throws Exception {
        idle();
        // The listener sits in a private field, so reflection reads it and the test can fire the
        // ad callbacks directly.
        Field f = InterstitialAd.class.getDeclaredField("adListener");
        f.setAccessible(true);
        AdListener listener = (AdListener) f.get(AdmobManager.interstitialAd);
        listener.onAdOpened();
        listener.onAdLeftApplication();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Outside machine mode the callbacks send no broadcast and create no machine web view.
        assertEquals(0, sent.size());
        assertNull(MachineMenu.webView);

        MachineMenu.isOnMachine = true;
        setMachineMode(true);
        // In machine mode the interstitial's opening sends the opened signal with para "2" and
        // reports left=0 to the machine page.
        showInterOnMachine();
        idle();
        assertEquals(AppUpdater.signalAdOpened, sent.get(0).getIntExtra("kind", 0));
        assertEquals("2", sent.get(0).getStringExtra("para"));
        assertTrue(machineUrl().contains("left=0&stat=2"));
        // While isOpenPreventing is set, leaving the app is not reported; once it is cleared, the
        // report changes to left=1.
        isOpenPreventing = true;
        listener.onAdLeftApplication();
        assertTrue(machineUrl().contains("left=0&stat=2"));
        isOpenPreventing = false;
        listener.onAdLeftApplication();
        assertTrue(machineUrl().contains("left=1&stat=2"));
    }

    @Test
    public void reportedTypeFollowsRewardMode() {
        setMachineMode(true);
        // Reported types map as 1 to stat 1, 2 to stat 3, and an unknown type such as -99 to stat
        // 0.
        reportEvent(1, 0);
        assertTrue(machineUrl().contains("stat=1&"));
        reportEvent(2, 0);
        assertTrue(machineUrl().contains("stat=3&"));
        reportEvent(-99, 0);
        assertTrue(machineUrl().contains("stat=0&"));
    }

    @Test
    public void readinessAndPriorityRules() {
        // After app start only the interstitial is ready; when both are ready the interstitial
        // ranks first.
        idle();
        assertTrue(isReadyToShow(AppUpdater.adModeInterstitial));
        assertFalse(isReadyToShow(AppUpdater.adModeReward));
        RewardedAdManager.rewardReady = true;
        assertEquals(AppUpdater.adModeInterstitial, getPriorityHigh());
        // An ad mode that is neither of the known ones is never ready.
        assertFalse(isReadyToShow(7));
        // A freshly built interstitial is not loaded, so the rewarded ad becomes the higher
        // priority until it too stops being ready.
        AdmobManager.interstitialAd = new InterstitialAd(app);
        assertEquals(AppUpdater.adModeReward, getPriorityHigh());
        assertTrue(isReadyToShow(AppUpdater.adModeReward));
        RewardedAdManager.rewardReady = false;
        assertEquals(AppUpdater.adModeInterstitial, getPriorityHigh());
        AdmobManager.interstitialAd = null;
        assertFalse(isReadyToShow(AppUpdater.adModeInterstitial));
    }
}
