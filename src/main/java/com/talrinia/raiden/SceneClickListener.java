package com.talrinia.raiden;

import android.content.Intent;
import android.view.View;

/**
 * The game scene's hidden settings button opens the settings screen.
 */
final class SceneClickListener implements View.OnClickListener {
    private final GameSceneActivity activity;

    SceneClickListener(GameSceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(activity, GameSettingActivity.class));
    }
}
