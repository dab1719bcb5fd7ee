/*
 * Runs the in-game menus of an emulator-hosted game: a phone menu built from five reusable text
 * items in the activity layout, and a machine menu inflated on first use into the emulator frame.
 * tryToShowMenu maps gameMode, rewarded-ad readiness and currentCoins to a status, or hands off to
 * showMenuMachine when on a machine. showMenu then fills the items with text, tag and the shared
 * MenuPress listener, shows the frame and pauses the emulator. Every touch or click ends in
 * performMenuItem, which acts on the view's tag and then hides the menu. Static fields carry the
 * round state: get_reward adds coins and sets coinPending, tryContinueGame spends it through
 * tryInsertCoin, and reset_reward clears it.
 */
package com.talrinia.common;

import DraraNix.RewardedAdManager;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.NetworkState;
import com.talrinia.raiden.MachineMenu;
import com.talrinia.raiden.AdConfig;
import com.seleuco.mame4droid.Emulator;

import common.Utils.ViewStyler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All members are static, so there is one menu state per process. Cached views stay valid only
 * until release_menu nulls them, after which the next show call looks them up or inflates them
 * again.
 */
public class GameMenu {

    /**
     * Item ids are stored as view tags and read back by performMenuItem and MenuPress, so each
     * value must stay unique among the MENU_ITEM constants. The STATUS constants below use a
     * separate numbering and only go to showMenu as kindMenu; tryToShowMenu reserves 0 to mean no
     * status.
     */
    public static final int MENU_ITEM_CANCEL = 1;
    public static final int MENU_ITEM_RESTART = 2;
    public static final int MENU_ITEM_EXIT = 3;
    public static final int MENU_ITEM_EXIT_SAVE = 4;
    public static final int MENU_ITEM_WATCH_AD = 5;
    public static final int MENU_ITEM_CONTINUE = 6;

    // 以下用於machine選單
    public static final int MENU_ITEM_EXIT_MACHINE = 7;
    public static final int MENU_ITEM_CANCEL_MACHINE = 8;
    public static final int MENU_ITEM_MUSTSHOW_MACHINE = 9;
    public static final int MENU_ITEM_RESET_MACHINE = 10;
    public static final int MENU_ITEM_RESET_OK = 11;
    public static final int MENU_ITEM_RESET_CANCEL = 12;

    // 狀態，用於MODE2
    public static final int STATUS_WORLD_NO_SAVE = 1;
    public static final int STATUS_WORLD_RANKING = 2;

    // 狀態，用於MODE1
    public static final int STATUS_TRAINING_AD_LOADING = 3;
    public static final int STATUS_TRAINING_AD_LOADING_CONTINUE = 4;
    public static final int STATUS_TRAINING_AD_OUT_CONTINUE = 5;
    public static final int STATUS_TRAINING_AD_READY = 6;
    public static final int STATUS_TRAINING_AD_READY_CONTINUE = 7;

    /**
     * Looked up in showMenu only when adOn is 1 and the screen is not portrait. It is made visible
     * by tryContinueGame after a pending coin is inserted, and hidden again by hideMenuframe.
     */
    private static TextView continueButton;
    /**
     * Scratch holder shared by every resource lookup in the class. Each getResourceId call
     * overwrites it, so its value is only meaningful right after it is assigned. The menu title
     * relies on the value left by the gameMode switch just before it.
     */
    private static int pendingResourceId = 0;
    /**
     * Null until the first showMenu. Its visibility also serves as the "menu is open" flag:
     * showMenu returns early while it is visible, and only pauses the emulator when it is.
     */
    static LinearLayout menuFrame = null;
    private static TextView menuItem01;
    private static TextView menuItem02;
    private static TextView menuItem03;
    private static TextView menuItem04;
    private static TextView menuItem05;
    private static TextView titleText;

    // 遊戲routine
    public static int gameMode = 0;
    /**
     * Raised only by get_reward in mode 1 by coins / 10, so 30 adds 3 and 9 adds 0. tryToShowMenu
     * and MenuPress compare it against AdConfig.coinLimit. restart_game and reset_reward set it
     * back to 0.
     */
    public static int currentCoins = 0;
    /**
     * One shared listener instance serves all five phone items and continueButton, so touch
     * handling for all of them is identical.
     */
    private static MenuPress menuPressListener = new MenuPress();
    /**
     * Re-entry guard for tryToGameStart. Once set, it stays true until reset_reward clears it.
     */
    public static boolean isGameRunning = false;
    /**
     * Set by get_reward in mode 1. tryContinueGame checks it, and tryInsertCoin clears it before
     * sending the pad press.
     */
    private static boolean coinPending = false;
    /**
     * Casts to FrameLayout.LayoutParams, so the view's parent must be a FrameLayout; otherwise a
     * ClassCastException is thrown, which showMenu's catch absorbs. The wide case is 60% of screen
     * width, e.g. 1080 px gives 648. The narrow case uses getProperSizeLand(338).
     */
    private static void applyTextWidth(TextView textView, boolean isShop) {
        int targetWidthPx;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) textView.getLayoutParams();
        if (isShop) {
            targetWidthPx = (GameApp.width_screen * 6 / 10);
        } else {
            targetWidthPx = GameApp.getProperSizeLand(338);
            AppUtil.NSLog(" set fontsize !!! ");
        }
        lp.width = targetWidthPx;
        textView.setLayoutParams(lp);
    }

    /**
     * Sends the same pad sequence as tryPressStart, for the gamepad currently in use.
     */
    public static void continue_game() {
        tryPressStart(GameApp.gamepad_no_current);
    }

    /**
     * Acts only in mode 1. It resumes a paused emulator, then, if a reward left a coin pending,
     * inserts it for player 0 and raises continueButton with the shared listener. Any exception is
     * logged rather than thrown.
     */
    public static void tryContinueGame() {
        if (gameMode == 1) {
            try {
                if (Emulator.isPaused()) {
                    Emulator.resume();
                }
                if (coinPending) {
                    tryInsertCoin(0);
                    if (continueButton != null) {
                        continueButton.setVisibility(View.VISIBLE);
                        continueButton.bringToFront();
                        continueButton.setOnTouchListener(menuPressListener);
                    }
                }
            } catch (Exception e) {
                AppUtil.NSLog("error33:" + e.getLocalizedMessage());
            }
        }
    }

    /**
     * The pad reads 0 for 118 ms, then 256 for about 58 ms, then 0 again. The first wait blocks
     * the calling thread. The reset is posted with new Handler(), which binds to the calling
     * thread's Looper, so this must run on a thread that has one, such as the main thread.
     */
    public static void tryPressStart(int player) {
        if (Emulator.isPaused()) {
            Emulator.resume();
        }
        Emulator.setPadData(player, 0L);
        try {
            Thread.sleep(118L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Emulator.setPadData(player, 256L);
        Handler startKeepHandler = new Handler();
        startKeepHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Emulator.setPadData(player, 0L);
            }
        }, 58L);
    }

    /**
     * Clears the coin count before restarting, so a restarted round starts with no coins. The
     * state_emu value and startMyGame argument are passed through unchanged.
     */
    public static void restart_game() {
        currentCoins = 0;
        GameApp.state_emu = 7;
        GameApp.startMyGame(0);
    }

    static TextView portraitContinueText =null;

    /**
     * With adOn 1, it toggles the portrait ad menu frame; hiding also hides continueButton and the
     * portrait continue text, while showing returns right after raising the frame. Otherwise it
     * toggles the input indicator frame. When the relevant frame is null nothing happens.
     */
    public static void hideMenuframe(boolean hide) {
        if (AdConfig.adOn == 1) {
            if (InputIndicator.frame_ad_menu_por != null) {
                if (!hide) {
                    InputIndicator.frame_ad_menu_por.setVisibility(View.VISIBLE);
                    InputIndicator.frame_ad_menu_por.bringToFront();
                    AppUtil.NSLog(" protrait menu bring to front !!! ");
                    return;
                }
                InputIndicator.frame_ad_menu_por.setVisibility(View.INVISIBLE);
                if (continueButton != null) {
                    continueButton.setVisibility(View.INVISIBLE);
                }
                if (portraitContinueText != null) {
                    portraitContinueText.setVisibility(View.GONE);
                }
            }
        } else if (InputIndicator.frame_input_indicator != null) {
            if (hide) {
                InputIndicator.frame_input_indicator.setVisibility(View.INVISIBLE);
                return;
            }
            InputIndicator.frame_input_indicator.setVisibility(View.VISIBLE);
            InputIndicator.frame_input_indicator.bringToFront();
            AppUtil.NSLog(" menu btn bring to front !!! ");
        }
    }

    /**
     * kindMenu is one of the STATUS values. The method first clears fire state on the input
     * buttons, then looks up views once, resets item visibility and item 3's look, fills the items
     * for kindMenu, shows the frame, and pauses the emulator in finally. It returns at once if
     * there is no activity or the menu is already visible.
     */
    public static void showMenu(int kindMenu) {

        if (null == GameApp.mame4droid) {
            return;
        }

        // On a landscape screen without adOn, the A auto indicator is switched off and the first
        // button tagged A_PLUS_TUMBLE has its tumble fire cleared. The loop stops at that first
        // match.
        if (AdConfig.adOn != 1 && AppUtil.isPortraitOrigi==false) {
            if (InputIndicator.isButtonAAutoOn) {
                InputIndicator.dealButtonIndicator(false, InputIndicator.A_PLUS_VALUE);
            }

            for (int i = 0; i < GameApp.inputButton.size(); i++) {
                SquareTextView button = GameApp.inputButton.get(i);
                int tag_value = GameApp.objToInt(button.getTag());
                if (tag_value == InputIndicator.A_PLUS_TUMBLE) {
                    button.clearFireTumble();
                    break;
                }
            }
        } else {
            // The loop stops at the first button tagged either value. If a button tagged
            // A_PLUS_OUTZONE comes before the A_PLUS_VALUE one, only the outzone fire is cleared.
            for (int i = 0; i < GameApp.inputButton.size(); i++) {
                SquareTextView button = GameApp.inputButton.get(i);
                int tag_value = GameApp.objToInt(button.getTag());
                if (tag_value == InputIndicator.A_PLUS_VALUE) {
                    button.clearAutofire();
                    break;
                }else if(tag_value == InputIndicator.A_PLUS_OUTZONE){
                    button.clearFireOutzone();
                    break;
                }
            }

            // 僅landscape時取得continue按鈕
            if (continueButton == null&& AppUtil.isPortraitOrigi==false) {
                pendingResourceId = AppUtil.getResourceId("txt_btn_continue", "id");
                continueButton = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);
                // The tag routes a touch on this button through MenuPress to the continue action
                // in performMenuItem.
                continueButton.setTag(MENU_ITEM_CONTINUE);
            }
        }


        // A visible frame means the menu is already up, so a second call leaves the current items
        // and listeners untouched.
        if (null != menuFrame && (menuFrame.getVisibility() == View.VISIBLE)) {
            return;
        }
        try {
            // The views are found once in the activity layout and then reused. After the activity
            // changes, release_menu must null them so they are looked up again.
            if (menuFrame == null) {
                pendingResourceId = AppUtil.getResourceId("frame_menu", "id");
                menuFrame = (LinearLayout) GameApp.mame4droid.findViewById(pendingResourceId);

                menuFrame.bringToFront();
                AppUtil.NSLog(" main menu bring to front ");

                pendingResourceId = AppUtil.getResourceId("txt_menu_title", "id");
                titleText = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_menuitem_01", "id");
                menuItem01 = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_menuitem_02", "id");
                menuItem02 = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_menuitem_03", "id");
                menuItem03 = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_menuitem_04", "id");
                menuItem04 = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_menuitem_05", "id");
                menuItem05 = (TextView) GameApp.mame4droid.findViewById(pendingResourceId);
            }

            // The five items are reused between calls and keep the text, tag and background of the
            // previous status. So each status below must set every item it shows, and visibility
            // is reset to visible first.
            menuItem01.setVisibility(View.VISIBLE);
            // No status below makes item 1 visible again, so when the package name contains that
            // text, item 1 stays hidden for every status.
            if (AppUtil.pckname.contains("hardhead2")) {
                menuItem01.setVisibility(View.INVISIBLE);
            }

            menuItem02.setVisibility(View.VISIBLE);
            menuItem03.setVisibility(View.VISIBLE);

            // Statuses below may give item 3 a purple background or a wider width. Item 3 is
            // therefore set back to its default look on every call: an orange drawable at the
            // narrow width with adOn, or a plain orange colour without it.
            if(AdConfig.adOn == 1){
                pendingResourceId = AppUtil.getResourceId("por_btn_orange", "drawable");
                menuItem03.setBackgroundResource(pendingResourceId);
                applyTextWidth(menuItem03,false);
            }else {
                menuItem03.setBackgroundColor(Color.parseColor("#FF8C00"));
            }

            menuItem04.setVisibility(View.VISIBLE);
            menuItem05.setVisibility(View.VISIBLE);

            // Mode 0 takes the mode3 string, mode 1 the mode1 string and mode 2 the mode2 string.
            switch (gameMode) {
                case 0:
                    pendingResourceId = AppUtil.getResourceId("txt_txt_mode3", "string");
                    break;
                case 1:
                    pendingResourceId = AppUtil.getResourceId("txt_txt_mode1", "string");
                    break;
                case 2:
                    pendingResourceId = AppUtil.getResourceId("txt_txt_mode2", "string");
                    break;
                default:
                    break;
            }

            titleText.setText("MODE:" + GameApp.context.getString(pendingResourceId));

            switch (kindMenu) {
                // These two statuses share a three-item layout: restart on item 1, exit on item 3
                // and cancel on item 5. Items 2 and 4 are hidden. A kindMenu that matches no case
                // keeps the visibility reset above, along with the text and tags of the previous
                // call.
                case STATUS_WORLD_NO_SAVE:
                case STATUS_TRAINING_AD_LOADING:
                    menuItem02.setVisibility(View.INVISIBLE);
                    menuItem04.setVisibility(View.INVISIBLE);

                    // item1
                    pendingResourceId = AdConfig.adOn == 1? AppUtil.getResourceId("menu_item_restart_por", "string"):AppUtil.getResourceId("menu_item_restart", "string");
                    menuItem01.setText(pendingResourceId);
                    menuItem01.setOnTouchListener(menuPressListener);
                    menuItem01.setTag(MENU_ITEM_RESTART);
                    // item3
                    pendingResourceId = AppUtil.getResourceId("menu_item_exit", "string");
                    menuItem03.setText(pendingResourceId);
                    menuItem03.setOnTouchListener(menuPressListener);
                    menuItem03.setTag(MENU_ITEM_EXIT);
                    // item5
                    pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                    menuItem05.setText(pendingResourceId);
                    menuItem05.setOnTouchListener(menuPressListener);
                    menuItem05.setTag(MENU_ITEM_CANCEL);

                    break;

                // Four items are shown: restart, save-and-exit on item 3 in purple (wide width
                // with adOn), cancel on item 4, and exit without saving on item 5.
                case STATUS_WORLD_RANKING:

                    menuItem02.setVisibility(View.INVISIBLE);

                    // item1
                    pendingResourceId = AdConfig.adOn == 1? AppUtil.getResourceId("menu_item_restart_por", "string"):AppUtil.getResourceId("menu_item_restart", "string");
                    menuItem01.setText(pendingResourceId);
                    menuItem01.setOnTouchListener(menuPressListener);
                    menuItem01.setTag(MENU_ITEM_RESTART);

                    // item3
                    pendingResourceId = AppUtil.getResourceId("menu_item_exit_save", "string");
                    menuItem03.setText(pendingResourceId);
                    if(AdConfig.adOn == 1){
                        pendingResourceId = AppUtil.getResourceId("por_btn_purple", "drawable");
                        menuItem03.setBackgroundResource(pendingResourceId);
                        applyTextWidth(menuItem03,true);
                    }else {
                        menuItem03.setBackgroundColor(Color.parseColor("#8b008b"));
                    }
                    menuItem03.setOnTouchListener(menuPressListener);
                    menuItem03.setTag(MENU_ITEM_EXIT_SAVE);
                    // item5
                    pendingResourceId = AppUtil.getResourceId("menu_item_exit_nosave", "string");
                    menuItem05.setText(pendingResourceId);
                    menuItem05.setOnTouchListener(menuPressListener);
                    menuItem05.setTag(MENU_ITEM_EXIT);
                    // item4
                    pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                    menuItem04.setText(pendingResourceId);
                    menuItem04.setOnTouchListener(menuPressListener);
                    menuItem04.setTag(MENU_ITEM_CANCEL);
                    break;

                // Restart is always on item 1. With adOn, the layout matches the loading menu:
                // exit on item 3, cancel on item 5, item 4 hidden. Without adOn, item 3 becomes a
                // purple continue, cancel moves to item 4 and exit to item 5.
                case STATUS_TRAINING_AD_LOADING_CONTINUE:

                    // item1
                    menuItem01.setOnTouchListener(menuPressListener);
                    menuItem01.setTag(MENU_ITEM_RESTART);

                    menuItem02.setVisibility(View.INVISIBLE);

                    if(AdConfig.adOn == 1){
                        // item1
                        pendingResourceId = AppUtil.getResourceId("menu_item_restart_por", "string");
                        menuItem01.setText(pendingResourceId);

                        menuItem04.setVisibility(View.INVISIBLE);

                        // item3
                        pendingResourceId = AppUtil.getResourceId("menu_item_exit", "string");
                        menuItem03.setText(pendingResourceId);
                        menuItem03.setOnTouchListener(menuPressListener);
                        menuItem03.setTag(MENU_ITEM_EXIT);

                        // item5
                        pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                        menuItem05.setText(pendingResourceId);
                        menuItem05.setOnTouchListener(menuPressListener);
                        menuItem05.setTag(MENU_ITEM_CANCEL);
                    }else {
                        // item1
                        pendingResourceId = AppUtil.getResourceId("menu_item_restart", "string");
                        menuItem01.setText(pendingResourceId);

                        // item5
                        pendingResourceId = AppUtil.getResourceId("menu_item_exit", "string");
                        menuItem05.setText(pendingResourceId);
                        menuItem05.setOnTouchListener(menuPressListener);
                        menuItem05.setTag(MENU_ITEM_EXIT);

                        // item4
                        pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                        menuItem04.setText(pendingResourceId);
                        menuItem04.setOnTouchListener(menuPressListener);
                        menuItem04.setTag(MENU_ITEM_CANCEL);

                        // item3
                        pendingResourceId = AppUtil.getResourceId("menu_item_continue", "string");
                        menuItem03.setText(pendingResourceId);
                        menuItem03.setBackgroundColor(Color.parseColor("#8b008b"));
                        menuItem03.setOnTouchListener(menuPressListener);
                        menuItem03.setTag(MENU_ITEM_CONTINUE);
                    }

                    break;

                case STATUS_TRAINING_AD_OUT_CONTINUE:

                    // item1
                    pendingResourceId = AdConfig.adOn == 1? AppUtil.getResourceId("menu_item_restart_por", "string"):AppUtil.getResourceId("menu_item_restart", "string");
                    menuItem01.setText(pendingResourceId);
                    menuItem01.setOnTouchListener(menuPressListener);
                    menuItem01.setTag(MENU_ITEM_RESTART);

                    // item3
                    pendingResourceId = AppUtil.getResourceId("menu_item_watch_ad", "string");
                    // coinLimit minus currentCoins is the number of ad watches left, e.g. coinLimit
                    // 5 and currentCoins 2 shows "(3)". This status is only chosen when
                    // currentCoins is at or above coinLimit, so the count here is 0 or below.
                    menuItem03.setText(GameApp.context.getString(pendingResourceId) + "(" + (AdConfig.coinLimit - currentCoins) + ")");
                    // In this status currentCoins is at or above coinLimit, and MenuPress returns
                    // before any tint or action for a WATCH_AD tag in that case. The grey item
                    // therefore ignores touches.
                    menuItem03.setBackgroundColor(Color.parseColor("#888888"));
                    menuItem03.setOnTouchListener(menuPressListener);
                    menuItem03.setTag(MENU_ITEM_WATCH_AD);

                    // Continue on item 2 is offered only without adOn. With adOn, item 2 is hidden
                    // and item 3 takes the wide width.
                    if(AdConfig.adOn == 1){
                        applyTextWidth(menuItem03,true);
                        menuItem02.setVisibility(View.INVISIBLE);
                    }else {
                        // item2
                        pendingResourceId = AppUtil.getResourceId("menu_item_continue", "string");
                        menuItem02.setText(pendingResourceId);
                        menuItem02.setBackgroundColor(Color.parseColor("#8b008b"));
                        menuItem02.setOnTouchListener(menuPressListener);
                        menuItem02.setTag(MENU_ITEM_CONTINUE);
                    }


                    // item5
                    pendingResourceId = AppUtil.getResourceId("menu_item_exit", "string");
                    menuItem05.setText(pendingResourceId);
                    menuItem05.setOnTouchListener(menuPressListener);
                    menuItem05.setTag(MENU_ITEM_EXIT);

                    // item4
                    pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                    menuItem04.setText(pendingResourceId);
                    menuItem04.setOnTouchListener(menuPressListener);
                    menuItem04.setTag(MENU_ITEM_CANCEL);


                    break;

                // No coins yet and an ad ready: the count shows the full allowance, e.g. coinLimit
                // 5 and currentCoins 0 gives "(5)". Item 2 stays hidden because there is nothing
                // to continue with.
                case STATUS_TRAINING_AD_READY:

                    menuItem02.setVisibility(View.INVISIBLE);

                    // item1
                    pendingResourceId = AdConfig.adOn == 1? AppUtil.getResourceId("menu_item_restart_por", "string"):AppUtil.getResourceId("menu_item_restart", "string");
                    menuItem01.setText(pendingResourceId);
                    menuItem01.setOnTouchListener(menuPressListener);
                    menuItem01.setTag(MENU_ITEM_RESTART);

                    // item3
                    pendingResourceId = AppUtil.getResourceId("menu_item_watch_ad", "string");
                    menuItem03.setText(GameApp.context.getString(pendingResourceId) + "(" + (AdConfig.coinLimit - currentCoins) + ")");
                    if(AdConfig.adOn == 1){
                        pendingResourceId = AppUtil.getResourceId("por_btn_purple", "drawable");
                        menuItem03.setBackgroundResource(pendingResourceId);
                        applyTextWidth(menuItem03,true);
                    }else {
                        menuItem03.setBackgroundColor(Color.parseColor("#8b008b"));
                    }
                    menuItem03.setOnTouchListener(menuPressListener);
                    menuItem03.setTag(MENU_ITEM_WATCH_AD);

                    // item5
                    pendingResourceId = AppUtil.getResourceId("menu_item_exit", "string");
                    menuItem05.setText(pendingResourceId);
                    menuItem05.setOnTouchListener(menuPressListener);
                    menuItem05.setTag(MENU_ITEM_EXIT);

                    // item4
                    pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                    menuItem04.setText(pendingResourceId);
                    menuItem04.setOnTouchListener(menuPressListener);
                    menuItem04.setTag(MENU_ITEM_CANCEL);

                    break;

                // Some coins already held and an ad ready: coinLimit 5 and currentCoins 3 shows
                // "(2)". Without adOn, item 2 also offers continue in purple.
                case STATUS_TRAINING_AD_READY_CONTINUE:

                    // item1
                    pendingResourceId = AdConfig.adOn == 1? AppUtil.getResourceId("menu_item_restart_por", "string"):AppUtil.getResourceId("menu_item_restart", "string");
                    menuItem01.setText(pendingResourceId);
                    menuItem01.setOnTouchListener(menuPressListener);
                    menuItem01.setTag(MENU_ITEM_RESTART);

                    // item3
                    pendingResourceId = AppUtil.getResourceId("menu_item_watch_ad", "string");
                    menuItem03.setText(GameApp.context.getString(pendingResourceId) + "(" + (AdConfig.coinLimit - currentCoins) + ")");
                    if(AdConfig.adOn == 1){
                        pendingResourceId = AppUtil.getResourceId("por_btn_purple", "drawable");
                        menuItem03.setBackgroundResource(pendingResourceId);
                        applyTextWidth(menuItem03,true);
                        menuItem02.setVisibility(View.INVISIBLE);
                    }else {
                        menuItem03.setBackgroundColor(Color.parseColor("#8b008b"));
                        // item2
                        pendingResourceId = AppUtil.getResourceId("menu_item_continue", "string");
                        menuItem02.setText(pendingResourceId);
                        menuItem02.setBackgroundColor(Color.parseColor("#8b008b"));
                        menuItem02.setOnTouchListener(menuPressListener);
                        menuItem02.setTag(MENU_ITEM_CONTINUE);
                    }

                    menuItem03.setOnTouchListener(menuPressListener);
                    menuItem03.setTag(MENU_ITEM_WATCH_AD);


                    // item5
                    pendingResourceId = AppUtil.getResourceId("menu_item_exit", "string");
                    menuItem05.setText(pendingResourceId);
                    menuItem05.setOnTouchListener(menuPressListener);
                    menuItem05.setTag(MENU_ITEM_EXIT);

                    // item4
                    pendingResourceId = AppUtil.getResourceId("menu_item_cancel", "string");
                    menuItem04.setText(pendingResourceId);
                    menuItem04.setOnTouchListener(menuPressListener);
                    menuItem04.setTag(MENU_ITEM_CANCEL);

                    break;
            }

            // The frame becomes visible only after every item is filled. If anything above throws,
            // the frame stays hidden and the finally block does not pause.
            menuFrame.setVisibility(LinearLayout.VISIBLE);
        } catch (Exception e) {
            AppUtil.NSLog("error317:" + e.getLocalizedMessage());
        } finally {
            // The game is paused only under a menu that is shown.
            if (null != GameApp.mame4droid && !AdConfig.isLoading && null != menuFrame && menuFrame.getVisibility() == View.VISIBLE) {
                Emulator.pause();
            }
        }
    }

    public static boolean isGameOnMachine() {
        return MachineMenu.isOnMachine;
    }

    /**
     * Inflated and added to frame_emulator on the first showMenuMachine, and reused afterwards.
     * release_menu drops the reference.
     */
    static FrameLayout machineMenuFrame = null;
    private static TextView machineCancelText;
    private static TextView machineRestartText;
    private static TextView machineResetText;
    private static TextView machineExitText;

    private static TextView showAdText;

    private static TextView numWatchText;
    private static TextView numDetailText;
    private static TextView resultTaskText;
    private static TextView resultWatchText;
    private static TextView resultDetailText;

    /**
     * Reset confirmation panel. checkResetStatusMachine shows it, and the ok and cancel buttons
     * hide it again.
     */
    static LinearLayout taskResetLayout = null;
    private static Button resetOkButton;
    private static Button resetCancelButton;

    /**
     * Sends the signal with a null parameter; tryToSendSignalWithPara below passes a string
     * instead.
     */
    public static void tryToSendSignal(int signalKind) {

        MachineMenu.sendMessageBroadcast(signalKind, null);

    }

    public static void tryToSendSignalWithPara(int signalKind, String paraString) {

        MachineMenu.sendMessageBroadcast(signalKind, paraString);

    }


    /**
     * Returns unless the device is on a machine and the activity exists. onIdle runs before the
     * visibility check, so it is called on every request, even while the menu is already shown.
     */
    public static void showMenuMachine() {

        if (!MachineMenu.isOnMachine) {
            return;
        }

        if (null == GameApp.mame4droid) {
            return;
        }

        MachineMenu.onIdle();
        if (null != machineMenuFrame && (machineMenuFrame.getVisibility() == View.VISIBLE)) {
            return;
        }

        try {
            if (null == machineMenuFrame) {

                // One click listener serves every machine control. Each control's tag decides the
                // action taken in performMenuItem.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        performMenuItem(view);
                    }
                };

                LayoutInflater mInflater = LayoutInflater.from(AppUtil.context);

                pendingResourceId = AppUtil.getResourceId("menumachine", "layout");
                machineMenuFrame = (FrameLayout) mInflater.inflate(pendingResourceId, null);

                // The landscape menu width is 75.17% of the longer screen side, e.g. 1920 px gives
                // (int)1443.26 = 1443. In portrait the menu fills its parent.
                int longSide = 0;

                if (AppUtil.width_screen > AppUtil.height_screen) {
                    longSide = AppUtil.width_screen;
                } else {
                    longSide = AppUtil.height_screen;
                }

                FrameLayout.LayoutParams layoutParams = null;
                if(AppUtil.isPortraitOrigi){
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                }else {
                    layoutParams = new FrameLayout.LayoutParams((int)(longSide*0.7517f), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
                }
                // The frame is added only inside this null check, so repeated calls never add it
                // twice.
                GameApp.frame_emulator.addView(machineMenuFrame, layoutParams);

                machineMenuFrame.bringToFront();
                AppUtil.NSLog(" menu machine bring to front ");

                pendingResourceId = AppUtil.getResourceId("layout_center", "id");
                LinearLayout buttonLayout = (LinearLayout) machineMenuFrame.findViewById(pendingResourceId);

                // The background drawable is optional; a resource id of 0 is treated as absent and
                // the layout keeps its own background.
                pendingResourceId = AppUtil.getResourceId("main_bg", "drawable");
                if (pendingResourceId != 0) {
                    buttonLayout.setBackgroundResource(pendingResourceId);
                }

                pendingResourceId = AppUtil.getResourceId("txt_machine_cancel", "id");
                machineCancelText = (TextView) machineMenuFrame.findViewById(pendingResourceId);
                machineCancelText.setTag(MENU_ITEM_CANCEL_MACHINE);
                machineCancelText.setFocusable(true);
                machineCancelText.setFocusableInTouchMode(true);
                machineCancelText.setOnClickListener(onClickListener);


                ViewStyler.applyStyle(machineCancelText, 1);


                pendingResourceId = AppUtil.getResourceId("txt_machine_restart", "id");
                machineRestartText = (TextView) machineMenuFrame.findViewById(pendingResourceId);
                // Restart shares MENU_ITEM_RESTART with the phone menu, so both menus run the same
                // restart_game path.
                machineRestartText.setTag(MENU_ITEM_RESTART);
                machineRestartText.setFocusable(true);
                machineRestartText.setFocusableInTouchMode(true);
                machineRestartText.setOnClickListener(onClickListener);

                ViewStyler.applyStyle(machineRestartText, 1);

                pendingResourceId = AppUtil.getResourceId("txt_machine_reset", "id");
                machineResetText = (TextView) machineMenuFrame.findViewById(pendingResourceId);
                machineResetText.setTag(MENU_ITEM_RESET_MACHINE);
                machineResetText.setFocusable(true);
                machineResetText.setFocusableInTouchMode(true);
                machineResetText.setOnClickListener(onClickListener);

                ViewStyler.applyStyle(machineResetText, 1);

                pendingResourceId = AppUtil.getResourceId("txt_showad_nocheck", "id");
                showAdText = (TextView) machineMenuFrame.findViewById(pendingResourceId);
                // Focusability for this item is set on each show, depending on mustShowBottom
                // below, so it is not fixed here.
                showAdText.setTag(MENU_ITEM_MUSTSHOW_MACHINE);
                showAdText.setOnClickListener(onClickListener);

                pendingResourceId = AppUtil.getResourceId("txt_machine_exit", "id");
                machineExitText = (TextView) machineMenuFrame.findViewById(pendingResourceId);
                machineExitText.setTag(MENU_ITEM_EXIT_MACHINE);
                machineExitText.setFocusable(true);
                machineExitText.setFocusableInTouchMode(true);
                machineExitText.setOnClickListener(onClickListener);

                ViewStyler.applyStyle(machineExitText, 1);

                pendingResourceId = AppUtil.getResourceId("layout_taskreset", "id");
                taskResetLayout = (LinearLayout) machineMenuFrame.findViewById(pendingResourceId);

                int buttonOkID = AppUtil.getResourceId("btn_reset_ok", "id");
                resetOkButton = (Button) machineMenuFrame.findViewById(buttonOkID);

                int buttonCancelID = AppUtil.getResourceId("btn_reset_cancel", "id");
                resetCancelButton = (Button) machineMenuFrame.findViewById(buttonCancelID);

                resetOkButton.setFocusableInTouchMode(true);
                ViewStyler.applyStyle(resetOkButton, 2);
                resetOkButton.setTag(MENU_ITEM_RESET_OK);
                resetOkButton.setOnClickListener(onClickListener);

                resetCancelButton.setFocusableInTouchMode(true);
                ViewStyler.applyStyle(resetCancelButton, 2);
                resetCancelButton.setTag(MENU_ITEM_RESET_CANCEL);
                resetCancelButton.setOnClickListener(onClickListener);

                // Ok and cancel point to each other in every direction. D-pad focus therefore
                // stays inside the two-button reset panel while it is open.
                resetOkButton.setNextFocusDownId(buttonCancelID);
                resetOkButton.setNextFocusUpId(buttonCancelID);
                resetOkButton.setNextFocusLeftId(buttonCancelID);
                resetOkButton.setNextFocusRightId(buttonCancelID);
                resetOkButton.setNextFocusForwardId(buttonCancelID);

                resetCancelButton.setNextFocusDownId(buttonOkID);
                resetCancelButton.setNextFocusUpId(buttonOkID);
                resetCancelButton.setNextFocusLeftId(buttonOkID);
                resetCancelButton.setNextFocusRightId(buttonOkID);
                resetCancelButton.setNextFocusForwardId(buttonOkID);

                pendingResourceId = AppUtil.getResourceId("txt_num_watch", "id");
                numWatchText = (TextView) machineMenuFrame.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_num_detail", "id");
                numDetailText = (TextView) machineMenuFrame.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_result_task", "id");
                resultTaskText = (TextView) machineMenuFrame.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_result_watch", "id");
                resultWatchText = (TextView) machineMenuFrame.findViewById(pendingResourceId);

                pendingResourceId = AppUtil.getResourceId("txt_result_detail", "id");
                resultDetailText = (TextView) machineMenuFrame.findViewById(pendingResourceId);

            }

            // While isLoading is set, the machine menu is not shown and the emulator is not
            // paused.
            // Only a toast appears.
            if (!AdConfig.isLoading) {
                machineMenuFrame.setVisibility(LinearLayout.VISIBLE);
                machineMenuFrame.bringToFront();

                // 	"Cancel/取消"；
                machineCancelText.requestFocus();

                // The bottom item appears only when watchCount has reached watchTarget and
                // detailCount is positive. For example, watch 3 of target 3 with detailCount 1
                // shows it; with detailCount 0 it is hidden and made unfocusable, so D-pad
                // navigation skips it.
                boolean mustShowBottom = false;
                if (MachineMenu.watchCount >= MachineMenu.watchTarget) {
                    if (MachineMenu.detailCount > 0) {
                        mustShowBottom = true;
                    }
                }

                if (mustShowBottom) {
                    showAdText.setFocusable(true);
                    showAdText.setFocusableInTouchMode(true);

                    ViewStyler.applyStyle(showAdText, 1);
                    showAdText.setVisibility(View.VISIBLE);

                } else {
                    showAdText.setVisibility(View.INVISIBLE);
                    showAdText.setFocusable(false);
                    showAdText.setFocusableInTouchMode(false);
                }

                // Status texts are refreshed on every show, not only when the menu is first built.
                MachineMenu.updateStatusTexts(numWatchText, numDetailText, resultTaskText, resultWatchText, resultDetailText);

            } else {

                AppUtil.NSToast(" isLoading! ", 0);
            }


        } catch (Exception e) {
            AppUtil.NSLog("error318:" + e.getLocalizedMessage());

        } finally {

            // Unlike showMenu, the pause here does not depend on the frame being visible. An
            // exception while building the menu still leaves the emulator paused unless isLoading
            // is set.
            if (null != GameApp.mame4droid && !AdConfig.isLoading) {
                Emulator.pause();
            }
        }
    }

    // 依按鈕tag執行菜单項目
    private static void performMenuItem(View pushedButton) {
        // MENU_ITEM_RESET_MACHINE is handled apart from the rest: it opens the confirmation panel
        // and leaves the machine menu visible. Every other tag, including an unknown one, ends
        // with the menu being hidden.
        int menuItem = GameApp.objToInt(pushedButton.getTag());

        if (menuItem != MENU_ITEM_RESET_MACHINE) {
            switch (menuItem) {
                case MENU_ITEM_CANCEL:
                    if (Emulator.isPaused()) {
                        Emulator.resume();
                    }

                    break;
                case MENU_ITEM_RESTART:
                    restart_game();
                    break;
                // The round state (running flag, mode, coins) is cleared before the exit, so a
                // later start begins fresh.
                case MENU_ITEM_EXIT:

                    reset_reward();
                    GameApp.exitGame(true);
                    break;
                // The ad is requested in finally, so it is shown even if exitGame throws.
                case MENU_ITEM_EXIT_SAVE://"玩一局保存纪录";
                    exit_and_savescore();
                    break;

                case MENU_ITEM_WATCH_AD://"看广告"：
                    RewardedAdManager.showRewardedAd();
                    break;

                case MENU_ITEM_CONTINUE:
                    AppUtil.NSLog(" continue pressed !!! ");

                    if (Emulator.isPaused()) {
                        Emulator.resume();
                    }

                    // continue_game also resumes the emulator if it is paused, then sends the pad
                    // sequence for the current gamepad.
                    continue_game();
                    break;

                // 以下用於machine選單
                case MENU_ITEM_EXIT_MACHINE:
                    // With super auto on, the press only schedules an adTypeTwo request 417 ms
                    // later. exit_on_machine is not called on this path.
                    if (MachineMenu.superAutoOn) {
                        exitGameSuperAuto(417);
                        break;
                    }

                    // Otherwise the adTypeTwo request is made, and exit_on_machine runs in finally
                    // whether or not the request throws.
                    try {
                        MachineMenu.handleAdRequest(MachineMenu.adTypeTwo);

                    } catch (Exception e) {
                        AppUtil.NSLog("error_machine123:" + e.getLocalizedMessage());
                    } finally {
                        exit_on_machine();
                    }
                    break;

                case MENU_ITEM_CANCEL_MACHINE:
                    try {
                        MachineMenu.handleAdRequest(MachineMenu.adTypeOne);
                    } catch (Exception e) {
                        AppUtil.NSLog("error_machine318:" + e.getLocalizedMessage());
                    } finally {
                        // After the adTypeOne request, menuBusy is set to true whether or not the
                        // request succeeded.
                        if (!MachineMenu.menuBusy) {
                            MachineMenu.menuBusy = true;
                        }
                    }
                    break;

                case MENU_ITEM_MUSTSHOW_MACHINE:

                    try {
                        MachineMenu.handleAdRequest(MachineMenu.adTypeThree);
                    } catch (Exception e) {
                        AppUtil.NSLog("error_machine319:" + e.getLocalizedMessage());
                    }
                    break;


                // Ok hides the panel, loads the reset page, and resumes the emulator in finally
                // even if loading fails.
                case MENU_ITEM_RESET_OK:

                    try {
                        taskResetLayout.setVisibility(View.INVISIBLE);
                        MachineMenu.loadResetPage();
                    } catch (Exception e) {
                        AppUtil.NSLog("error_machine318:" + e.getLocalizedMessage());
                    } finally {
                        emulator_continue();
                    }

                    break;

                case MENU_ITEM_RESET_CANCEL:
                    try {
                        taskResetLayout.setVisibility(View.INVISIBLE);
                    } catch (Exception e) {
                        AppUtil.NSLog("error_machine318:" + e.getLocalizedMessage());
                    } finally {
                        emulator_continue();
                    }
                    break;
            }

            // 按完菜单，自动关闭菜单
            if (MachineMenu.isOnMachine) {
                // Which frame gets hidden depends on isOnMachine at the moment of the press, not
                // on which menu the press came from. The phone branch also shows the portrait menu
                // button again, undoing the hide in tryToShowMenu.
                try {
                    if (null != machineMenuFrame) {
                        machineMenuFrame.setVisibility(LinearLayout.INVISIBLE);

                    }
                } catch (Exception e) {
                    AppUtil.NSLog("error250121:" + e.getLocalizedMessage());
                }

            } else {
                if (null != menuFrame) {
                    menuFrame.setVisibility(LinearLayout.INVISIBLE);
                    if (null != InputIndicator.btn_menu_por) {
                        InputIndicator.btn_menu_por.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else {

            try {
                // checkResetStatusMachine needs taskResetLayout, which exists only after
                // showMenuMachine has built the machine views. Any failure is logged here.
                checkResetStatusMachine();
            } catch (Exception e) {
                AppUtil.NSLog("error_machine319:" + e.getLocalizedMessage());
            }
        }
    }


    /**    菜单 Listener    */
    private static class MenuPress implements View.OnTouchListener {

        /**
         * ACTION_DOWN darkens the background with a translucent black SRC_ATOP filter. ACTION_UP
         * runs the item's action, and ACTION_CANCEL runs nothing; both then clear the filter.
         * Other actions, such as moves, are consumed unchanged. The method always returns true, so
         * the view keeps receiving the rest of the gesture.
         */
        @Override
        public boolean onTouch(View pushedButton, MotionEvent evt) {
            int tintKind = 0;

            int targetKind = GameApp.objToInt(pushedButton.getTag());

            if (pushedButton instanceof Button) {
                tintKind = 101;

            } else if (pushedButton instanceof TextView) {
                tintKind = 102;
            } else {
                tintKind = 101;
            }

            // A watch-ad touch is consumed with no tint and no action once currentCoins has
            // reached coinLimit. This is checked on every event of the gesture, before the action
            // switch.
            if(currentCoins>=AdConfig.coinLimit && targetKind==MENU_ITEM_WATCH_AD){
                return true;
            }

            /**菜单按钮 Press & Release*/
            switch (evt.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    pushedButton.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    pushedButton.invalidate();
                    return true;

                case MotionEvent.ACTION_UP:
                    performMenuItem(pushedButton);
                    break;

                case MotionEvent.ACTION_CANCEL:
                    break;

                default:
                    return true;
            }


            // tintKind is always 101 or 102 after the branch above, so the tint is always
            // cleared once the gesture ends.
            if (tintKind == 101 || tintKind == 102) {

                pushedButton.getBackground().clearColorFilter();
            }

            pushedButton.invalidate();

            return true;
        }
    }

    /**
     * Passes the status and parameter straight to MachineMenu.loadWebPage.
     */
    public static void regStatusMachine(int targetStatus, int targetPara) {

        MachineMenu.loadWebPage(targetStatus, targetPara);

    }

    /**
     * Resumes only while the emulator is inside MAME and paused; otherwise it does nothing.
     */
    public static void emulator_continue() {

        if (Emulator.isInMAME() && Emulator.isPaused()) {
            Emulator.resume();
        }

    }

    /**
     * Leaves the state tryToShowMenu reads as mode 0, which always maps to the plain restart/exit
     * layout. It also re-enables tryToGameStart.
     */
    public static void reset_reward() {
        isGameRunning = false;
        gameMode = 0;// modeは0で
        currentCoins = 0;
    }


    /**
     * Requires the machine views to exist. With a network, the panel is shown and cancel gets
     * focus first, so an immediate confirm cancels. Without one, a long toast appears and the
     * emulator is resumed.
     */
    public static void checkResetStatusMachine() {
        if (NetworkState.isNetActive) {
            taskResetLayout.setVisibility(View.VISIBLE);
            resetCancelButton.requestFocus();
        } else {
            Toast.makeText(AppUtil.context, "ネットに繋がっていないようです。ご確認ください！", Toast.LENGTH_LONG).show();
            emulator_continue();
        }
    }

    /**
     * scorePending is set before the state reset and exit. The toast in finally appears even if
     * the exit throws.
     */
    public static void exit_on_machine() {

        try {
            MachineMenu.scorePending = true;
            reset_reward();
            GameApp.exitGame(false);

        } catch (Exception e) {
            AppUtil.NSLog("error329:" + e.getLocalizedMessage());

        } finally {
            AppUtil.NSToast(" exit machine! ", 0);
        }
    }

    public static void exit_and_savescore() {
        try {

            GameApp.exitGame(false);

        } catch (Exception e) {
            AppUtil.NSLog("error329:" + e.getLocalizedMessage());

        } finally {
            RewardedAdManager.showRewardedAd();
        }
    }


    /**
     * Returns whatever MachineMenu.checkScoreReady reports.
     */
    public static boolean savescoreMachine() {

        return MachineMenu.checkScoreReady();

    }

    /**
     * Mode 2 hands off to tryToProcessScore, which also resets the round. Mode 1 adds coins / 10
     * using integer division, so 25 adds 2, and sets coinPending even when nothing is added. Mode
     * 0 ignores the reward.
     */
    public static void get_reward(int coins) {

        if (gameMode == 2) {
            tryToProcessScore();
        } else if (gameMode == 1) {
            coinPending = true;
            currentCoins += coins / 10;
        }
    }

    /**
     * Maps gameMode, ad readiness and currentCoins to a menu status. A kind of 0 means no status
     * matched, and no menu is shown. The limit check comes first, so once currentCoins reaches
     * coinLimit the watch-ad offer is replaced by the out-of-ads menu regardless of ad readiness.
     */
    public static void tryToShowMenu() {
        // On a machine the menu asked for is the machine menu.
        if (MachineMenu.isOnMachine) {
            showMenuMachine();
            return;
        }
        // The portrait menu button is hidden while a menu is up; performMenuItem shows it again
        // when the phone menu closes.
        if (null != InputIndicator.btn_menu_por) {
            InputIndicator.btn_menu_por.setVisibility(View.INVISIBLE);
        }

        int kind_menu = 0;

        // The branches are checked in order. With coinLimit 5: 5 coins gives OUT_CONTINUE; 2 coins
        // with an ad ready gives READY_CONTINUE; 0 coins with no ad ready gives LOADING. A
        // gameMode outside 0 to 2 leaves kind_menu at 0.
        if (gameMode == 1) {
            if (currentCoins >= AdConfig.coinLimit) {
                kind_menu = GameMenu.STATUS_TRAINING_AD_OUT_CONTINUE;
            } else if (RewardedAdManager.rewardReady && currentCoins > 0 && currentCoins < AdConfig.coinLimit) {
                kind_menu = GameMenu.STATUS_TRAINING_AD_READY_CONTINUE;
            } else if (RewardedAdManager.rewardReady && currentCoins == 0) {
                kind_menu = GameMenu.STATUS_TRAINING_AD_READY;
            } else if (!RewardedAdManager.rewardReady && currentCoins > 0 && currentCoins < AdConfig.coinLimit) {
                kind_menu = GameMenu.STATUS_TRAINING_AD_LOADING_CONTINUE;
            } else if (!RewardedAdManager.rewardReady && currentCoins == 0) {
                kind_menu = GameMenu.STATUS_TRAINING_AD_LOADING;
            }

        } else if (gameMode == 2) {

            if (RewardedAdManager.rewardReady) {
                kind_menu = GameMenu.STATUS_WORLD_RANKING;
            } else {
                kind_menu = GameMenu.STATUS_WORLD_NO_SAVE;
            }
        } else if (gameMode == 0) {

            kind_menu = GameMenu.STATUS_TRAINING_AD_LOADING;

        }

        if (kind_menu != 0) {
            showMenu(kind_menu);
        }
    }

    /**
     * The pad reads 0 first. Then the calling thread sleeps 118 ms, coinPending is cleared, and it
     * sleeps another 218 ms, blocking for 336 ms in total. The pad then reads 512 for about 58 ms
     * before returning to 0. new Handler() needs a Looper on the calling thread; any exception is
     * logged.
     */
    public static void tryInsertCoin(int player) {

        try {
            Emulator.setPadData(player, 0L);
            try {
                Thread.sleep(118);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            coinPending = false;
            try {
                Thread.sleep(218);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            Emulator.setPadData(player, 512L);
            Handler coinKeepHandler = new Handler();
            coinKeepHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Emulator.setPadData(player, 0L);
                }
            }, 58);

        } catch (Exception e) {
            AppUtil.NSLog("error318:" + e.getLocalizedMessage());
        }

    }

    /**
     * Posting to the main Looper lets this be called from any thread, unlike the other delayed
     * posts in this class. The delay is in milliseconds.
     */
    public static void exitGameSuperAuto(int delayMillis) {
        Handler myHandler = new Handler(Looper.getMainLooper());
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                MachineMenu.handleAdRequest(MachineMenu.adTypeTwo);

            }
        }, delayMillis);
    }

    /**
     * Passes the ad mode and readiness straight to MachineMenu.updateRewardEntry.
     */
    public static void updateDataMenuTop(int adMode, boolean ready) {

        MachineMenu.updateRewardEntry(adMode, ready);

    }

    public static void gamemenu_init() {

    }

    /**
     * Each group of views is cleared only when its frame exists, and the next show call then
     * rebuilds it. freshFrame is detached from its parent before the reference is dropped.
     */
    public static void release_menu() {
        if (null != machineMenuFrame) {
            machineRestartText = null;
            machineResetText = null;
            machineCancelText = null;
            machineExitText = null;

            resultWatchText = null;
            numWatchText = null;
            numDetailText = null;
            resultTaskText = null;
            resultDetailText = null;
            showAdText = null;

            machineMenuFrame = null;
            resetOkButton = null;
            resetCancelButton = null;

            if (null != taskResetLayout) {

                taskResetLayout.destroyDrawingCache();
                taskResetLayout = null;
            }
        }

        if (null != menuFrame) {
            titleText = null;
            menuItem01 = null;
            menuItem02 = null;
            menuItem03 = null;
            menuItem04 = null;
            menuItem05 = null;
            menuFrame = null;
        }

        if (null != continueButton) {
            continueButton.destroyDrawingCache();
            continueButton = null;
        }

        if (null != portraitContinueText) {
            portraitContinueText.destroyDrawingCache();
            portraitContinueText = null;
        }

        if (null != MachineMenu.freshFrame) {
            ViewGroup parentView = (ViewGroup) MachineMenu.freshFrame.getParent();
            if (null != parentView) {
                parentView.removeView(MachineMenu.freshFrame);
            }
            MachineMenu.freshFrame.destroyDrawingCache();
            MachineMenu.freshFrame = null;

        }
    }

    /**
     * Only while on a machine with the filter on, an entry whose key value differs from that fixed
     * id is removed from adList. remove(Object) drops the first element equal to adData. Errors
     * are shown as a toast, not thrown.
     */
    public static void adFilterForMachine(ArrayList adList, HashMap adData) {

        try {
            if (MachineMenu.isOnMachine) {
                if (MachineMenu.adFilterOn) {
                    // The key value is turned into a string and compared as text, so only an exact
                    // match keeps the entry.
                    String adId = AppUtil.objToStr(adData.get(AppUpdater.keyId));
                    if (!adId.equals("0000000016")) {
                        AppUtil.NSToast("new ad filter works^^", 1);
                        adList.remove(adData);
                    }
                }
            }

        } catch (Exception e) {
            AppUtil.NSToast("error filter:" + e.getLocalizedMessage(), 1);
        }

    }

    /**
     * The score is set to -1 and the ad is shown 518 ms later on the calling thread's Looper.
     * reset_reward runs in finally, so mode and coins are cleared even if scheduling fails.
     */
    public static void tryToProcessScore() {

        try {
            RankingSave.myScore = -1;
            Handler handlerAd = new Handler();
            handlerAd.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RewardedAdManager.showRewardedAd();
                }
            }, 518);

            AppUpdater.frameVisible = true;

        } catch (Exception e) {
            AppUtil.NSLog("error33001:" + e.getLocalizedMessage());

        } finally {
            reset_reward();
        }


    }

    public static void tryNextShowADAutomatic() {
        MachineMenu.logDebugMarker();
    }

    /**
     * isGameRunning and gameMode are set before the admob and mode checks. The flag therefore
     * stays true after those early returns until reset_reward clears it.
     */
    public static void tryToGameStart(int modeKind) {

        if (isGameRunning) {
            return;
        }

        isGameRunning = true;
        gameMode = modeKind;

        if (!AppUtil.is_admob_on()) {
            AppUtil.NSToast(" admob is off. ", 0);
            return;
        }

        if (gameMode == 0) {
            return;
        }

        // A load starts only when an ad object exists that is neither ready nor loading; on a
        // machine this first forces gameMode to 1, and the method returns. If the ad is ready,
        // already loading, or there is no ad object, the empty branches fall through to setting
        // rewardMode.
        if (RewardedAdManager.rewardReady) {

        } else if (RewardedAdManager.loading) {

        } else if (RewardedAdManager.rewardedAd == null) {

        } else {

            if (MachineMenu.isOnMachine) {
                gameMode = 1;
            }

            RewardedAdManager.setRewardModeAndLoad(GameApp.context, gameMode);
            return;
        }

        // rewardMode is assigned here only on paths that do not start a load; setRewardModeAndLoad
        // receives the mode itself.
        RewardedAdManager.rewardMode = gameMode;

        if (AppUtil.is_log_output()) {
            if (RewardedAdManager.rewardReady) {
                Toast.makeText(GameApp.context, "no need to load as ready", Toast.LENGTH_SHORT).show();

            } else if (RewardedAdManager.loading) {
                Toast.makeText(GameApp.context, "no need to load as is loading", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public static void tryMenuPosAdjustWatch(AppCompatActivity activity) {

        // The layout is adjusted only on a special portrait screen with adOn 1.
        if (AppUtil.isPortraitSpecial && AdConfig.adOn == 1) {
            AppUpdater.adjustMenuLayout(activity);
        }
    }
}
