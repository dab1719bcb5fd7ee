/*
 * Holds the app-wide context, screen size and flags, and wraps logging and debug toasts. It reads
 * resources, assets and loose values, giving fallbacks instead of throwing on bad names or text.
 * The Application fills context and the screen size at start-up. getInfoDisplayRaw can overwrite
 * the size with the real display size, which getProperSize2025 and GameApp.getProperSizeLand then
 * read.
 */
package com.talrinia.raiden;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * The app's shared helpers and flags: logging, resources by name, screen size and value parsing.
 */
public final class AppUtil {

    public static Context context;
    public static Context context_root_activity;
    public static Random r = new Random();
    public static String pckname = "com.talrinia.raiden";

    public static int width_screen;
    public static int height_screen;

    public static boolean isPortraitOrigi = false;
    public static boolean isPortraitSpecial = false;
    public static boolean toShowAdmob = false;
    public static boolean isNeedUpdate = false;

    public static void NSLog(String msg) {
        Log.d("myinfo2020", msg);
    }

    /**
     * Debug toast: shown only while log output is on.
     */
    public static void NSToast(String msg, int duration) {
        NSLog(msg);
        // The message always reaches the log; the toast appears only while verbose mode is on.
        if (is_log_output()) Toast.makeText(context, msg, duration).show();
    }

    public static boolean is_log_output() {
        return AdConfig.verboseMode;
    }

    public static boolean is_admob_on() {
        return AdConfig.adsEnabled;
    }

    public static boolean is_admob_test() {
        return AdConfig.isDebug;
    }

    public static boolean is_FOR_RELEASE() {
        return !AdConfig.isDebug;
    }

    public static boolean isPresentGot() {
        return AdConfig.presentReceived;
    }

    /**
     * A resource id by name. A styleable index has no resource id and is read from R.styleable.
     */
    public static int getResourceId(String name, String type) {
        if (type.equals("styleable")) {
            try {
                // Reads the static int field of that name by reflection; an unknown name is logged
                // and gives 0.
                return R.styleable.class.getField(name).getInt(null);
            } catch (Exception e) {
                NSLog("error_styleable:" + name);
                return 0;
            }
        }
        // getIdentifier returns 0 when no resource of that name and type exists in the package
        // named by pckname.
        return context.getResources().getIdentifier(name, type, pckname);
    }

    public static int[] getResourceDeclareStyleableIntArray(String name) {
        try {
            // Any failure gives an empty array rather than null, so callers can index its length
            // safely.
            return (int[]) R.styleable.class.getField(name).get(null);
        } catch (Exception e) {
            NSLog("error_styleable:" + name);
            return new int[0];
        }
    }

    public static String getAssetsToString(String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
            // Bytes are decoded only after the whole asset is read, so a multibyte character split
            // across 4096-byte chunks stays whole.
            return out.toString("UTF-8");
        } finally {
            // Runs even when a read fails, so the asset stream is closed on every path.
            in.close();
        }
    }

    /**
     * Fills width_screen and height_screen with the real display size, system bars included.
     */
    public static void getInfoDisplayRaw(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        width_screen = dm.widthPixels;
        height_screen = dm.heightPixels;
    }

    /**
     * Scales a size given for a 1920 px long side to this screen's long side.
     */
    public static int getProperSize2025(int size) {
        // Multiplying before dividing keeps precision; on a 1080x2340 screen, 100 gives 234000 /
        // 1920 = 121, truncated.
        return size * Math.max(width_screen, height_screen) / 1920;
    }

    public static int strToInt(String str) {
        try {
            // Surrounding spaces are allowed; null, empty, non-numeric or out-of-int-range text
            // all give 0.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int objToInt(Object obj) {
        // Numbers are truncated, so 2.9 gives 2; any other value goes through its string, so "abc"
        // gives 0.
        if (obj instanceof Number) return ((Number) obj).intValue();
        return obj == null ? 0 : strToInt(obj.toString());
    }

    public static String objToStr(Object obj) {
        return obj == null ? "" : obj.toString();
    }
}
