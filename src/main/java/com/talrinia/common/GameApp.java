package com.talrinia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.seleuco.mame4droid.Emulator;
import com.seleuco.mame4droid.v;
import com.seleuco.mame4droid.views.InputView;
import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.AppUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import DraraNix.PublicInterface;
import DraraNix.RewardedAdManager;

/**
 * The app's shared state. As the Application it sets the statics up before the first screen and
 * starts the ads and the version check.
 */
public class GameApp extends Application {

    public static Context context;
    public static SharedPreferences sharedPreferences;
    public static boolean isEnglish = true;
    public static int width_screen;

    /** The running game activity. */
    public static v mame4droid;
    public static FrameLayout frame_emulator;
    /** 6: a game is running, 7: restarting. */
    public static int state_emu = 0;
    public static int gamepad_no_current = 0;
    public static boolean isPlayerSelect = false;
    public static boolean isModeSelect = false;

    public static View layoutButton;
    public static View layoutStick;
    public static ArrayList<SquareTextView> inputButton;
    public static View directIndicator;

    private static FrameLayout progressFrame;
    private static InputView inputView;
    private static ProgressBar loadingBar;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    /** Shows the game once the engine runs it, and the loading views until then. */
    private static final Runnable waitForGame = new Runnable() {
        @Override
        public void run() {
            if (progressFrame == null) return;
            if (!Emulator.isInMAME()) {
                handler.postDelayed(this, 100);
                return;
            }
            state_emu = 6;
            progressFrame.setVisibility(View.INVISIBLE);
            loadingBar.setVisibility(View.INVISIBLE);
            frame_emulator.setVisibility(View.VISIBLE);
            inputView.setVisibility(View.VISIBLE);
            GameMenu.hideMenuframe(false);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        AppUtil.context = this;
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        GameSettings.sharedPreferences = sharedPreferences;
        isEnglish = !Locale.getDefault().getLanguage().equals("ja");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width_screen = dm.widthPixels;
        AppUtil.width_screen = dm.widthPixels;
        AppUtil.height_screen = dm.heightPixels;

        RewardedAdManager.initRewardedAds();
        PublicInterface.init_inter(this);
        PublicInterface.init_banner(this, 0);
        AppUpdater.checkVersion();
    }

    /**
     * Scales a size given for a 1080 px short side to this screen's short side.
     */
    public static int getProperSizeLand(int size) {
        return size * Math.min(AppUtil.width_screen, AppUtil.height_screen) / 1080;
    }

    public static int getProperSize2025(int size) {
        return AppUtil.getProperSize2025(size);
    }

    public static int objToInt(Object obj) {
        return AppUtil.objToInt(obj);
    }

    public static void hideNavigation(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Back on the main menu, no player or mode is chosen.
     */
    public static void gameActivityOnStart(Activity activity) {
        isPlayerSelect = false;
        isModeSelect = false;
    }

    /**
     * Makes the engine's working folder for the game files.
     */
    public static void initMyFiles(Activity activity) {
        new File(activity.getFilesDir(), "roms").mkdirs();
    }

    public static void initLoadingComponent(FrameLayout emulatorFrame, FrameLayout progress, InputView view, ProgressBar bar) {
        frame_emulator = emulatorFrame;
        progressFrame = progress;
        inputView = view;
        loadingBar = bar;
    }

    public static void releaseLoadingComponent() {
        handler.removeCallbacks(waitForGame);
        frame_emulator = null;
        progressFrame = null;
        inputView = null;
        loadingBar = null;
    }

    /**
     * Starts the game in the engine and shows the loading views until it runs.
     */
    public static void startMyGame(int game) {
        progressFrame.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
        Emulator.startGame(game);
        handler.post(waitForGame);
    }

    /**
     * Leaves the game screen; byMenu is false where an ad follows the exit.
     */
    public static void exitGame(boolean byMenu) {
        AppUtil.NSLog(" exit game, by menu:" + byMenu);
        state_emu = 0;
        if (mame4droid != null) mame4droid.finish();
    }
}
