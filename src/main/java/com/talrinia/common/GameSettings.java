package com.talrinia.common;

import android.content.SharedPreferences;
import android.widget.TextView;

/**
 * The settings rows, stored in the preferences that InputIndicator reads.
 */
public class GameSettings {

    public static SharedPreferences sharedPreferences;

    /** Setting 10 is the stretch row, 9 the autofire row. */
    private static String prefKey(int setting) {
        return setting == 10 ? "PREF_LANDSCAPE_SCALING_MODE_4" : "PREF_AUTOFIRE_ON";
    }

    /** The stored value; while none is stored, the one InputIndicator uses ("2", "1"). */
    private static String stored(int setting) {
        return sharedPreferences.getString(prefKey(setting), setting == 10 ? "2" : "1");
    }

    /**
     * Shows ON when the stored value is onValue, else OFF. The callers' defValue is not used: with
     * nothing stored the row shows what the game uses.
     */
    public static void initSettingString(int setting, TextView text, String defValue, String onValue) {
        text.setText(stored(setting).equals(onValue) ? "ON" : "OFF");
    }

    /**
     * Stores offValue when the setting is on and onValue when it is off, then shows it.
     */
    public static void toggleSetting(int setting, TextView text, String onValue, String offValue) {
        sharedPreferences.edit().putString(prefKey(setting), stored(setting).equals(onValue) ? offValue : onValue).apply();
        initSettingString(setting, text, null, onValue);
    }
}
