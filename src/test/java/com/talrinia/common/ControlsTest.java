/*
 * Drives the on-screen stick and buttons with Robolectric touches and checks what reaches the
 * emulator's pad data, its value 31 and the indicator views. The helpers touch a button through
 * GameApp.layoutButton, press the stick's right edge and read indicator visibility as a string of
 * 1s and 0s. The tests cover the landscape and portrait scenes, the outzone button cycle on a bare
 * SquareTextView, and how direction codes map to lit arrows or to stick drawables. GameTest's
 * @After resets the shared statics between tests.
 */
package com.talrinia.common;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_UP;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.seleuco.mame4droid.Emulator;
import com.talrinia.raiden.GameHengActivity;
import com.talrinia.raiden.GameSceneActivity;
import com.talrinia.raiden.R;

import org.junit.Test;

public class ControlsTest extends GameTest {
    private Activity g;

    /**
     * The touch goes to GameApp.layoutButton, not to the button itself. It lands one pixel inside
     * the button's left and top, which are coordinates in the button's parent.
     */
    private void button(int id, int action) {
        View b = g.findViewById(id);
        touch(GameApp.layoutButton, action, b.getLeft() + 1, b.getTop() + 1);
    }

    /** Touches the stick's right edge, or lifts the finger. */
    private void stick(int action) {
        // Uses x = width - 1 and y = height / 2, which the portrait test reads back as pad code 64
        // and the por_stick_right drawable.
        touch(GameApp.layoutStick, action, GameApp.layoutStick.getWidth() - 1, GameApp.layoutStick.getHeight() / 2f);
    }

    /**
     * Each id adds 1 if its view is VISIBLE and 0 otherwise, so two views, the first shown and the
     * second hidden, give "10".
     */
    private String lit(int... ids) {
        String s = "";
        for (int id : ids) s += g.findViewById(id).getVisibility() == VISIBLE ? 1 : 0;
        return s;
    }

    private String stickDrawable() {
        // Names the drawable resource that the stick's background was created from, for example
        // por_stick_right.
        return g.getResources().getResourceEntryName(shadowOf(g.findViewById(R.id.input_stick).getBackground()).getCreatedFromResId());
    }

    @Test
    public void landscapeStickAndButtonsReachPadAndIndicators() {
        g = start(GameSceneActivity.class);
        assertEquals(InputIndicator.A_PLUS_VALUE, g.findViewById(R.id.inputbtn_b).getTag());
        button(R.id.inputbtn_b, ACTION_DOWN);
        stick(ACTION_DOWN);
        // B held gives 8192 and the stick's right gives 64 (each is seen alone later in this
        // class). Together they sum in pad 0.
        assertEquals(8192 + 64, Emulator.getPadData(0));
        assertEquals("1", lit(R.id.txt_indicator_r));
        stick(ACTION_UP);
        button(R.id.inputbtn_b, ACTION_UP); // b's release turns autofire on
        // After both releases pad 0 is back to 0, value 31 reads 3 and the btn_3 indicator is lit.
        assertEquals("0 3 1", Emulator.getPadData(0) + " " + Emulator.getValue(31) + " " + lit(R.id.txt_indicator_btn_3));
        button(R.id.inputbtn_d, ACTION_DOWN);
        // D alone puts 16384 in pad 0 and lights the btn_2 indicator.
        assertEquals(16384 + ":" + "1", Emulator.getPadData(0) + ":" + lit(R.id.txt_indicator_btn_2));
        button(R.id.inputbtn_d, ACTION_UP);
        // With the A_PLUS_TUMBLE tag, B's release keeps the press, so pad 0 stays at 8192 after
        // the finger lifts.
        g.findViewById(R.id.inputbtn_b).setTag(InputIndicator.A_PLUS_TUMBLE);
        button(R.id.inputbtn_b, ACTION_DOWN);
        button(R.id.inputbtn_b, ACTION_UP); // kept pressed
        assertEquals(8192, Emulator.getPadData(0));
        GameMenu.tryToShowMenu(); // clears autofire and the kept press
        assertEquals("0 0 0", Emulator.getPadData(0) + " " + Emulator.getValue(31) + " " + lit(R.id.txt_indicator_btn_3));
        assertFalse(InputIndicator.isButtonAAutoOn);
    }

    @Test
    public void portraitButtonKeepsItsCyclesAndTheMenuClearsThem() {
        g = start(GameHengActivity.class);
        stick(ACTION_DOWN);
        // In portrait the stick's right edge gives 64 and switches the stick background to
        // por_stick_right.
        assertEquals("64 por_stick_right", Emulator.getPadData(0) + " " + stickDrawable());
        stick(ACTION_UP);
        button(R.id.inputbtn_b, ACTION_DOWN);
        button(R.id.inputbtn_b, ACTION_UP);
        // In portrait, B's release sets value 31 to 3 while isButtonAAutoOn stays false.
        assertEquals("3 false", Emulator.getValue(31) + " " + InputIndicator.isButtonAAutoOn);
        GameMenu.tryToShowMenu();
        assertEquals(0, Emulator.getValue(31));
        // The menu is hidden by hand so that the outzone presses and the later tryToShowMenu start
        // from a closed menu.
        GameMenu.menuFrame.setVisibility(INVISIBLE);
        SquareTextView b = g.findViewById(R.id.inputbtn_b);
        b.setTag(InputIndicator.A_PLUS_OUTZONE);
        for (int i = 0; i < 2; i++) {
            button(R.id.inputbtn_b, ACTION_DOWN);
            button(R.id.inputbtn_b, ACTION_UP);
        }
        // Two down-up cycles with the outzone tag leave pad 0 at 8192 and the text at S2.
        assertEquals("8192 S2", Emulator.getPadData(0) + " " + b.getText());
        GameMenu.tryToShowMenu();
        // Opening the menu resets pad 0, puts the text back to S1 and sets buttonKeepPress to -1.
        assertEquals("0 S1 -1", Emulator.getPadData(0) + " " + b.getText() + " " + AdvancedStick.buttonKeepPress);
    }

    @Test
    public void outzoneStepsOncePerPressAndKeepCycleTwoSteps() {
        // A bare view that is on no screen. Its state is driven directly through setPressed and
        // setPressedLand.
        SquareTextView b = new SquareTextView(GameApp.context);
        b.setTag(InputIndicator.A_PLUS_OUTZONE);
        String steps = "";
        for (boolean down : new boolean[]{true, true, false, true, false, true, false}) {
            b.setPressed(down, true);
            steps += b.currentStatus + "" + b.getText() + Emulator.getValue(31) + AdvancedStick.buttonKeepPress + " ";
        }
        // Each step records currentStatus, text, value 31 and buttonKeepPress. The first down
        // gives status 1 with value 3, and the repeated down and the up change nothing. The next
        // down gives status 2, S2 and keep 8192. The down after that gives status 0, S1 and -1. A
        // state change happens only on a down that follows an up.
        assertEquals("13-1 13-1 13-1 2S208192 2S208192 0S10-1 0S10-1 ", steps);
        steps = "";
        for (boolean down : new boolean[]{true, true, false, true, false}) {
            b.setPressedLand(down);
            steps += b.currentStatus + "" + AdvancedStick.buttonKeepPress + " ";
        }
        // The landscape cycle has two steps: a down gives status 2 with keep 8192, and the next
        // down after an up gives status 0 with -1.
        assertEquals("28192 28192 28192 0-1 0-1 ", steps);
        b.currentStatus = SquareTextView.STATUS_AUTOFIRE;
        b.setPressedLand(true);
        // setPressedLand leaves a button that is in autofire unchanged.
        assertEquals(SquareTextView.STATUS_AUTOFIRE, b.currentStatus);
    }

    @Test
    public void directionCodesLightArrowsOrPickStickDrawable() {
        g = start(GameSceneActivity.class);
        String shown = "";
        for (int code : new int[]{0, 1, 4, 5, 16, 17, 20, 64, 65, 80}) {
            InputIndicator.dealDirectIndicator(code, InputIndicator.ONLY_DIRECTION);
            shown += lit(R.id.txt_indicator_u, R.id.txt_indicator_d, R.id.txt_indicator_l, R.id.txt_indicator_r) + " ";
        }
        // From the results, 1 lights up, 16 down, 4 left and 64 right, and sums light both arrows:
        // 5 gives 1010 and 80 gives 0101. 17 (up plus down) lights nothing.
        assertEquals("0000 1000 0010 1010 0100 0000 0110 0001 1001 0101 ", shown);
        InputIndicator.dealDirectIndicator(InputIndicator.ONLY_TOUCH, 1);
        // ONLY_TOUCH with 1 leaves the arrows as code 80 left them and hides the menu button. With
        // 0 the button shows again.
        assertEquals("0101 0", lit(R.id.txt_indicator_u, R.id.txt_indicator_d, R.id.txt_indicator_l, R.id.txt_indicator_r) + " " + lit(R.id.btn_menu));
        InputIndicator.dealDirectIndicator(InputIndicator.ONLY_TOUCH, 0);
        assertEquals("1", lit(R.id.btn_menu));
        // Called by hand so that the portrait activity starts from reset statics within the same
        // test.
        resetStatics();
        g = start(GameHengActivity.class);
        shown = "";
        for (int code : new int[]{5, 80, 17, InputIndicator.ONLY_TOUCH}) {
            InputIndicator.dealDirectIndicator(code, 0);
            shown += stickDrawable() + " ";
        }
        // In portrait, 5 picks leftup and 80 picks rightdown. 17 and ONLY_TOUCH both fall back to
        // the plain por_stick.
        assertEquals("por_stick_leftup por_stick_rightdown por_stick por_stick ", shown);
    }
}
