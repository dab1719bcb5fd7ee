/*
 * A click listener that finishes the activity passed to its constructor, closing that screen on
 * any click.
 */
package com.talrinia.raiden;

import android.app.Activity;
import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    private final Activity activity;

    BackButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
