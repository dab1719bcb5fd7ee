/*
 * Hides the update prompt when its cancel button is pressed.
 */
package com.talrinia.raiden;

import android.view.View;

final class UpdateCancelListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        AppUpdater.setUpdateFrameVisible(false);
    }
}
