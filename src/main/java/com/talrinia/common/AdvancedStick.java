package com.talrinia.common;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.seleuco.mame4droid.Emulator;
import com.talrinia.raiden.AdConfig;
import com.talrinia.raiden.AppUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * The on-screen stick and buttons: touches become pad data for the engine and reach the buttons'
 * press states and the input indicators.
 */
public class AdvancedStick {

    /** A held button's bit, -1 for none. */
    public static int buttonKeepPress = -1;

    /** Stick sectors from the right, counter-clockwise: bit sums of up=1, left=4, down=16, right=64. */
    private static final int[] DIRECTIONS = {64, 65, 1, 5, 4, 20, 16, 80};
    private static final int BUTTON_A = 8192;

    private static ArrayList<SquareTextView> buttons;
    private static final HashSet<SquareTextView> pressed = new HashSet<>();
    private static int directionBits = 0;

    /**
     * Records the buttons (the list itself, so buttons later removed from it take no touches) and
     * listens to the button and stick areas.
     */
    public static void initRectInputBtn(ArrayList<SquareTextView> inputButtons) {
        buttons = inputButtons;
        pressed.clear();
        directionBits = 0;
        for (SquareTextView button : inputButtons) button.rect = new Rect();
        GameApp.layoutButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchButtons(event);
                return true;
            }
        });
        GameApp.layoutStick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                touchStick(v, event);
                return true;
            }
        });
    }

    private static void touchButtons(MotionEvent event) {
        int action = event.getActionMasked();
        boolean allUp = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        for (SquareTextView button : buttons) {
            button.getHitRect(button.rect);
            boolean down = false;
            for (int i = 0; i < event.getPointerCount() && !allUp; i++) {
                if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) continue;
                if (button.rect.contains((int) event.getX(i), (int) event.getY(i))) down = true;
            }
            if (down != pressed.contains(button)) pressButton(button, down);
        }
    }

    private static void pressButton(SquareTextView button, boolean down) {
        if (down) pressed.add(button); else pressed.remove(button);
        int tag = AppUtil.objToInt(button.getTag());
        boolean portrait = AppUtil.isPortraitOrigi || AdConfig.portraitAdMenu == 1;
        if (tag == InputIndicator.A_PLUS_TUMBLE && !portrait) {
            button.setPressedLand(down);
        } else {
            button.setPressed(down, portrait && (tag == InputIndicator.A_PLUS_VALUE || tag == InputIndicator.A_PLUS_OUTZONE));
        }
        // In portrait the button itself keeps the autofire toggle.
        InputIndicator.buttonIndicatorAndScore(down, tag, !(portrait && tag == InputIndicator.A_PLUS_VALUE));
        sendPadData();
    }

    private static void touchStick(View stick, MotionEvent event) {
        int action = event.getActionMasked();
        int code = 0;
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            float dx = event.getX() - stick.getWidth() / 2f;
            float dy = event.getY() - stick.getHeight() / 2f;
            float dead = Math.min(stick.getWidth(), stick.getHeight()) / 6f;
            if (Math.abs(dx) > dead || Math.abs(dy) > dead) {
                int sector = (int) Math.round(Math.toDegrees(Math.atan2(-dy, dx)) / 45);
                code = DIRECTIONS[(sector + 8) % 8];
            }
        }
        if (code == directionBits) return;
        directionBits = code;
        InputIndicator.dealDirectIndicator(code, InputIndicator.ONLY_DIRECTION);
        sendPadData();
    }

    /**
     * The stick's direction bits, the held buttons' bits and the kept button's bit go to the
     * current player's pad. The autofire, outzone and tumble buttons press A.
     */
    private static void sendPadData() {
        long bits = directionBits;
        for (SquareTextView button : pressed) {
            int tag = AppUtil.objToInt(button.getTag());
            bits |= tag == InputIndicator.A_PLUS_VALUE || tag == InputIndicator.A_PLUS_OUTZONE
                    || tag == InputIndicator.A_PLUS_TUMBLE ? BUTTON_A : tag;
        }
        if (buttonKeepPress != -1) bits |= buttonKeepPress;
        Emulator.setPadData(GameApp.gamepad_no_current, bits);
    }

    /**
     * Releases every button and the stick at once.
     */
    public static void clearAllInputOnce() {
        pressed.clear();
        directionBits = 0;
        Emulator.setPadData(GameApp.gamepad_no_current, 0L);
    }
}
