package com.talrinia.raiden;

import android.view.View;

import com.talrinia.common.GameSettings;

/**
 * Toggles the autofire setting between on ("1") and off ("0") and shows the new value.
 */
final class AutofireClickListener implements View.OnClickListener {
    private final GameSettingActivity activity;

    AutofireClickListener(GameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameSettings.toggleSetting(9, activity.autofireText, "1", "0");
    }
}
