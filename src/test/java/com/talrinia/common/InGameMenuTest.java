/*
 * Plays through the in-game menu. Opening it pauses the emulator and tapping an item hides it. The
 * tests check what each item does to coins, pad data, state_emu, the ranking score and whether the
 * activity finishes. status() sets the mode, the reward readiness and the coins, reopens the menu
 * and encodes the five items' visibility and tags plus item 3's digits, so one string covers many
 * cases. The ranked run goes on to MainActivity to check the score upload URL.
 */
package com.talrinia.common;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seleuco.mame4droid.Emulator;
import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.GameSceneActivity;
import com.talrinia.raiden.MainActivity;
import com.talrinia.raiden.R;

import DraraNix.RewardedAdManager;

import org.junit.Test;

public class InGameMenuTest extends GameTest {
    private GameSceneActivity g;

    /** Opens the menu and taps its item n (1 to 5). */
    private void choose(int n) {
        // Every use of choose also asserts that opening pauses the game and that the tap closes
        // the frame.
        GameMenu.tryToShowMenu();
        assertTrue(Emulator.isPaused());
        tap(item(n));
        assertEquals(INVISIBLE, g.findViewById(R.id.frame_menu).getVisibility());
    }

    private TextView item(int n) {
        return g.findViewById(new int[]{R.id.txt_menuitem_01, R.id.txt_menuitem_02, R.id.txt_menuitem_03,
                R.id.txt_menuitem_04, R.id.txt_menuitem_05}[n - 1]);
    }

    private GameSceneActivity play(int slot, int mode) {
        g = start(GameSceneActivity.class);
        tap(g.findViewById(slot));
        tap(g.findViewById(mode));
        idle(); // the rewarded ad loads
        return g;
    }

    @Test
    public void trainingMenuWatchesAdContinuesCancelsRestartsAndExits() {
        play(R.id.slot1Button, R.id.modeTextTop);
        GameMenu.tryToShowMenu();
        assertEquals("Watch an ad for coins(5)", item(3).getText().toString());
        choose(3); // a reward of 10 gives a coin, which is inserted
        assertEquals(1, GameMenu.currentCoins);
        assertEquals(512, Emulator.getPadData(0));
        assertFalse(Emulator.isPaused());
        GameMenu.tryToShowMenu(); // the next ad is still loading: continue with the coin
        assertEquals("Continue", item(3).getText().toString());
        choose(3);
        // Continuing on the coin leaves 256 in pad 0, where the reward's coin insert left 512.
        assertEquals(256, Emulator.getPadData(0));
        choose(4); // cancel
        assertFalse(Emulator.isPaused());
        choose(1); // restart
        // Restart clears the coins and sets state 7. The idle that follows brings it to 6.
        assertEquals("0 7", GameMenu.currentCoins + " " + GameApp.state_emu);
        idle();
        assertEquals(6, GameApp.state_emu);
        choose(5); // exit
        assertTrue(g.isFinishing());
        // Exit finishes the activity and zeroes state_emu and gameMode.
        assertEquals("0 0 false", GameApp.state_emu + " " + GameMenu.gameMode + " " + GameMenu.isGameRunning);
    }

    @Test
    public void rankedRunSavesItsScoreToTheRankingPage() {
        play(R.id.slot2Button, R.id.modeTextMiddle);
        View d = g.findViewById(R.id.inputbtn_d);
        touch(GameApp.layoutButton, MotionEvent.ACTION_DOWN, d.getLeft() + 1, d.getTop() + 1);
        // D is pressed through the layout and released at (0, 0). The saved URL later carries
        // score=1, and slot 2 gives character_cd=1.
        touch(GameApp.layoutButton, MotionEvent.ACTION_UP, 0, 0);
        choose(3); // exit and save
        assertTrue(g.isFinishing());
        assertEquals(-1, RankingSave.myScore);
        MainActivity m = start(MainActivity.class);
        String url = shadowOf(RankingSave.webView).getLastLoadedUrl();
        // The prefix is setRankingUrl up to its first % format sign, so the check does not depend
        // on the filled-in values.
        assertTrue(url, url.startsWith(AppUpdater.setRankingUrl.split("%")[0]) && url.contains("&score=1&character_cd=1&"));
        // The score stays at -1 after the exit until MainActivity sends it, and then it reads 0.
        assertEquals(0, RankingSave.myScore);
        tap(m.findViewById(R.id.toggle_button_Mia)); // the menu works again
        assertEquals(VISIBLE, m.findViewById(R.id.about_button_Mia).getVisibility());
    }

    private String status(int mode, boolean ready, int coins) {
        GameMenu.menuFrame.setVisibility(INVISIBLE);
        GameMenu.gameMode = mode;
        RewardedAdManager.rewardReady = ready;
        GameMenu.currentCoins = coins;
        GameMenu.tryToShowMenu();
        String s = "";
        // A visible item adds its tag and a hidden one adds "-". The digits of item 3's text
        // follow.
        for (int n = 1; n <= 5; n++) s += item(n).getVisibility() == VISIBLE ? item(n).getTag() : "-";
        return s + item(3).getText().toString().replaceAll("\\D", "") + " ";
    }

    @Test
    public void menuStatusFollowsModeAdReadinessAndCoins() {
        g = start(GameSceneActivity.class);
        GameMenu.tryToShowMenu();
        String shown = status(1, false, 5) + status(1, true, 2) + status(1, true, 0) + status(1, false, 2)
                + status(1, false, 0) + status(2, true, 0) + status(2, false, 0) + status(0, true, 0);
        // Mode 1 with no ad and no coins, mode 2 without an ad, and mode 0 all give the same
        // "2-3-1".
        assertEquals("265130 265133 2-5135 2-613 2-3-1 2-413 2-3-1 2-3-1 ", shown);
    }

    @Test
    public void menuThatCannotBeFilledLeavesTheGameRunning() {
        g = start(GameSceneActivity.class);
        View title = g.findViewById(R.id.txt_menu_title);
        ((ViewGroup) title.getParent()).removeView(title);
        GameMenu.tryToShowMenu();
        assertEquals(INVISIBLE, g.findViewById(R.id.frame_menu).getVisibility());
        assertFalse(Emulator.isPaused());
    }

    @Test
    public void rewardGivesCoinsInMode1AndSavesTheScoreInMode2() {
        GameMenu.gameMode = 1;
        GameMenu.get_reward(25);
        GameMenu.get_reward(9);
        // Rewards of 25 and 9 in mode 1 together leave 2 coins.
        assertEquals(2, GameMenu.currentCoins);
        GameMenu.tryContinueGame(); // even a reward under 10 inserts a coin
        assertEquals(512, Emulator.getPadData(0));
        GameMenu.gameMode = 0;
        GameMenu.get_reward(30);
        // In mode 0 a reward of 30 adds no coin.
        assertEquals(2, GameMenu.currentCoins);
        GameMenu.gameMode = 2;
        GameMenu.get_reward(10);
        // In mode 2 a reward sets myScore to -1, resets gameMode and coins to 0 and sets
        // frameVisible.
        assertEquals("-1 0 0 true", RankingSave.myScore + " " + GameMenu.gameMode + " " + GameMenu.currentCoins + " " + AppUpdater.frameVisible);
    }
}
