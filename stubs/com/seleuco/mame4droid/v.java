// Stand-in for the emulator engine's game activity (the engine is not rebuilt here).
// It shows the game layout res/layout/main.xml; the game code extends it.
package com.seleuco.mame4droid;

import android.app.ActivityThread;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class v extends AppCompatActivity {
    /** The engine's log tag. */
    public static String a = "emulator";

    /** A resource id by name; callable before any game activity exists. */
    public static int a(String name, String type) {
        Context context = ActivityThread.currentApplication();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(a("main", "layout"));
    }
}
