/*
 * Shows rankings in one ListView, filled by RankingRead.readRanking with mode 0, 1 or 2 for the
 * global, country and user lists. A toggle button shows or hides the three tab buttons and the
 * donate button. Choosing a tab hides them again, sets the title and subtitle, reloads the list
 * and shows only that tab's panel. The donate button shows a panel with a message chosen by
 * language, and the close button finishes the activity.
 */
package com.talrinia.raiden;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talrinia.common.GameApp;
import com.talrinia.common.RankingRead;

import java.util.Locale;

public class RankingsActivity extends AppCompatActivity implements View.OnTouchListener {

    private TextView titleText,subtitleText;
    private int textSize,headerTextSize;
    private LinearLayout globalPanel,countryPanel,userPanel;
    /**
     * This field is package-private, unlike the other views, so other classes in the package can
     * reach it.
     */
    LinearLayout extraPanel;
    private ListView rankingList;
    private Button toggleButton,globalTabButton,countryTabButton,userTabButton,donateButton,closeButton;
    private Button backButton;
    /**
     * title keeps the heading last set by a tab. countryName and userId are read once in onCreate
     * and become the subtitles for the country and user tabs.
     */
    private String title,countryName,userId;
    private TextView donationHeader,donationText;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.rankings_screen_mia);
        // Hides whichever action bar exists, trying the platform one first.
        if (getActionBar() == null) getSupportActionBar().hide(); else getActionBar().hide();

        // A failure anywhere in this block is logged and leaves the later fields unset; onTouch
        // checks only extraPanel for null.
        try {
            rankingList=(ListView)findViewById(R.id.ranking_list_MIA);
            toggleButton=(Button)findViewById(R.id.toggle_button_RMIA);
            // The tags map to onTouch cases: 905 toggle, 907 global, 908 country, 909 user, 913
            // donate and 999 close.
            toggleButton.setTag(905);
            toggleButton.setOnTouchListener(this);
            globalTabButton=(Button)findViewById(R.id.global_button_RMIA);
            globalTabButton.setTag(907);
            globalTabButton.setOnTouchListener(this);
            countryTabButton=(Button)findViewById(R.id.country_button_RMIA);
            countryTabButton.setTag(908);
            countryTabButton.setOnTouchListener(this);
            userTabButton=(Button)findViewById(R.id.user_button_RMIA);
            userTabButton.setTag(909);
            userTabButton.setOnTouchListener(this);
            donateButton=(Button)findViewById(R.id.donate_button_MIA);
            donateButton.setTag(913);
            donateButton.setOnTouchListener(this);
            closeButton=(Button)findViewById(R.id.close_button_MIA);
            closeButton.setTag(999);
            closeButton.setOnTouchListener(this);
            titleText=(TextView)findViewById(R.id.title_text_MIA);
            subtitleText=(TextView)findViewById(R.id.subtitle_text_MIA);
            // The tab menu starts hidden until the toggle is tapped.
            globalTabButton.setVisibility(View.INVISIBLE);
            countryTabButton.setVisibility(View.INVISIBLE);
            userTabButton.setVisibility(View.INVISIBLE);
            donateButton.setVisibility(View.INVISIBLE);
            // Empty when no id is stored under key_user_id, and the user tab then shows an empty
            // subtitle.
            userId= GameApp.sharedPreferences.getString("key_user_id","");

            Locale locale = Locale.getDefault();
            // The country comes from the device's default locale and is named in English when
            // GameApp.isEnglish is set, otherwise in Japanese. A default of fr_FR gives "France"
            // in English, and a locale with no country gives an empty name.
            countryName = ( GameApp.isEnglish ? locale.getDisplayCountry(new Locale("en")) : locale.getDisplayCountry(new Locale("ja")) );

            // The global list (mode 0) is loaded first, the same list the 907 tab loads.
            RankingRead.readRanking(rankingList,0);

            globalPanel=(LinearLayout)findViewById(R.id.ranking_list_panel_MIA);
            countryPanel=(LinearLayout)findViewById(R.id.country_list_panel_MIA);
            userPanel=(LinearLayout)findViewById(R.id.user_list_panel_MIA);
            // Both sizes are later applied as raw pixels through COMPLEX_UNIT_PX.
            textSize= GameApp.getProperSizeLand(29);
            headerTextSize= GameApp.getProperSizeLand(27);
            extraPanel=(LinearLayout)findViewById(R.id.donation_panel_MIA);
            donationText=(TextView)findViewById(R.id.donation_text_MIA);
            donationHeader=(TextView)findViewById(R.id.donate_header_MIA);
            backButton=(Button)findViewById(R.id.back_button_MIA);
            // The back button uses a click listener rather than onTouch, so BackClickListener
            // handles its press.
            backButton.setOnClickListener(new BackClickListener(this));
            // Japanese text is used whenever GameApp.isEnglish is false. Otherwise Chinese text is
            // used when the device language is zh, and English text in every other case. A zh
            // device therefore gets Chinese only while isEnglish is true.
            if( !GameApp.isEnglish ) {
                donationText.setText("サーバーのメンテナンス等には費用がかかりますので、少しでも寄付していただければありがたいです。寄付先はPayPalアドレス donations@mail.example になります。\n"
                        + "クイックリンクは https://www.paypal.com/paypalme/ExampleDonations?locale.x=ja_JP です。\n"
                        + "私たちはあなたの寄付でワールドランキングのプロジェクトを維持し、改善します。\n"+ "よろしくお願い申し上げます。");
            } else if (Locale.getDefault().getLanguage().equals("zh")) {
                donationText.setText("維護服務器等需要费用，所以如果您能捐贈一點，我們將不勝感激。请將捐款發送至 PayPal 地址 donations@mail.example。 \n" +
                        "快速鏈接是 https://www.paypal.com/paypalme/ExampleDonations?locale.x=ja_JP。 \n" +
                        "您的捐贈我們將用來維護和改進世界排名工程。\n"+"非常感謝。\n");
            } else {
                donationText.setText("There is a cost for server maintenance and so on, so we would appreciate it if you could donate even a little.  The donation destination will be the PayPal address donations@mail.example.\n" +
                        "Quick Links is https://www.paypal.com/paypalme/ExampleDonations?locale.x=ja_JP \n"+
                        "We will Maintain and improve our project of World Ranking with your donation.\n"+
                        "Thank you very much.");

            }
            donationHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,headerTextSize);
            donationText.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        } catch (Exception e){AppUtil.NSLog("error345:"+e.getLocalizedMessage());}

    }

    protected void onDestroy() {
        super.onDestroy();
        AppUtil.NSLog("onDestroy "+this);
    }

    /**
     * Hides navigation each time the screen becomes visible, then calls AppUpdater.showAd with
     * true.
     */
    protected void onStart() {
        Log.i("myinfo2020", "onStart "+this);
        super.onStart();
        GameApp.hideNavigation(this);
        AppUpdater.showAd(this, true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every action returns true, so the whole gesture is consumed here: down darkens the
        // button, and up or cancel clears it.
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN :
                Button button = (Button) v;
                // Black at alpha 0x77 (119/255, about 47%), drawn SRC_ATOP over the background's
                // own pixels only.
                button.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
                return true;
            case MotionEvent.ACTION_UP :
                // Tags come back through GameApp.objToInt; an unmatched tag only clears the tint.
                switch (GameApp.objToInt(v.getTag())){
                    case 999:
                        finish();
                        break;
                    case 905:
                        // The global tab's visibility decides for all four buttons, so they appear
                        // and disappear together.
                        if(globalTabButton.getVisibility() == View.INVISIBLE){
                            globalTabButton.setVisibility(View.VISIBLE);
                            countryTabButton.setVisibility(View.VISIBLE);
                            userTabButton.setVisibility(View.VISIBLE);
                            donateButton.setVisibility(View.VISIBLE);
                        } else{
                            globalTabButton.setVisibility(View.INVISIBLE);
                            countryTabButton.setVisibility(View.INVISIBLE);
                            userTabButton.setVisibility(View.INVISIBLE);
                            donateButton.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case 907:
                        // Each tab first hides the menu, then sets the title and subtitle, reloads
                        // the shared list with its mode and shows only its own panel of the three.
                        globalTabButton.setVisibility(View.INVISIBLE);
                        countryTabButton.setVisibility(View.INVISIBLE);
                        userTabButton.setVisibility(View.INVISIBLE);
                        donateButton.setVisibility(View.INVISIBLE);
                        title=getString(R.string.global_ranking);
                        titleText.setText(title);
                        // The global tab clears any country or user subtitle left from a previous
                        // tab.
                        subtitleText.setText("");
                        RankingRead.readRanking(rankingList,0);
                        globalPanel.setVisibility(View.VISIBLE);
                        countryPanel.setVisibility(View.INVISIBLE);
                        userPanel.setVisibility(View.INVISIBLE);
                        break;
                    case 908:
                        globalTabButton.setVisibility(View.INVISIBLE);
                        countryTabButton.setVisibility(View.INVISIBLE);
                        userTabButton.setVisibility(View.INVISIBLE);
                        donateButton.setVisibility(View.INVISIBLE);
                        title=getString(R.string.country_ranking);
                        titleText.setText(title);
                        subtitleText.setText(countryName);
                        // Mode 1 uses the country name as subtitle; mode 2 below uses userId.
                        RankingRead.readRanking(rankingList,1);
                        globalPanel.setVisibility(View.INVISIBLE);
                        countryPanel.setVisibility(View.VISIBLE);
                        userPanel.setVisibility(View.INVISIBLE);
                        break;
                    case 909:
                        globalTabButton.setVisibility(View.INVISIBLE);
                        countryTabButton.setVisibility(View.INVISIBLE);
                        userTabButton.setVisibility(View.INVISIBLE);
                        donateButton.setVisibility(View.INVISIBLE);
                        title=getString(R.string.user_ranking);
                        titleText.setText(title);
                        subtitleText.setText(userId);
                        RankingRead.readRanking(rankingList,2);
                        globalPanel.setVisibility(View.INVISIBLE);
                        countryPanel.setVisibility(View.INVISIBLE);
                        userPanel.setVisibility(View.VISIBLE);
                        break;
                    case 913:
                        // Button.INVISIBLE and LinearLayout.VISIBLE are the same View constants
                        // used in the other cases.
                        globalTabButton.setVisibility(Button.INVISIBLE);
                        countryTabButton.setVisibility(Button.INVISIBLE);
                        userTabButton.setVisibility(Button.INVISIBLE);
                        donateButton.setVisibility(Button.INVISIBLE);
                        // This method only ever shows the donation panel, never hides it. The null
                        // check stops a failed lookup in onCreate from throwing here.
                        if( extraPanel != null )  extraPanel.setVisibility(LinearLayout.VISIBLE);
                        break;
                    default:
                        break;
                }
                v.getBackground().clearColorFilter();
                v.invalidate();
                return true;
            case  MotionEvent.ACTION_CANCEL:
                Button b = (Button) v;
                b.getBackground().clearColorFilter();
                v.invalidate();
                return true;
        }
        return true;
    }
}
