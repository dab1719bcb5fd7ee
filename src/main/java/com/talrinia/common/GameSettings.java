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

    /**
     * Shows ON when the stored value (defValue when none is stored) is onValue, else OFF.
     */
    public static void initSettingString(int setting, TextView text, String defValue, String onValue) {
        String value = sharedPreferences.getString(prefKey(setting), defValue);
        text.setText(value.equals(onValue) ? "ON" : "OFF");
    }

    /**
     * Stores offValue when the setting is on and onValue when it is off, then shows it.
     */
    public static void toggleSetting(int setting, TextView text, String defValue, String onValue, String offValue) {
        String value = sharedPreferences.getString(prefKey(setting), defValue);
        sharedPreferences.edit().putString(prefKey(setting), value.equals(onValue) ? offValue : onValue).apply();
        initSettingString(setting, text, defValue, onValue);
    }
}
