/*
 * Starts MainActivity with an explicit launcher intent, gathers the texts of every button that can
 * be seen on the first screen, prints them and requires exactly play, autoplay, help, tutorial and
 * more, in layout order.
 */
package com.talrinia.raiden;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app through its launcher intent and prints what the main menu shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Walks the tree depth first in child order and stops at any view that is not VISIBLE, so
     * buttons inside a hidden group are never listed even if they are VISIBLE themselves.
     */
    static void visibleButtons(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof Button) out.add(((Button) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visibleButtons(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void startsToTheMainMenu() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.talrinia.raiden");
        launch.setClassName("com.talrinia.raiden", "com.talrinia.raiden.MainActivity");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        List<String> shown = new ArrayList<>();
        visibleButtons(activity.findViewById(android.R.id.content), shown);
        System.out.println("Main menu shows: " + shown);
        // Built in the same "[a, b]" form that List.toString gives, so both order and count must
        // match.
        assertEquals("[" + String.join(", ", activity.getString(R.string.play), activity.getString(R.string.autoplay),
                activity.getString(R.string.help), activity.getString(R.string.tutorial), activity.getString(R.string.more)) + "]",
                shown.toString());
    }
}
