/*
 * Runs the game scene with the portrait ad menu turned off for the activity's lifetime and
 * AppUtil.isPortraitOrigi set. onCreate saves AdConfig.portraitAdMenu, sets it to 0 and sets the
 * flag before the parent's onCreate runs. When MachineMenu.isOnMachine is true, it then hides the
 * stick layout and the b and d buttons. onDestroy puts back the saved value, clears the flag and
 * resets gamepad_no_current.
 */
package com.talrinia.raiden;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.talrinia.common.GameApp;
import com.talrinia.common.SquareTextView;

public class GameHengActivity extends GameSceneActivity {

    private static int savedPortraitAdMenu;
    private LinearLayout stickLayout;
    private int tmpViewId;

    /**
     * Hands the key to GameSceneActivity, which only logs, so back presses are ignored here too.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(a, "onCreate " + this);

        // The previous portraitAdMenu is kept in a static and restored in onDestroy. A second
        // instance created before the first is destroyed overwrites the saved value.
        savedPortraitAdMenu = AdConfig.portraitAdMenu;
        AdConfig.portraitAdMenu = 0;

        // Set before super.onCreate so the flag is already true while the parent's setup runs.
        AppUtil.isPortraitOrigi = true;
        super.onCreate(savedInstanceState);
        // Any exception here, such as a view lookup returning null, is caught; a toast with its
        // message appears only when AppUtil.is_log_output() is true.
        try {
            if (MachineMenu.isOnMachine) {
                tmpViewId = a("layout_stick", "id");
                stickLayout = (LinearLayout) findViewById(tmpViewId);

                stickLayout.setVisibility(View.INVISIBLE);

                tmpViewId = a("inputbtn_b", "id");
                ((SquareTextView) findViewById(tmpViewId)).setVisibility(View.INVISIBLE);

                tmpViewId = a("inputbtn_d", "id");
                ((SquareTextView) findViewById(tmpViewId)).setVisibility(View.INVISIBLE);
            }

        } catch (Exception e) {
            if (AppUtil.is_log_output()) {
                Toast.makeText(this, "error221:" + e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }

        } finally {
            // Runs whether the hiding succeeded, threw, or was skipped because isOnMachine was
            // false.
            MachineMenu.setupPlayerFrames(this, 2);
        }

    }

    @Override
    protected void onDestroy() {
        // Puts back the value saved in onCreate. gamepad_no_current returns to 0, the same value
        // the first slot button sets.
        AdConfig.portraitAdMenu = savedPortraitAdMenu;
        AppUtil.isPortraitOrigi = false;
        GameApp.gamepad_no_current = 0;
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(a, " onNewIntent " + this);
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        Log.i(a, "onPause " + this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(a, "onResume 250125 " + this);

        super.onResume();
    }

    @Override
    protected void onStart() {
        Log.i(a, "onStart 250125 " + this);

        super.onStart();

    }

}
