/*
 * Counts taps on the activity content view using the shared AppUpdater.tapCount, and shows the
 * device UID in a long toast on every eighth tap.
 */
package com.talrinia.raiden;

import android.view.View;
import android.widget.Toast;

final class UidTapListener implements View.OnClickListener {
    /*
     * 点击事件：每点击8次显示一次UID
     */
    @Override
    public final void onClick(View view) {
        AppUpdater.tapCount++;
        AppUtil.NSLog("ind_showDevice:" + AppUpdater.tapCount);
        // For example, taps 8, 16 and 24 show the UID. The counter is static, so the count carries
        // across activities.
        if(AppUpdater.tapCount %8==0){
            Toast.makeText(AppUtil.context, NetworkState.getUID(),Toast.LENGTH_LONG).show();
        }
    }
}
