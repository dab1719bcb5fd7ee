// Stand-in for the emulator engine's state (the engine is not rebuilt here): it keeps the run,
// pause, value and pad state that the game code sets and reads, and runs no game.
package com.seleuco.mame4droid;

import java.util.HashMap;

public class Emulator {
    private static boolean inMAME;
    private static boolean paused;
    private static final HashMap<Integer, Integer> values = new HashMap<>();
    private static final long[] padData = new long[4];

    /** Starts a game (this stand-in runs none); from here on a game is running. */
    public static void startGame(int game) {
        inMAME = true;
        paused = false;
    }

    public static void pause() {
        paused = true;
    }

    public static void resume() {
        paused = false;
    }

    public static boolean isPaused() {
        return paused;
    }

    public static boolean isInMAME() {
        return inMAME;
    }

    public static void setValue(int key, int value) {
        values.put(key, value);
    }

    public static int getValue(int key) {
        Integer value = values.get(key);
        return value == null ? 0 : value;
    }

    public static void setPadData(int player, long bits) {
        padData[player] = bits;
    }

    public static long getPadData(int player) {
        return padData[player];
    }
}
