/*
 * Starts GameSceneActivity under Robolectric and checks its first screens: the mode select with
 * the game running in the engine, the offline top mode, the two player slots and the tutorial
 * taps. Each test reads view visibility and the statics of GameApp, GameMenu, RankingSave and
 * CustomScore, which GameTest resets after each test.
 */
package com.talrinia.common;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.seleuco.mame4droid.Emulator;
import com.talrinia.raiden.AdConfig;
import com.talrinia.raiden.GameSceneActivity;
import com.talrinia.raiden.NetworkState;
import com.talrinia.raiden.R;

import org.junit.Test;

public class GameSceneTest extends GameTest {

    @Test
    public void opensOnModeSelectWithTheGameRunningInTheEngine() {
        GameSceneActivity g = start(GameSceneActivity.class);
        assertEquals(VISIBLE, g.findViewById(R.id.ingame_mode_select).getVisibility());
        assertEquals(INVISIBLE, g.findViewById(R.id.ingame_player_select).getVisibility());
        assertTrue(Emulator.isInMAME());
        // 6 is the state seen while the game runs. InGameMenuTest sees 7 just after a restart and
        // 6 again once the looper idles.
        assertEquals(6, GameApp.state_emu);
        assertSame(g, GameApp.mame4droid);
        assertEquals(INVISIBLE, g.findViewById(R.id.progressbar_layout).getVisibility());
        assertEquals(VISIBLE, g.findViewById(R.id.emulator_view).getVisibility());
        assertEquals(VISIBLE, g.findViewById(R.id.frame_input_indicator).getVisibility());
    }

    @Test
    public void offlineTopModeStartsMode0WithTheLoadingBar() {
        // Both are set before start so that the scene builds in its offline form. With gameEnabled
        // false, state_emu stays at 0.
        NetworkState.isNetActive = false;
        AdConfig.gameEnabled = false;
        GameSceneActivity g = start(GameSceneActivity.class);
        TextView top = g.findViewById(R.id.modeTextTop);
        assertEquals(g.getString(R.string.TXT_ONLINE_GAME_OFF), top.getText().toString());
        assertEquals(INVISIBLE, g.findViewById(R.id.roundBar).getVisibility());
        assertEquals(0, GameApp.state_emu); // no game without gameEnabled
        // Non-zero values are planted so that the tap can show that starting mode 0 puts all three
        // back to 0.
        GameMenu.gameMode = 2;
        RankingSave.myScore = -1;
        CustomScore.score = 5;
        tap(top);
        assertEquals(VISIBLE, g.findViewById(R.id.roundBar).getVisibility());
        assertTrue(GameMenu.isGameRunning && GameApp.isModeSelect);
        assertEquals("0 0 0", GameMenu.gameMode + " " + RankingSave.myScore + " " + CustomScore.score);
    }

    @Test
    public void slotsChoosePlayerAndCharacter() {
        GameSceneActivity g = start(GameSceneActivity.class);
        String chosen = "";
        for (int id : new int[]{R.id.slot2Button, R.id.slot1Button}) {
            tap(g.findViewById(id));
            chosen += GameApp.gamepad_no_current + "" + RankingSave.character + " ";
        }
        // Slot 2 gives gamepad 1 and character 1, then slot 1 gives 0 and 0. After either tap the
        // player select replaces the mode select.
        assertEquals("11 00 ", chosen);
        assertTrue(GameApp.isPlayerSelect);
        assertEquals(INVISIBLE, g.findViewById(R.id.ingame_mode_select).getVisibility());
        assertEquals(VISIBLE, g.findViewById(R.id.ingame_player_select).getVisibility());
    }

    @Test
    public void tutorialStepsThroughFourTaps() {
        GameSceneActivity g = start(GameSceneActivity.class);
        TextView text = g.findViewById(R.id.txt_tutorial), arrow = g.findViewById(R.id.iv_tutorial_arrow);
        String steps = "";
        for (int i = 0; i < 4; i++) {
            tap(g.findViewById(R.id.tutorial_layout));
            steps += g.findViewById(R.id.frame_tutorial).getVisibility() + "" + arrow.getText() + ":" + text.getText() + "|";
        }
        // Each step records the frame's visibility (0 is VISIBLE), the arrow text and the tutorial
        // text. The fourth tap repeats the third text and leaves tutorial_layout hidden.
        assertEquals("0:Tap to see how to play.|0B:B fires. Hold it or turn autofire on.|0:Slide the stick to move.|0:Slide the stick to move.|", steps);
        assertEquals(INVISIBLE, g.findViewById(R.id.tutorial_layout).getVisibility());
    }
}
