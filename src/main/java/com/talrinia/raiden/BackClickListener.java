package com.talrinia.raiden;

import android.view.View;

/**
 * The back button of the donation panel hides the panel.
 */
final class BackClickListener implements View.OnClickListener {
    private final RankingsActivity activity;

    BackClickListener(RankingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.extraPanel.setVisibility(View.INVISIBLE);
    }
}
