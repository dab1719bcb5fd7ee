/*
 * Applies a show or hide request to the shared update frame on the main thread, keeping
 * AppUpdater.frameVisible in step with the view.
 */
package com.talrinia.raiden;

import android.view.View;

final class UpdateFrameRunnable implements Runnable {

    private boolean show = false;

    UpdateFrameRunnable(boolean show) {
        this.show = show;
    }

    @Override
    public final void run() {
        if (AppUpdater.updateFrame != null) {
            // Changes only from INVISIBLE to VISIBLE or back, so a repeated request or a GONE
            // frame leaves both the view and the flag as they are.
            if (show && AppUpdater.updateFrame.getVisibility() == View.INVISIBLE) {
                AppUpdater.updateFrame.setVisibility(View.VISIBLE);
                AppUpdater.frameVisible = true;
            } else if (!show && AppUpdater.updateFrame.getVisibility() == View.VISIBLE) {
                AppUpdater.updateFrame.setVisibility(View.INVISIBLE);
                AppUpdater.frameVisible = false;
            }
        } else {
            AppUtil.NSLog("frame_update\u307e\u3060\u521d\u671f\u5316\u3055\u308c\u3066\u306a\u3044\uff01");
        }
    }
}
