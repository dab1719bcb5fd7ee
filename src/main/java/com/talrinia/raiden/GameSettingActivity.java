/*
 * Shows the settings screen with a back button and two setting rows, stretch and autofire.
 * onCreate inflates the layout, hides the action bar and finds each view with findViewById on the
 * value v.a returns for its name. It then fills the two row texts through
 * GameSettings.initSettingString with setting numbers 10 and 9, and each row's layout sends clicks
 * to its own listener class. onResume tries an interstitial ad once when AppUtil.toShowAdmob is
 * set and admob is on.
 */
package com.talrinia.raiden;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinia.common.GameApp;
import com.talrinia.common.GameSettings;
import com.seleuco.mame4droid.v;

public class GameSettingActivity extends AppCompatActivity {

    TextView stretchText;
    TextView autofireText;
    private int resourceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any setup exception is only logged; views after the failing step stay unwired, and the
        // final onCreate log still runs.
        try {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings);

        // Hides whichever action bar exists: the platform one when getActionBar is non-null,
        // otherwise the support one.
        if (getActionBar() == null) {
            getSupportActionBar().hide();
        } else {
            getActionBar().hide();
        }
        resourceId = v.a("btn_back", "id");
            Button backButton = (Button) findViewById(resourceId);
        backButton.setOnClickListener(new BackButtonListener(this));
            resourceId = v.a("txt_stretch", "id");
            stretchText = (TextView) findViewById(resourceId);
        // Each row text is filled from its setting number before its layout gets a click listener.
        GameSettings.initSettingString(10, stretchText, "1", "1");
            resourceId = v.a("lay_stretch", "id");
            LinearLayout layoutStretch = (LinearLayout) findViewById(resourceId);
            layoutStretch.setOnClickListener(new StretchClickListener(this));
            resourceId = v.a("txt_autofire_on", "id");
            autofireText = (TextView) findViewById(resourceId);
            GameSettings.initSettingString(9, autofireText, "0", "1");
            resourceId = v.a("lay_autofire_on", "id");
            LinearLayout layoutAutofire = (LinearLayout) findViewById(resourceId);
            layoutAutofire.setOnClickListener(new AutofireClickListener(this));

        } catch (Exception e) {
            Log.i("myinfo2020", "eror:" + e.getMessage());
        }

        Log.i("myinfo2020", " onCreate settings ! ");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("myinfo2020", "onDestroy " + this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.NSLog("activity settings onResume!");
        if (AppUtil.toShowAdmob && AppUtil.is_admob_on()) {
            // The flag is cleared before the attempt, so each request leads to at most one try
            // even when tryShowInterstitial throws; that exception is only logged.
            AppUtil.toShowAdmob = false;
            try {
                DraraNix.AdmobManager.tryShowInterstitial();
            } catch (Exception e) {
                AppUtil.NSLog("ADM show error:" + e.getMessage());
            }
        } else {
            AppUtil.NSLog(" not to show");
        }
    }

    @Override
    protected void onStart() {
        Log.i("myinfo2020", "onStart " + this);
        super.onStart();

        // Navigation is hidden on every start, then AppUpdater.showAd runs with true, as in
        // GameSceneActivity.onStart.
        GameApp.hideNavigation(this);

        AppUpdater.showAd(this, true);
    }

}
