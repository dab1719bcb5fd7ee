/*
 * Exercises the main menu, the settings screen and the rankings screen of the game as Robolectric
 * activities, driving them only through view clicks and touches and then reading back visibility,
 * texts, started intents and the URLs loaded into the ranking web view. The inherited tap, start
 * and idle helpers start screens, send touches and run queued main-thread work. The settings test
 * also starts the game scene after changing options, so the saved choices are read back by the
 * game itself. The rankings test stores a user id before the screen starts, so that the per-user
 * request can carry it.
 */
package com.talrinia.common;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinia.raiden.GameSceneActivity;
import com.talrinia.raiden.GameSettingActivity;
import com.talrinia.raiden.MainActivity;
import com.talrinia.raiden.R;
import com.talrinia.raiden.RankingsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainMenuTest extends GameTest {

    @Test
    public void buttonsToggleShowHelpAndOpenScreens() {
        // The controller is kept, and not just the activity, so the test can later drive a pause
        // and resume through it.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity m = c.get();
        View toggle = m.findViewById(R.id.toggle_button_Mia), help = m.findViewById(R.id.help_layout_MIA);
        int[] sub = {R.id.about_button_Mia, R.id.settings_button_Mia, R.id.rankings_button_Mia};
        // The toggle flips the three sub buttons on each tap, so the first tap must show them and
        // the second must hide them again, in that order.
        for (int shown : new int[]{VISIBLE, INVISIBLE}) {
            tap(toggle);
            for (int id : sub) assertEquals(shown, m.findViewById(id).getVisibility());
        }
        // Help and tutorial both open the same help layout, and a pause followed by a resume must
        // close it again.
        for (int id : new int[]{R.id.help_button_Mia, R.id.tutorial_button_Mia}) {
            tap(m.findViewById(id));
            assertEquals(VISIBLE, help.getVisibility());
            c.pause().resume();
            assertEquals(INVISIBLE, help.getVisibility());
        }
        String opened = "";
        for (int id : new int[]{sub[0], sub[1], sub[2], R.id.myplay_MIA, R.id.autoplay_MIA}) {
            tap(m.findViewById(id));
            // Each tap must have queued exactly one start; getNextStartedActivity takes it off the
            // queue, and the regex keeps only the text after the last dot, so
            // "com.talrinia.raiden.RankingsActivity" becomes "RankingsActivity".
            opened += shadowOf(m).getNextStartedActivity().getComponent().getClassName().replaceAll(".*\\.", "") + " ";
        }
        // The trailing space comes from the separator appended after every name, the last one
        // included.
        assertEquals("AboutInputActivity GameSettingActivity RankingsActivity GameHengActivity GameSceneActivity ", opened);
        assertTrue(start(AboutInputActivity.class).findViewById(android.R.id.content).isShown());
    }

    @Test
    public void settingsShowWhatTheGameUsesAndTapsChangeIt() {
        GameSettingActivity s = start(GameSettingActivity.class);
        TextView stretch = s.findViewById(R.id.txt_stretch), fire = s.findViewById(R.id.txt_autofire_on);
        // Nothing stored yet: the game scales fullscreen ("2") and B autofires ("1").
        assertEquals("OFF ON", stretch.getText() + " " + fire.getText());
        // One click on each row flips its option, so both texts swap.
        s.findViewById(R.id.lay_stretch).performClick();
        s.findViewById(R.id.lay_autofire_on).performClick();
        assertEquals("ON OFF", stretch.getText() + " " + fire.getText());
        // Starting the game after the clicks checks that the flipped choices reach what the game
        // uses, namely the fullscreen flag and the tag of its first input button.
        start(GameSceneActivity.class);
        assertEquals(false, InputIndicator.isFullscreen);
        assertEquals(8192, GameApp.inputButton.get(0).getTag());
        s.findViewById(R.id.btn_back).performClick();
        assertTrue(s.isFinishing());
    }

    /**
     * Pulls country_nm, user_id and istop out of the last loaded URL in that order, so
     * "...country_nm=Japan&...user_id=u7&istop=0" gives "Japan,u7,0"; if the URL does not match,
     * replaceAll returns it unchanged and the assertion fails on the whole URL.
     */
    private static String listAsked() {
        return shadowOf(RankingRead.webView).getLastLoadedUrl().replaceAll(".*country_nm=([^&]*).*user_id=([^&]*)&istop=(\\d).*", "$1,$2,$3");
    }

    @Test
    public void rankingsLoadTheTabsListsAndShowPanels() {
        // Committed before the screen starts so that the "My ranking" request built later carries
        // u7.
        GameApp.sharedPreferences.edit().putString("key_user_id", "u7").commit();
        RankingsActivity r = start(RankingsActivity.class);
        ListView list = r.findViewById(R.id.ranking_list_MIA);
        TextView title = r.findViewById(R.id.title_text_MIA);
        // The first request on open has an empty country, an empty user and istop 1, the same as
        // the world tab later.
        assertEquals(",,1", listAsked());
        assertTrue(shadowOf(RankingRead.webView).getLastLoadedUrl().startsWith("https://"));
        ((RankingRead.RankingBridge) shadowOf(RankingRead.webView).getJavascriptInterface("runjs3"))
                .getRanking("1|Ann|900|Japan|+|2|Bob|800|France");
        // The bridge call only posts the list update, so the looper must run before the list is
        // read; records are split on "+" and each record's rank, name, score and country become
        // one row, for example "1. Ann  900  Japan".
        idle();
        assertEquals(2, list.getCount());
        assertEquals("1. Ann  900  Japan", list.getItemAtPosition(0));
        View menu = r.findViewById(R.id.toggle_button_RMIA), country = r.findViewById(R.id.country_button_RMIA);
        tap(menu);
        assertEquals(VISIBLE, country.getVisibility());
        tap(menu);
        assertEquals(INVISIBLE, country.getVisibility());
        String shown = "";
        for (int id : new int[]{R.id.country_button_RMIA, R.id.user_button_RMIA, R.id.global_button_RMIA}) {
            tap(r.findViewById(id));
            shown += title.getText() + ":" + listAsked() + " ";
        }
        // Each tab sets its own title and request: country sends an encoded country name with
        // istop 0, "My ranking" sends the stored id with istop 0, and world goes back to empty
        // fields with istop 1.
        assertEquals("Country ranking:United%20States,,0 My ranking:,u7,0 World ranking:,,1 ", shown);
        View donation = r.findViewById(R.id.donation_panel_MIA);
        tap(r.findViewById(R.id.donate_button_MIA));
        assertEquals(VISIBLE, donation.getVisibility());
        r.findViewById(R.id.back_button_MIA).performClick();
        assertEquals(INVISIBLE, donation.getVisibility());
        tap(r.findViewById(R.id.close_button_MIA));
        assertTrue(r.isFinishing());
    }

    @Test
    public void titleIsScreenWidthTimesRatioAndSquareIsSquare() {
        MainActivity m = start(MainActivity.class);
        View title = m.findViewById(R.id.title_text_Mia);
        // The title height is the screen width times 0.2, cast down to an int, so a 320-pixel-wide
        // screen gives 64.
        assertEquals((int) (m.getResources().getDisplayMetrics().widthPixels * 0.2f), title.getHeight());
        SquareTextView square = new SquareTextView(m);
        // Measured exactly 50 wide and 10 high, the square view takes the width for its height, so
        // it ends at 50.
        square.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        assertEquals(50, square.getMeasuredHeight());
    }
}
