package com.talrinia.raiden;

import android.view.View;

import com.talrinia.common.GameSettings;

/**
 * Toggles the stretch setting between on ("1") and off ("2") and shows the new value.
 */
final class StretchClickListener implements View.OnClickListener {
    private final GameSettingActivity activity;

    StretchClickListener(GameSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameSettings.toggleSetting(10, activity.stretchText, "1", "2");
    }
}
