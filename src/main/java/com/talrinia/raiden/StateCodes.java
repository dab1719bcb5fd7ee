/*
 * Chained constants: STATE_ONE is 1, a left shift gives 2, then 3 and 4.
 */
package com.talrinia.raiden;

public final class StateCodes {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = STATE_ONE << 1;
    public static final int STATE_THREE = STATE_TWO + 1;
    public static final int STATE_FOUR = STATE_THREE + 1;
    private static int lastState = STATE_FOUR + 1;
    protected StateCodes(){}
}
