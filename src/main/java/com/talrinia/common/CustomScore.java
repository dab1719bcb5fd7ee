package com.talrinia.common;

/**
 * The run's score, counted from the player's input while a game runs: each button press and
 * each new stick direction scores a point.
 */
public class CustomScore {

    public static int score = 0;
    private static int lastDirection = 0;

    public static void scoreByButton(int input, boolean pressed) {
        if (pressed && GameMenu.isGameRunning) score++;
    }

    public static void scoreByDirection(int code, int pad, boolean fromKey) {
        if (code != 0 && code != lastDirection && GameMenu.isGameRunning) score++;
        lastDirection = code;
    }
}
