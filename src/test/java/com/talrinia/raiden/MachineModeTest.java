/*
 * Tests machine mode from launch to exit: the launch extra that turns it on, the menu laid over
 * the running game, its cancel, exit, restart, show-ad and reset items, the task server page with
 * its JavaScript bridge, the signals broadcast to the controller app, and the frames of a portrait
 * game. Most of this state lives in statics of the machine menu, the ad managers, the game menu
 * and the emulator, shared with the app. Each test instance copies the values it needs to put back
 * when it is created, and restore destroys any started game before resetting everything. Menus are
 * opened by clicking the input indicator frame, as the player does, and results are read from
 * views, statics and broadcasts.
 */
package com.talrinia.raiden;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.seleuco.mame4droid.Emulator;
import com.talrinia.common.GameApp;
import com.talrinia.common.GameMenu;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

import DraraNix.AdmobManager;
import DraraNix.PublicInterface;
import DraraNix.RewardedAdManager;

/** Machine mode: launch, the machine menu over the game, its items, the task server and signals. */
@RunWith(RobolectricTestRunner.class)
public class MachineModeTest {
    /**
     * JUnit creates a new instance for each test, so these copies hold the values as they were
     * just before that test ran, and restore writes them back.
     */
    private final boolean net = NetworkState.isNetActive;
    private final int stateEmu = GameApp.state_emu;
    private final InterstitialAd inter = AdmobManager.interstitialAd;
    private final int mode = RewardedAdManager.rewardMode, gameMode = GameMenu.gameMode, coins = GameMenu.currentCoins;
    private final boolean ready = RewardedAdManager.rewardReady, running = GameMenu.isGameRunning;
    /**
     * Set by tests that start a game, so restore can destroy that activity.
     */
    private ActivityController<? extends GameSceneActivity> game;
    private Activity a;

    @After
    public void restore() {
        // The activity is torn down first, so its teardown runs while the statics still hold the
        // test's values, and only then are they reset.
        if (game != null) game.pause().stop().destroy();
        GameMenu.release_menu();
        MachineMenu.isOnMachine = MachineMenu.superAutoOn = MachineMenu.exitFlag = false;
        MachineMenu.menuBusy = MachineMenu.scorePending = false;
        MachineMenu.watchCount = MachineMenu.detailCount = MachineMenu.openCount = 0;
        MachineMenu.doneCount = MachineMenu.taskFlag = MachineMenu.lastRequestCode = 0;
        MachineMenu.watchTarget = 1;
        MachineMenu.detailList = null;
        MachineMenu.webView = null;
        // One flag per ad mode, indexed by values such as AppUpdater.adModeInterstitial.
        MachineMenu.adReady = new boolean[2];
        PublicInterface.setMachineMode(false);
        RewardedAdManager.rewardReady = ready;
        RewardedAdManager.loading = false;
        RewardedAdManager.rewardMode = mode;
        GameMenu.gameMode = gameMode;
        GameMenu.currentCoins = coins;
        GameMenu.isGameRunning = running;
        NetworkState.isNetActive = net;
        GameApp.state_emu = stateEmu;
        AdmobManager.interstitialAd = inter;
        Emulator.resume();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the game on a machine with both machine ads loaded and opens the menu as the player does. */
    private void openMenu(Class<? extends GameSceneActivity> kind) {
        // Both machine flags are set before the activity is built, so it is created already in
        // machine mode.
        MachineMenu.isOnMachine = true;
        PublicInterface.setMachineMode(true);
        game = Robolectric.buildActivity(kind).setup();
        a = game.get();
        RewardedAdManager.setRewardModeAndLoad(a, 1);
        // Runs the posted load callbacks before the menu opens, so the menu sees the ads as ready.
        idle();
        reopen();
    }

    private void reopen() {
        // Clicking the input indicator frame opens the machine menu; tests also use this to open
        // it again after an item has closed it.
        a.findViewById(R.id.frame_input_indicator).performClick();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    private boolean menuShown() {
        // Shown means the container holding layout_center is visible, since that container is what
        // opens and closes.
        return ((View) v(R.id.layout_center).getParent()).getVisibility() == View.VISIBLE;
    }

    /** The "para" of the last signal of that kind sent to the controller app, "-" if none. */
    private static String signal(int kind) {
        // Scans every broadcast sent so far, so the last matching one wins; a broadcast must have
        // the controller's SIGNAL action, be aimed at its package and carry the asked kind, with
        // -1 as the default so a broadcast without a kind never matches a real one.
        String para = "-";
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        for (Intent i : sent) {
            if ((AppUpdater.timerAppPackage + ".SIGNAL").equals(i.getAction()) && AppUpdater.timerAppPackage.equals(i.getPackage())
                    && i.getIntExtra("kind", -1) == kind) {
                // String.valueOf turns a missing para into "null", which is how a signal sent
                // without para can be told apart from no signal, which gives "-".
                para = String.valueOf(i.getStringExtra("para"));
            }
        }
        return para;
    }

    /**
     * Sets the given states on the background's state list and reads the color it picks, so
     * color(v) gives the plain color and color(v, state_focused) the focused one; it only works
     * when the background is a StateListDrawable whose picks are ColorDrawables.
     */
    private static int color(View view, int... state) {
        StateListDrawable d = (StateListDrawable) view.getBackground();
        d.setState(state);
        return ((ColorDrawable) d.getCurrent()).getColor();
    }

    @Test
    public void machineIntentTurnsMachineModeOnAndBackKeepsTheMainMenu() throws Exception {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MachineMenu.EXTRA_MACHINE, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(MachineMenu.isOnMachine);
        // The machine-mode flag is private, so reflection reads it to confirm the launch extra set
        // it.
        java.lang.reflect.Field mode = PublicInterface.class.getDeclaredField("machineMode");
        mode.setAccessible(true);
        assertTrue(mode.getBoolean(null));
        main.onBackPressed();
        assertFalse(main.isFinishing());
    }

    @Test
    public void menuOpensOverTheGameWithFocusLookAndStatus() {
        // Set before opening so the menu must show them: "2/2" is watchCount over watchTarget, 3
        // is detailCount, TASK comes from taskFlag 1, and 4 and 5 are doneCount and openCount.
        MachineMenu.watchCount = MachineMenu.watchTarget = 2;
        MachineMenu.detailCount = 3;
        MachineMenu.doneCount = 4;
        MachineMenu.openCount = 5;
        MachineMenu.taskFlag = 1;
        openMenu(GameSceneActivity.class);
        // The menu's grandparent is the emulator frame, so the menu sits over the game, which is
        // paused while it is open.
        assertSame(GameApp.frame_emulator, v(R.id.layout_center).getParent().getParent());
        assertTrue(menuShown());
        assertTrue(Emulator.isPaused());
        assertTrue(v(R.id.txt_machine_cancel).isFocused());
        // Every item, including the reset confirmation buttons, must look different when focused,
        // since the machine is driven by focus and not by touch.
        for (int id : new int[]{R.id.txt_machine_cancel, R.id.txt_machine_restart, R.id.txt_machine_reset,
                R.id.txt_machine_exit, R.id.txt_showad_nocheck, R.id.btn_reset_ok, R.id.btn_reset_cancel}) {
            assertNotEquals(color(v(id)), color(v(id), android.R.attr.state_focused));
        }
        assertEquals(View.VISIBLE, v(R.id.txt_showad_nocheck).getVisibility());
        assertEquals("2/2 3 TASK 4 5", text(R.id.txt_num_watch) + " " + text(R.id.txt_num_detail) + " "
                + text(R.id.txt_result_task) + " " + text(R.id.txt_result_watch) + " " + text(R.id.txt_result_detail));
    }

    @Test
    public void showAdItemNeedsTheWatchTargetAndDetails() {
        // With one detail but a watch count below the target of 1, the show-ad item is hidden and
        // cannot take focus; meeting the target with no details hides it too, so both conditions
        // are needed.
        MachineMenu.detailCount = 1;
        openMenu(GameSceneActivity.class);
        assertEquals(View.INVISIBLE, v(R.id.txt_showad_nocheck).getVisibility());
        assertFalse(v(R.id.txt_showad_nocheck).isFocusable());
        click(R.id.txt_machine_cancel);
        MachineMenu.watchCount = 1;
        MachineMenu.detailCount = 0;
        reopen();
        assertEquals(View.INVISIBLE, v(R.id.txt_showad_nocheck).getVisibility());
    }

    @Test
    public void cancelShowsAMachineAdAndExitAlsoEndsTheRun() {
        openMenu(GameSceneActivity.class);
        // With ads loaded, cancel shows a machine ad and closes the menu but keeps the game
        // running.
        click(R.id.txt_machine_cancel);
        idle();
        assertNotEquals("-", signal(AppUpdater.signalAdOpened));
        assertFalse(menuShown());
        assertFalse(a.isFinishing());
        // Clears earlier broadcasts so the exit check reads only the signal that exit sends.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        reopen();
        click(R.id.txt_machine_exit);
        idle();
        // Exit sends para "2", marks a score as pending and finishes the game.
        assertEquals("2", signal(AppUpdater.signalAdOpened));
        assertTrue(MachineMenu.scorePending);
        assertTrue(a.isFinishing());
    }

    @Test
    public void cancelWithNoAdReadyResumesTheGame() {
        openMenu(GameSceneActivity.class);
        // No rewarded ad is ready and the new interstitial has not loaded, so cancel has nothing
        // to show and simply closes the menu and resumes the emulator.
        RewardedAdManager.rewardReady = false;
        AdmobManager.interstitialAd = new InterstitialAd(a);
        click(R.id.txt_machine_cancel);
        idle();
        assertFalse(menuShown());
        assertFalse(Emulator.isPaused());
    }

    @Test
    public void superAutoExitDefersTheAdAndKeepsTheRun() {
        // With superAutoOn, exit sends nothing at once; once the looper clock has advanced 417 ms
        // the deferred signal goes out, and the game is neither finished nor waiting on a score.
        MachineMenu.superAutoOn = true;
        openMenu(GameSceneActivity.class);
        click(R.id.txt_machine_exit);
        idle();
        assertEquals("-", signal(AppUpdater.signalAdOpened));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(417));
        assertEquals("2", signal(AppUpdater.signalAdOpened));
        assertFalse(a.isFinishing());
        assertFalse(MachineMenu.scorePending);
    }

    @Test
    public void restartStartsTheGameAgain() {
        openMenu(GameSceneActivity.class);
        // Restart clears the coins and sets state 7 at once; after the posted work runs the state
        // is 6 and the menu is closed.
        GameMenu.currentCoins = 3;
        click(R.id.txt_machine_restart);
        assertEquals(7, GameApp.state_emu);
        assertEquals(0, GameMenu.currentCoins);
        idle();
        assertEquals(6, GameApp.state_emu);
        assertFalse(menuShown());
    }

    @Test
    public void showAdItemShowsTheRewardedAd() {
        // Both counts set to 1 make the show-ad item available, and clicking it sends para "1".
        MachineMenu.watchCount = MachineMenu.detailCount = 1;
        openMenu(GameSceneActivity.class);
        click(R.id.txt_showad_nocheck);
        assertEquals("1", signal(AppUpdater.signalAdOpened));
    }

    @Test
    public void resetAsksFirstAndOkLoadsTheResetPage() {
        // Reset needs the network; with it, the item opens a confirmation with cancel focused and
        // the menu still open.
        NetworkState.isNetActive = true;
        openMenu(GameSceneActivity.class);
        click(R.id.txt_machine_reset);
        assertEquals(View.VISIBLE, v(R.id.layout_taskreset).getVisibility());
        assertTrue(v(R.id.btn_reset_cancel).isFocused());
        assertTrue(menuShown());
        // Cancelling hides the confirmation, resumes the game and loads no page.
        click(R.id.btn_reset_cancel);
        assertEquals(View.INVISIBLE, v(R.id.layout_taskreset).getVisibility());
        assertFalse(Emulator.isPaused());
        assertNull(MachineMenu.webView);
        reopen();
        click(R.id.txt_machine_reset);
        // OK hides the confirmation and loads the account-removal page on the app's server.
        click(R.id.btn_reset_ok);
        assertEquals(View.INVISIBLE, v(R.id.layout_taskreset).getVisibility());
        ShadowWebView page = shadowOf(MachineMenu.webView);
        assertTrue(page.getLastLoadedUrl().startsWith("https://" + AppUpdater.serverHost + "/php/client/tv/2023/remove_account.php"));
        assertTrue(page.getWebViewClient() instanceof ModeWebViewClient);
        // The page's client answers an auth challenge from the server host with the expected user
        // name and cancels one from any other host.
        assertEquals("YOUR_BASIC_AUTH_USER", SelfAdUpdateTest.authAnswer(page.getWebViewClient(), AppUpdater.serverHost));
        assertEquals("cancel", SelfAdUpdateTest.authAnswer(page.getWebViewClient(), "example.com"));
        ((ResetModeBridge) page.getJavascriptInterface("runjs")).getDataMode("1000|");
        // Passing the reply "1000|" to the page's runjs bridge sets exitFlag.
        assertTrue(MachineMenu.exitFlag);
    }

    @Test
    public void resetOfflineOnlyWarnsAndResumes() {
        // Offline, reset shows a toast instead of the confirmation and resumes the game.
        NetworkState.isNetActive = false;
        openMenu(GameSceneActivity.class);
        click(R.id.txt_machine_reset);
        assertEquals(View.INVISIBLE, v(R.id.layout_taskreset).getVisibility());
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(Emulator.isPaused());
    }

    @Test
    public void taskReplyReachesTheMenuTexts() {
        openMenu(GameSceneActivity.class);
        // Requests the task data page, whose client applies the same auth rule as the reset page.
        MachineMenu.loadWebPage(2, 0);
        ShadowWebView page = shadowOf(MachineMenu.webView);
        assertTrue(page.getLastLoadedUrl().startsWith("https://" + AppUpdater.serverHost + "/php/client/tv/2022/getmydata_2022.php"));
        assertTrue(page.getWebViewClient() instanceof RegisterWebViewClient);
        assertEquals("YOUR_BASIC_AUTH_USER", SelfAdUpdateTest.authAnswer(page.getWebViewClient(), AppUpdater.serverHost));
        assertEquals("cancel", SelfAdUpdateTest.authAnswer(page.getWebViewClient(), "example.com"));
        ((DataJsBridge) page.getJavascriptInterface("runjs")).getDataBody("1000|ok");
        // After the bridge gets the body, the page is made to load a JavaScript URL that calls
        // runjs.dataDetail.
        idle();
        assertTrue(page.getLastLoadedUrl().contains("runjs.dataDetail"));
        // Feeding that reply straight to dataDetail gives two rows, two open, one done and
        // taskFlag 1, and the menu texts are refreshed from it, with done 1 and open 2 as the last
        // two texts.
        DataJsBridge.dataDetail("1|2|60|+|2|0|0|+|3|1|0");
        idle();
        assertEquals("[[R1, 0], [I, 1]] 2 1 1", MachineMenu.detailList + " " + MachineMenu.openCount + " "
                + MachineMenu.doneCount + " " + MachineMenu.taskFlag);
        assertEquals("1/1 2 TASK 1 2", text(R.id.txt_num_watch) + " " + text(R.id.txt_num_detail) + " "
                + text(R.id.txt_result_task) + " " + text(R.id.txt_result_watch) + " " + text(R.id.txt_result_detail));
    }

    @Test
    public void loadedAdIsRecordedAndSignalled() {
        PublicInterface.setMachineMode(true);
        // Loading the interstitial in machine mode records it as ready under its mode index and
        // sends signal 9429 without a para, which signal reports as "null".
        PublicInterface.init_inter(RuntimeEnvironment.getApplication());
        idle();
        assertTrue(MachineMenu.adReady[AppUpdater.adModeInterstitial]);
        assertEquals("null", signal(9429));
    }

    @Test
    public void portraitGameOnAMachineHidesStickAndShowsPlayerFrames() {
        MachineMenu.isOnMachine = true;
        // A portrait game on a machine hides the stick and the b and d buttons and adds the fresh
        // frame, tagged with its name.
        game = Robolectric.buildActivity(GameHengActivity.class).setup();
        a = game.get();
        assertEquals(View.INVISIBLE, v(R.id.layout_stick).getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.inputbtn_b).getVisibility());
        assertEquals(View.INVISIBLE, v(R.id.inputbtn_d).getVisibility());
        View frame = MachineMenu.freshFrame;
        assertEquals(AppUpdater.freshFrameName, frame.getTag());
        assertNotNull(frame.getParent());
        // Destroying the game clears freshFrame and detaches the frame; game is set to null so
        // restore does not destroy the activity a second time.
        game.pause().stop().destroy();
        game = null;
        assertNull(MachineMenu.freshFrame);
        assertNull(frame.getParent());
    }
}
