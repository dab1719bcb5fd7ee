/*
 * Opens the store page for this app's package, then hides the update prompt.
 */
package com.talrinia.raiden;

import android.view.View;

final class UpdateOkListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        AppUpdater.openMarket(AppUtil.pckname);
        AppUpdater.setUpdateFrameVisible(false);
    }
}
