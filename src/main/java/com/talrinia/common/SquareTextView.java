/*
 * Draws a square text button and runs the press logic for the on-screen fire buttons. onMeasure
 * copies the measured width into the height and sets a bold typeface. setPressed handles portrait
 * touches: with isDown true it uses the pressBusy flag to accept only the first down event until
 * an up event clears it, then branches on the view's integer tag; with isDown false it only swaps
 * between the pressed and idle look. setPressedLand uses the same pressBusy check for a landscape
 * keep cycle. The clear methods reset these cycles from outside and share currentStatus and the
 * static AdvancedStick.buttonKeepPress with them.
 */
package com.talrinia.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.talrinia.raiden.AppUtil;
import com.seleuco.mame4droid.Emulator;

/**
 * Square button whose height always follows its measured width. It also holds the press state
 * machines: an autofire toggle for InputIndicator.A_PLUS_VALUE, a three-step cycle for
 * InputIndicator.A_PLUS_OUTZONE, and a two-step keep cycle in setPressedLand.
 */
public class SquareTextView extends TextView {
    /**
     * Values of currentStatus: the A_PLUS_OUTZONE branch of setPressed moves 0 to 1 to 2 and back
     * to 0, while setPressedLand moves only between 0 and 2.
     */
    public static final int STATUS_UNPRESS = 0;
    public static final int STATUS_AUTOFIRE = 1;
    public static final int STATUS_KEEPPRESS = 2;
    /**
     * Public, and reset to STATUS_UNPRESS by clearFireOutzone and clearFireTumble.
     */
    public int currentStatus = STATUS_UNPRESS;
    /**
     * Used only by the A_PLUS_VALUE toggle and by clearAutofire; it is kept apart from
     * currentStatus.
     */
    private boolean autofireOn;
    /**
     * Set by the first accepted down event and cleared only by an up event (pressedDown false), so
     * repeated down events in between are dropped. No clear method touches it.
     */
    private boolean pressBusy;
    private int screenWidth;
    public Rect rect;


    /**
     * Puts the A_PLUS_VALUE toggle back to its off look and writes 0 to emulator value 31, as the
     * toggle's second press does. currentStatus and pressBusy are left as they are.
     */
    public void clearAutofire() {
        this.setTextColor(Color.parseColor("#777777"));
        this.setBackgroundResource(AppUtil.getResourceId("por_button", "drawable"));
        this.autofireOn = false;
        Emulator.setValue(31, 0);
        AppUtil.NSLog(" 強制連射解除！！！ ");
    }

    /**
     * Returns the A_PLUS_OUTZONE cycle to its first step from any step: idle look, label S1, 0
     * written to emulator value 31, and status STATUS_UNPRESS. Only when a keep press is active
     * (buttonKeepPress not -1) is it dropped and setPadData(0, 0L) called; otherwise the pad data
     * is left alone.
     */
    public void clearFireOutzone() {
        this.setTextColor(Color.parseColor("#777777"));
        this.setBackgroundResource(AppUtil.getResourceId("por_button", "drawable"));
        this.setText("S1");
        Emulator.setValue(31, 0);
        currentStatus = STATUS_UNPRESS;
        if (AdvancedStick.buttonKeepPress != -1) {
            AdvancedStick.buttonKeepPress = -1;
            Emulator.setPadData(0, 0L);
        }
        AppUtil.NSLog("outzone 強制解除！");
    }

    /**
     * Resets the setPressedLand cycle: the status goes back to STATUS_UNPRESS, and only an active
     * keep press is cleared, followed by AdvancedStick.clearAllInputOnce(). The text size goes
     * back to the size-31 value that the release step of setPressedLand uses; colors and pressBusy
     * are unchanged.
     */
    public void clearFireTumble() {
        currentStatus = STATUS_UNPRESS;
        if (AdvancedStick.buttonKeepPress != -1) {
            AdvancedStick.buttonKeepPress = -1;
            AppUtil.NSLog(" 強制　unpress A ! ");
            AdvancedStick.clearAllInputOnce();
        }
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameApp.getProperSizeLand(31));
        AppUtil.NSLog(" tumble 強制解除！");
    }

    public SquareTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    public SquareTextView(Context context) {
        super(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent measures first so getMeasuredWidth is valid; the height then reuses that
        // width, so a view measured 120 px wide ends up 120 x 120, whatever height the spec
        // allowed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = width;
        setMeasuredDimension(width, height);

        // The bold typeface is applied again on every measure pass.
        this.setTypeface(null, Typeface.BOLD);


    }

    /**
     * pressedDown tells down from up; isDown chooses between running the tag's press logic (true)
     * and only repainting for the current touch (false).
     */
    public void setPressed(boolean pressedDown, boolean isDown) {
        // The tag is read on every call, so it must hold one of the InputIndicator constants
        // before presses arrive; any other tag gets only the pressBusy handling.
        int tag = AppUtil.objToInt(this.getTag());

        if (isDown) {
            // An up event only reopens the pressBusy gate; it changes neither the look nor the
            // cycle.
            if (!pressedDown) {
                pressBusy = false;
            } else {
                // 処理中の重複アクションは無視する
                if (pressBusy) {
                    AppUtil.NSLog("処理不要アクション！");
                    return;
                } else {
                    pressBusy = true;
                }

                // Each accepted down flips the toggle: the first lights the button and writes 3 to
                // emulator value 31, and the next dims it and writes 0.
                if (tag == InputIndicator.A_PLUS_VALUE) {
                    if (!autofireOn) {
                        this.setTextColor(Color.parseColor("#FFFFFF"));
                        this.setBackgroundResource(AppUtil.getResourceId("por_button_press", "drawable"));

                        autofireOn = true;
                        Emulator.setValue(31, 3);
                        AppUtil.NSLog(" 連射設置！！！ ");
                    } else {
                        this.setTextColor(Color.parseColor("#777777"));
                        this.setBackgroundResource(AppUtil.getResourceId("por_button", "drawable"));

                        autofireOn = false;
                        Emulator.setValue(31, 0);

                        AppUtil.NSLog(" 連射解除！！！ ");

                    }
                } else if (tag == InputIndicator.A_PLUS_OUTZONE) {

                    // Three accepted downs walk the cycle. UNPRESS to AUTOFIRE lights the button
                    // and writes 3. AUTOFIRE to KEEPPRESS keeps the lit look, relabels the button
                    // S2, writes 0 and stores 8192 as the keep press. KEEPPRESS to UNPRESS
                    // restores S1 and the idle look and clears the keep press.
                    switch (currentStatus) {
                        case STATUS_UNPRESS://連射
                            this.setTextColor(Color.parseColor("#FFFFFF"));
                            this.setBackgroundResource(AppUtil.getResourceId("por_button_press", "drawable"));

                            Emulator.setValue(31, 3);
                            AppUtil.NSLog("outzone 連射！");

                            currentStatus = STATUS_AUTOFIRE;
                            AdvancedStick.buttonKeepPress = -1;

                            break;
                        case STATUS_AUTOFIRE:
                            this.setText("S2");
                            Emulator.setValue(31, 0);

                            AdvancedStick.buttonKeepPress = 8192;
                            AppUtil.NSLog("outzone キープ！");

                            currentStatus = STATUS_KEEPPRESS;

                            break;
                        case STATUS_KEEPPRESS:
                            this.setText("S1");
                            this.setTextColor(Color.parseColor("#777777"));
                            this.setBackgroundResource(AppUtil.getResourceId("por_button", "drawable"));

                            Emulator.setValue(31, 0);
                            AppUtil.NSLog("outzone unpress！");

                            currentStatus = STATUS_UNPRESS;
                            AdvancedStick.buttonKeepPress = -1;
                            break;
                    }

                }

            }
        } else if (pressedDown) {
            // This path only repaints the button: it follows the touch without touching pressBusy,
            // autofireOn, currentStatus or the emulator.
            this.setTextColor(Color.parseColor("#FFFFFF"));
            this.setBackgroundResource(AppUtil.getResourceId("por_button_press", "drawable"));
        } else {
            this.setTextColor(Color.parseColor("#777777"));
            this.setBackgroundResource(AppUtil.getResourceId("por_button", "drawable"));
        }
    }

    /**
     * Landscape variant with two steps and no tag check. The first accepted down stores 8192 as
     * the keep press and sets the text to the size-58 value; the next releases it and goes back to
     * size 31. Color and background stay as they are.
     */
    public void setPressedLand(boolean pressedDown) {
        if (pressedDown) {
            // 処理中の重複アクションは無視する
            if (pressBusy) {
                AppUtil.NSLog("処理不要アクション！");
                return;
            } else {
                pressBusy = true;
            }

            switch (currentStatus) {
                case STATUS_UNPRESS://キープ

                    AdvancedStick.buttonKeepPress = 8192;
                    AppUtil.NSLog("TumblePop キープ！");

                    currentStatus = STATUS_KEEPPRESS;

                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameApp.getProperSizeLand(58));

                    break;
                case STATUS_KEEPPRESS:
                    AppUtil.NSLog("TumblePop unpress！");
                    currentStatus = STATUS_UNPRESS;
                    AdvancedStick.buttonKeepPress = -1;
                    this.setTextSize(TypedValue.COMPLEX_UNIT_PX, GameApp.getProperSizeLand(31));
                    break;

            }

        } else {
            // The up event clears pressBusy so that the next down advances the cycle.
            pressBusy = false;

        }
    }


}
