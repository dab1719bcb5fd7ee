/*
 * Runs the main menu: a full-screen layout whose buttons carry integer tags that onTouch reads to
 * pick an action. Pressing a button darkens it, and releasing it runs the tagged action and clears
 * the tint, unless AppUpdater.frameVisible is true. The settings tap sets AppUtil.toShowAdmob, and
 * the next onResume consumes that flag to try an interstitial ad once. Back presses go to
 * MachineMenu while MachineMenu.isOnMachine is set.
 */
package com.talrinia.raiden;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.talrinia.common.AboutInputActivity;
import com.talrinia.common.GameApp;
import com.talrinia.common.RankingSave;

public class MainActivity extends AppCompatActivity  implements View.OnTouchListener {

    @Override
    public void onBackPressed() {
        if( MachineMenu.isOnMachine)  {
            MachineMenu.handleBackPressed(this);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Every startActivity call from this class, including those in onTouch, passes through here
     * and logs the intent as a URI first.
     */
    public void startActivity(Intent intent) {
        AppUtil.NSLog("Activity 経由|"+intent.toUri(0));
        super.startActivity(intent);
    }

    private Button toggleButton,aboutButton;
    private Button settingsButton,rankingsButton,helpButton,tutorialButton;
    private LinearLayout helpLayout;
    private boolean mainReady;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setTheme(R.style.AppTheme_Transparent);
        MachineMenu.loadMainLayout(this);
        // Hides whichever action bar is present, trying the platform one before the support one.
        if (getActionBar() == null) getSupportActionBar().hide(); else getActionBar().hide();

        // A failure in any lookup below ends the wiring at that point and is only logged, so later
        // fields such as helpLayout can stay null.
        try {
            helpButton=(Button)findViewById(R.id.help_button_Mia);
            helpButton.setOnTouchListener(this);
            // Help and tutorial share tag 901, so both open the same help layout.
            helpButton.setTag(901);
            tutorialButton=(Button)findViewById(R.id.tutorial_button_Mia);
            tutorialButton.setOnTouchListener(this);
            tutorialButton.setTag(901);
            // This call is wrapped on its own, so a failure in GameApp.initMyFiles is logged
            // without stopping the button wiring.
            try {
                GameApp.initMyFiles(this);
            } catch (Exception e){
                AppUtil.NSLog("error_init:"+e.getLocalizedMessage());
            }
            toggleButton=(Button)findViewById(R.id.toggle_button_Mia);
            toggleButton.setOnTouchListener(this);
            toggleButton.setTag(905);
            aboutButton=(Button)findViewById(R.id.about_button_Mia);
            aboutButton.setOnTouchListener(this);
            aboutButton.setTag(902);
            settingsButton=(Button)findViewById(R.id.settings_button_Mia);
            settingsButton.setOnTouchListener(this);
            settingsButton.setTag(904);
            rankingsButton=(Button)findViewById(R.id.rankings_button_Mia);
            rankingsButton.setOnTouchListener(this);
            rankingsButton.setTag(906);
            // sub buttons start hidden
            settingsButton.setVisibility(View.INVISIBLE);
            aboutButton.setVisibility(View.INVISIBLE);
            rankingsButton.setVisibility(View.INVISIBLE);

            mainReady=true;
            AppUpdater.setupUpdateUi(this,this);

            MachineMenu.handleLaunchIntent(this);

            helpLayout=(LinearLayout)findViewById(R.id.help_layout_MIA);
            Button b;
            b=(Button)findViewById(R.id.myplay_MIA);
            b.setOnTouchListener(this);
            b.setTag(917);
            b=(Button)findViewById(R.id.autoplay_MIA);
            b.setOnTouchListener(this);
            b.setTag(918);



        } catch (Exception e) {AppUtil.NSLog("error_main:"+e.getLocalizedMessage());}
        Log.i(com.seleuco.mame4droid.v.a, " onCreate main curr:"+AdConfig.appVersion);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this new one instead of
        // the launch intent.
        setIntent(intent);
        AppUtil.NSLog(" activit main: onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.NSLog("activity 1 onResume!");
        try {
            // Each return to this screen closes the help layout; the catch covers helpLayout being
            // null when onCreate stopped early.
            if (helpLayout.getVisibility() == View.VISIBLE) helpLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e){}
        // The flag is cleared before the attempt, so a failed show is not retried on the next
        // resume.
        if (AppUtil.toShowAdmob && AppUtil.is_admob_on()) {
            AppUtil.toShowAdmob = false;
            try {
                DraraNix.AdmobManager.tryShowInterstitial();
            } catch (Exception e) {
                AppUtil.NSLog("ADM show error:" + e.getMessage());
            }
        } else {
            AppUtil.NSLog(" not to show");
        }

        // Runs on every resume, including returns from the activities started in onTouch.
        RankingSave.dealWithScore(this);
    }

    protected void onStart()
    {
        Log.i(com.seleuco.mame4droid.v.a, "onStart"+this);
        super.onStart();
        GameApp.hideNavigation(this);
        GameApp.gameActivityOnStart(this);
        AppUpdater.showAd(this, true);
        NetworkState.remindUserReview();
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Returning true for every action consumes the whole gesture, so the button's own click
        // handling never runs and every action happens here.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN :
                Button button = (Button) v;
                // 0x77000000 is black at alpha 0x77 (119 of 255, about 47%). SRC_ATOP draws it
                // only over the background's own pixels, which darkens the button while it is
                // held.
                button.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
                return true;
            case MotionEvent.ACTION_UP :
                // While the frame is visible, a release only clears the tint.
                if (AppUpdater.frameVisible) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();

                    return true;
                }
                // Tags set in onCreate come back as ints through GameApp.objToInt; an unknown tag
                // falls to default, where nothing runs.
                switch (GameApp.objToInt(v.getTag())){
                    case 905:
                        // The about button's visibility stands for all three, so one tap shows
                        // them together and the next tap hides them.
                        if(aboutButton.getVisibility() == View.INVISIBLE){
                            settingsButton.setVisibility(View.VISIBLE);
                            aboutButton.setVisibility(View.VISIBLE);
                            rankingsButton.setVisibility(View.VISIBLE);
                        }
                        else{
                            settingsButton.setVisibility(View.INVISIBLE);
                            aboutButton.setVisibility(View.INVISIBLE);
                            rankingsButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 901:
                        try {
                            helpLayout.setVisibility(View.VISIBLE);
                        }catch (Exception e){}
                        break;
                    case 902:
                        Intent intent=new Intent(MainActivity.this, AboutInputActivity.class);
                        startActivity(intent);
                        break;
                    case 904:
                        // Set before leaving, so that onResume tries the interstitial on return.
                        AppUtil.toShowAdmob =true;
                        startActivity(new Intent(MainActivity.this, GameSettingActivity.class));
                        break;
                    case 906:
                        startActivity(new Intent(MainActivity.this, RankingsActivity.class));
                        break;
                    case 917:
                        try {
                            // The activity class is resolved by name from AppUtil.pckname at
                            // run time. A failure is logged.
                            startActivity(new Intent(MainActivity.this, Class.forName(AppUtil.pckname + ".GameHengActivity")));
                        } catch (Exception e) {
                            AppUtil.NSLog("error_play:" + e.getLocalizedMessage());
                        }
                        break;
                    case 918:
                        try {
                            // Failures here are swallowed without logging.
                            startActivity(new Intent(MainActivity.this, GameSceneActivity.class));
                        } catch (Exception e) {
                        }
                        break;
                    default:
                        break;
                }
                v.getBackground().clearColorFilter();
                v.invalidate();
                return true;
            case  MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only removes the tint, and no action runs.
                Button b = (Button) v;
                b.getBackground().clearColorFilter();
                v.invalidate();
                return true;
        }

        return true;

    }
}
