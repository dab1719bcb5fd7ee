/*
 * Shows the About screen's layout full screen and hides whichever action bar the activity has.
 */
package com.talrinia.common;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.talrinia.raiden.R;

/**
 * The About screen: how the on-screen controls work.
 */
public class AboutInputActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_about);
        // A null platform action bar means the support library bar is the one shown, so that one
        // is hidden.
        if (getActionBar() == null) getSupportActionBar().hide(); else getActionBar().hide();
    }
}
