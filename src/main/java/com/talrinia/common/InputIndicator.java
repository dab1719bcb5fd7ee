/*
 * Drives the on-screen input feedback for the emulator: arrow, centre and button lights in
 * landscape, a stick image in portrait, plus the menu button and the layout of the touch buttons.
 * setInputPortrait reads the preferences, then calls indicator_init to bind the views into static
 * fields and indicator_adjust to size and place the indicator frame. It also sizes the button and
 * stick layouts and tags the touch buttons with their input ids, once. Input handlers then call
 * buttonIndicatorAndScore, dealDirectIndicator and dealTouchIndicator, which toggle visibility on
 * those shared fields and pass input on to CustomScore. indicator_free drops the references so the
 * next init looks the views up again.
 */
package com.talrinia.common;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrinia.raiden.AdConfig;
import com.talrinia.raiden.AppUtil;
import com.seleuco.mame4droid.Emulator;

import java.util.ArrayList;

public class InputIndicator {

    /**
     * Set by setInputPortrait: true only when PREF_LANDSCAPE_SCALING_MODE_4 is "2", which is also
     * its default; indicator_adjust reads it to pin the indicator frame to the right.
     */
    public  static boolean isFullscreen = true;
    public  static FrameLayout frame_input_indicator;
    /**
     * True between a press and a release that both carry "-1" in dealTouchIndicator; while it is
     * set, a release with any other string leaves the centre light on.
     */
    private  static boolean isTouchHeld;
    public static int A_PLUS_OUTZONE = 5518;
    /**
     * Tag given to touch button b when auto-fire is enabled; releasing an input with this id
     * toggles auto-fire in dealButtonIndicator.
     */
    public static final int A_PLUS_VALUE = 5418;
    public static int A_PLUS_TUMBLE = 5218;
    /**
     * Read by dealButtonIndicator, and set by setInputPortrait before indicator_init, where it
     * decides whether the arrow and centre views are bound at all.
     */
    public static boolean isShowIndicator = true;
    /**
     * Sentinel passed as padData to skip the menu-button update in dealDirectIndicator while still
     * redrawing the arrows.
     */
    public static final int ONLY_DIRECTION = -901;
    /**
     * Sentinel passed as scannerCode to skip the stick and arrow update, and the direction
     * scoring, in dealDirectIndicator.
     */
    public static final int ONLY_TOUCH = -902;

    //输入指示

    public static TextView txt_indicator_base,btn_menu;
    public static TextView btn_menu_por,
            txt_indicator_c, txt_indicator_u, txt_indicator_d, txt_indicator_l, txt_indicator_r,
            txt_indicator_btn_1, txt_indicator_btn_2, txt_indicator_btn_3, txt_indicator_btn_4;

    public static TextView txt_indicator_stick;
    public static LinearLayout frame_ad_menu_por;

    /**
     * Current auto-fire state, flipped on each release of A_PLUS_VALUE; it starts false, so the
     * first such release turns auto-fire on.
     */
    public static boolean isButtonAAutoOn;
    /**按键指示灯 */
    public static void buttonIndicatorAndScore(boolean isPressed,int inputId,boolean isDealIndicator){
        if (isDealIndicator) {
            dealButtonIndicator(isPressed,inputId);
        }
        CustomScore.scoreByButton(inputId,isPressed);
    }

    /**
     * Maps each known input id to one of the four button lights, visible while pressed and
     * invisible on release; unlisted ids change no light, and 20480 and 24576 both drive light 4.
     * The light update is skipped when isShowIndicator is false, but the auto-fire toggle below
     * runs either way.
     */
    public static void dealButtonIndicator(boolean isPressed,int inputId) {
        if(isShowIndicator) {
            switch (inputId) {
                case 8192:
                    if(!isPressed) txt_indicator_btn_1.setVisibility(View.INVISIBLE);
                    else txt_indicator_btn_1.setVisibility(View.VISIBLE);
                    break;
                case 16384:
                    if(!isPressed) txt_indicator_btn_2.setVisibility(View.INVISIBLE);
                    else txt_indicator_btn_2.setVisibility(View.VISIBLE);
                    break;
                case 4096:
                    if (!isPressed) txt_indicator_btn_3.setVisibility(View.INVISIBLE);
                    else txt_indicator_btn_3.setVisibility(View.VISIBLE);
                    break;
                case 20480:
                    if (!isPressed) txt_indicator_btn_4.setVisibility(View.INVISIBLE);
                    else txt_indicator_btn_4.setVisibility(View.VISIBLE);
                    break;
                case 24576:
                    if (!isPressed) txt_indicator_btn_4.setVisibility(View.INVISIBLE);
                    else txt_indicator_btn_4.setVisibility(View.VISIBLE);
                    break;
            }
        }

        //连射设置
        if(!isPressed && inputId == InputIndicator.A_PLUS_VALUE){
            if(isButtonAAutoOn){
                isButtonAAutoOn = false;
                Emulator.setValue(31, 0);
                try{Thread.sleep(118);}catch (InterruptedException ex){ex.printStackTrace();}
                Emulator.setPadData(0, 0);
                AppUtil.NSLog("　連射解除！！！　");
                txt_indicator_btn_3.setVisibility(View.INVISIBLE);
            }else {
                isButtonAAutoOn = true;
                Emulator.setValue(31, 3);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                try{Thread.sleep(118);}catch (InterruptedException ex){ex.printStackTrace();}
                Emulator.setPadData(0, 0);
                AppUtil.NSLog("　連射設定！！！　");
                txt_indicator_btn_3.setVisibility(View.VISIBLE);
            }
        }

    }




    /* 方向键的指示灯设置 */
    public static void dealDirectIndicator(int scannerCode,int padData){

        /*豎屏*/
        if((AdConfig.portraitAdMenu == 1 || AppUtil.isPortraitOrigi)) {
            // In portrait or portrait ad menu mode only the stick image changes, and this block
            // always returns, so the landscape arrows, menu button and direction scoring are not
            // touched. ONLY_TOUCH leaves the stick as it is.
            if(scannerCode == ONLY_TOUCH) return;
            if(txt_indicator_stick !=null){
                try {
                    // Any code not listed below, 0 included, keeps the neutral por_stick image.
                    // Combined directions are sums of the single codes: up 1 + left 4 = 5, right
                    // 64 + down 16 = 80.
                    int resId = AppUtil.getResourceId("por_stick", "drawable");
                    switch (scannerCode) {
                        case 1:
                            //up
                            resId = AppUtil.getResourceId("por_stick_up", "drawable");
                            break;
                        case 4:
                            //left
                            resId = AppUtil.getResourceId("por_stick_left", "drawable");
                            break;
                        case 5:
                            //left + up
                            resId = AppUtil.getResourceId("por_stick_leftup", "drawable");
                            break;
                        case 16:
                            //down
                            resId = AppUtil.getResourceId("por_stick_down", "drawable");
                            break;
                        case 20:
                            //left + down
                            resId = AppUtil.getResourceId("por_stick_leftdown", "drawable");
                            break;
                        case 64:
                            //right
                            resId = AppUtil.getResourceId("por_stick_right", "drawable");
                            break;
                        case 65:
                            //right + up
                            resId = AppUtil.getResourceId("por_stick_rightup", "drawable");
                            break;
                        case 80:
                            //right + down
                            resId = AppUtil.getResourceId("por_stick_rightdown", "drawable");
                            break;
                    }
                    // Any exception from the lookups or this call is ignored, leaving the stick
                    // with its previous image.
                    txt_indicator_stick.setBackgroundResource(resId);
                } catch (Exception ignored){}
            }

            return;

        }
        // The arrow views exist only when isShowIndicator was true at indicator_init, so without
        // them landscape does nothing here, not even direction scoring.
        if (txt_indicator_base == null) {
            return;
        }



        // padData 1 hides the menu button and any other value except ONLY_DIRECTION shows it; the
        // update runs only when txt_indicator_c is bound.
        if(padData != ONLY_DIRECTION) {
            if (txt_indicator_c != null) {
                if (padData == 1) {
                    //menu position
                    InputIndicator.btn_menu.setVisibility(View.INVISIBLE);
                } else {
                    InputIndicator.btn_menu.setVisibility(View.VISIBLE);
                }
            }
        }


        if(scannerCode != ONLY_TOUCH) {
            try {
                // All four arrows are cleared first so the switch only has to light the new
                // direction; moving from 5 (left+up) to 1 (up) thus turns left off. Code 0 and
                // unlisted codes leave all four dark.
                txt_indicator_u.setVisibility(View.INVISIBLE);
                txt_indicator_l.setVisibility(View.INVISIBLE);
                txt_indicator_r.setVisibility(View.INVISIBLE);
                txt_indicator_d.setVisibility(View.INVISIBLE);

                switch (scannerCode) {
                    case 0:
                        break;
                    case 1:
                        //up
                        InputIndicator.txt_indicator_u.setVisibility(View.VISIBLE);
                        break;

                    case 16:
                        //down
                        txt_indicator_d.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        //left
                        txt_indicator_l.setVisibility(View.VISIBLE);

                        break;
                    case 64:
                        //right
                        txt_indicator_r.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        //left + up
                        txt_indicator_l.setVisibility(View.VISIBLE);
                        InputIndicator.txt_indicator_u.setVisibility(View.VISIBLE);
                        break;
                    case 20:
                        //left + down
                        txt_indicator_l.setVisibility(View.VISIBLE);
                        txt_indicator_d.setVisibility(View.VISIBLE);
                        break;
                    case 65:
                        //right + up
                        txt_indicator_r.setVisibility(View.VISIBLE);
                        InputIndicator.txt_indicator_u.setVisibility(View.VISIBLE);
                        break;
                    case 80:
                        //right + down
                        txt_indicator_r.setVisibility(View.VISIBLE);
                        txt_indicator_d.setVisibility(View.VISIBLE);
                        break;
                }
            } catch (Exception ex) {
            } finally {
                // In finally, so direction scoring runs even when a view is missing and
                // setVisibility throws; the exception itself is dropped.
                CustomScore.scoreByDirection(scannerCode, padData, false);
            }
        }
    }



    /**
     * Shows the centre light and hides the menu button while a touch is down, and reverses that on
     * release; str must not be null. A "-1" event marks a hold, and its release hides the centre
     * only when the centre holds no text. Other strings are written to the centre after the
     * visibility decision, and their release hides it only when no hold is active. Example: press
     * "-1", release "2": the light stays and shows 2; a later "-1" release sees text "2" and keeps
     * it visible.
     */
    public static void dealTouchIndicator(boolean isPressed,String str){

        if(txt_indicator_c == null) return;
        int oldVisibility = txt_indicator_c.getVisibility();
        // Text is read before any change, so the "-1" release tests what earlier events left in
        // the centre.
        String dataOld = txt_indicator_c.getText().toString();
        if(str.equals("-1")){

            //松开的时候 不能直接松开图标
            if(isPressed){
                isTouchHeld = true;
                if(oldVisibility != View.VISIBLE) {
                    txt_indicator_c.setVisibility(View.VISIBLE);
                    //menu position
                    InputIndicator.btn_menu.setVisibility(View.INVISIBLE);
                }
            }else{
                isTouchHeld = false;
                if(oldVisibility == View.VISIBLE && dataOld.length()==0) {
                    txt_indicator_c.setVisibility(View.INVISIBLE);
                    //menu position
                    InputIndicator.btn_menu.setVisibility(View.VISIBLE);
                }
            }
        }else{
            if(isPressed) {
                if (oldVisibility != View.VISIBLE) {
                    txt_indicator_c.setVisibility(View.VISIBLE);
                    //menu position
                    InputIndicator.btn_menu.setVisibility(View.INVISIBLE);
                }
            }else if(!isTouchHeld && oldVisibility == View.VISIBLE) {
                txt_indicator_c.setVisibility(View.INVISIBLE);
                //menu position
                InputIndicator.btn_menu.setVisibility(View.VISIBLE);
            }

            txt_indicator_c.setText(str);
        }

    }



    /**
     * Order per activity: screen info, then preferences, then the indicator views, then the touch
     * button layout. The layout and button blocks each run only while their GameApp fields are
     * null, so later calls just re-read preferences and redo indicator_init and indicator_adjust.
     */
    public static void setInputPortrait(Activity activity){

        AppUtil.getInfoDisplayRaw(activity);


        // isShowIndicator must be set before indicator_init, which binds the arrow and centre
        // views only when it is true; any value other than "1" turns the lights off.
        String indicatorPref = GameSettings.sharedPreferences.getString("PREF_SHOW_INDICATOR", "1");

        //默认显示指示灯
        if(indicatorPref.equals("1")){
            isShowIndicator = true;
        }else{
            isShowIndicator = false;
        }


        String scalingPref = GameSettings.sharedPreferences.getString("PREF_LANDSCAPE_SCALING_MODE_4", "2");
        if(scalingPref.equals("2")){
            isFullscreen = true;
        }else{
            isFullscreen = false;
        }



        //indicator
        indicator_init();
        // Runs after indicator_init because it sizes frame_input_indicator, which init binds;
        // while that is unbound it does nothing.
        indicator_adjust();





        // longSide is the longer screen side and shortSide the shorter, whatever the
        // orientation.
        int longSide = AppUtil.width_screen > AppUtil.height_screen?
                AppUtil.width_screen:AppUtil.height_screen;
        int shortSide = AppUtil.width_screen > AppUtil.height_screen?
                AppUtil.height_screen:AppUtil.width_screen;



        // Sizing happens once. The button layout side is twice a quarter of the short side in
        // landscape, or twice an eighth of the long side in portrait; on a 1920x1080 landscape
        // screen, 1080 / 4 = 270, shifted left by one gives 540 px.
        if(GameApp.layoutButton == null) {
            int layoutId = AppUtil.getResourceId("layout_button", "id");
            GameApp.layoutButton = activity.findViewById(layoutId);
            FrameLayout.LayoutParams buttonParams = (FrameLayout.LayoutParams) GameApp.layoutButton.getLayoutParams();
            buttonParams.width = buttonParams.height =
                    (AppUtil.isPortraitOrigi ? longSide / 8 : shortSide / 4) << 1;
            GameApp.layoutButton.setLayoutParams(buttonParams);

            /////// layout_stick 摇杆水平布局
            int layoutStickId = AppUtil.getResourceId("layout_stick", "id");
            GameApp.layoutStick = activity.findViewById(layoutStickId);
            FrameLayout.LayoutParams stickParams = (FrameLayout.LayoutParams) GameApp.layoutStick.getLayoutParams();
            // The stick layout starts at the undoubled base size and is scaled by 1.517; the
            // compound assignment truncates back to int, so 270 becomes 409 (from 409.59).
            if(AppUtil.isPortraitOrigi) stickParams.width = stickParams.height = longSide / 8;
            else stickParams.width = stickParams.height = shortSide / 4;
            stickParams.width *=  (1.517f);
            stickParams.height *=  (1.517f);
            GameApp.layoutStick.setLayoutParams(stickParams);
        }

        // Each button gets its input id as a tag; button b carries A_PLUS_VALUE when
        // PREF_AUTOFIRE_ON is "1", the default, otherwise the same 8192 as button a. The casts
        // below require the layout views to be SquareTextView, or a ClassCastException ends the
        // setup.
        if(GameApp.inputButton == null){

            GameApp.inputButton = new ArrayList<SquareTextView>();

            int inputbtn_aId = AppUtil.getResourceId("inputbtn_a", "id");
            TextView inputbtn_a = activity.findViewById(inputbtn_aId);
            inputbtn_a.setTag(8192);
            int inputbtn_cId = AppUtil.getResourceId("inputbtn_c", "id");
            TextView inputbtn_c = activity.findViewById(inputbtn_cId);
            inputbtn_c.setTag(20480);
            int inputbtn_bId = AppUtil.getResourceId("inputbtn_b", "id");
            TextView inputbtn_b = activity.findViewById(inputbtn_bId);
            boolean isAuto = GameSettings.sharedPreferences.getString("PREF_AUTOFIRE_ON", "1").equals("1");
            inputbtn_b.setTag(isAuto?A_PLUS_VALUE:8192);
            int inputbtn_dId = AppUtil.getResourceId("inputbtn_d", "id");
            TextView inputbtn_d = activity.findViewById(inputbtn_dId);
            inputbtn_d.setTag(16384);

            GameApp.inputButton.add((SquareTextView) inputbtn_a);
            GameApp.inputButton.add((SquareTextView) inputbtn_b);
            GameApp.inputButton.add((SquareTextView) inputbtn_c);
            GameApp.inputButton.add((SquareTextView) inputbtn_d);
            AppUtil.NSLog(" size:"+  GameApp.inputButton.size());
            // initRectInputBtn is handed the list while it still holds all four buttons; a and c
            // are hidden and removed from it only afterwards, leaving b and d.
            AdvancedStick.initRectInputBtn(GameApp.inputButton);

            // Letter size is a fixed pixel base scaled through getProperSizeLand: 54 in portrait,
            // 107 in landscape.
            int letterSize = AppUtil.isPortraitOrigi?54:107;
            inputbtn_a.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(letterSize));
            inputbtn_b.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(letterSize));
            inputbtn_c.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(letterSize));
            inputbtn_d.setTextSize(TypedValue.COMPLEX_UNIT_PX,GameApp.getProperSizeLand(letterSize));
            inputbtn_a.setVisibility(View.INVISIBLE);
            GameApp.inputButton.remove(inputbtn_a);
            inputbtn_c.setVisibility(View.INVISIBLE);
            GameApp.inputButton.remove(inputbtn_c);

            String buttonFramePref = GameSettings.sharedPreferences.getString("PREF_SHOW_BUTTONFRAME", "1");
            // The shown buttons, b and d, lose their frame.
            if(!buttonFramePref.equals("1")){
                inputbtn_d.setBackgroundDrawable(null);
                inputbtn_b.setBackgroundDrawable(null);
            }
        }
    }


    /**
     * Binds views of GameApp.mame4droid into the static fields. The main block runs only while
     * frame_input_indicator is null, so repeated calls keep the first views until indicator_free.
     * Tapping the frame, btn_menu_por or the continue text each calls GameMenu.tryToShowMenu.
     */
    public static void indicator_init() {
        int frameId;
        if(frame_input_indicator == null) {
            frameId = AppUtil.getResourceId("frame_input_indicator", "id");
            frame_input_indicator = GameApp.mame4droid.findViewById(frameId);
            frame_input_indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppUtil.NSLog(" click menu !!!  ");
                    GameMenu.tryToShowMenu();

                }
            });


            //menu
            frameId = AppUtil.getResourceId("btn_menu", "id");
            btn_menu = GameApp.mame4droid.findViewById(frameId);
            // btn_menu is bound in every mode so the direction and touch handlers can toggle it;
            // the arrow views below are bound only when lights are enabled.
            btn_menu.setVisibility(View.VISIBLE);


            if(isShowIndicator){

                frameId = AppUtil.getResourceId("txt_indicator_base", "id");
                txt_indicator_base = GameApp.mame4droid.findViewById(frameId);
                txt_indicator_base.setVisibility(View.VISIBLE);
                //中心点
                frameId = AppUtil.getResourceId("txt_indicator_c", "id");
                txt_indicator_c = GameApp.mame4droid.findViewById(frameId);
                //Left
                frameId = AppUtil.getResourceId("txt_indicator_l", "id");
                txt_indicator_l = GameApp.mame4droid.findViewById(frameId);
                //Right
                frameId = AppUtil.getResourceId("txt_indicator_r", "id");
                txt_indicator_r = GameApp.mame4droid.findViewById(frameId);
                //up
                frameId = AppUtil.getResourceId("txt_indicator_u", "id");
                txt_indicator_u = GameApp.mame4droid.findViewById(frameId);
                //Down
                frameId = AppUtil.getResourceId("txt_indicator_d", "id");
                txt_indicator_d = GameApp.mame4droid.findViewById(frameId);
                // Arrows start hidden; the base is forced visible and the centre keeps its layout
                // visibility.
                txt_indicator_u.setVisibility(View.INVISIBLE);
                txt_indicator_l.setVisibility(View.INVISIBLE);
                txt_indicator_r.setVisibility(View.INVISIBLE);
                txt_indicator_d.setVisibility(View.INVISIBLE);
            }



            // The four button lights are bound and hidden whatever isShowIndicator says, so
            // dealButtonIndicator and the auto-fire toggle find them once init has run.
            frameId = AppUtil.getResourceId("txt_indicator_btn_1", "id");
            txt_indicator_btn_1 = GameApp.mame4droid.findViewById(frameId);
            frameId = AppUtil.getResourceId("txt_indicator_btn_2", "id");
            txt_indicator_btn_2 = GameApp.mame4droid.findViewById(frameId);
            frameId = AppUtil.getResourceId("txt_indicator_btn_3", "id");
            txt_indicator_btn_3 = GameApp.mame4droid.findViewById(frameId);
            frameId = AppUtil.getResourceId("txt_indicator_btn_4", "id");
            txt_indicator_btn_4 = GameApp.mame4droid.findViewById(frameId);

            txt_indicator_btn_1.setVisibility(View.INVISIBLE);
            txt_indicator_btn_2.setVisibility(View.INVISIBLE);
            txt_indicator_btn_3.setVisibility(View.INVISIBLE);
            txt_indicator_btn_4.setVisibility(View.INVISIBLE);
        }


        // The stick image is looked up outside the once-only block and only while null, so
        // entering portrait mode after the first init still binds it.
        if(AppUtil.isPortraitOrigi || AdConfig.portraitAdMenu == 1){
            if(txt_indicator_stick == null) {
                frameId = AppUtil.getResourceId("input_stick", "id");
                txt_indicator_stick = GameApp.mame4droid.findViewById(frameId);
            }
        }


        // Portrait ad menu views, each bound once. The continue text is a GameMenu field that
        // starts GONE and is not cleared by indicator_free, so it is bound only the first time.
        if(AdConfig.portraitAdMenu == 1){
            if(frame_ad_menu_por == null) {
                frameId = AppUtil.getResourceId("frame_ad_menu_por", "id");
                frame_ad_menu_por = GameApp.mame4droid.findViewById(frameId);

                //Button menu
                frameId = AppUtil.getResourceId("btn_menu_por", "id");
                btn_menu_por = GameApp.mame4droid.findViewById(frameId);
                btn_menu_por.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        AppUtil.NSLog(" por menu click ! ");
                        GameMenu.tryToShowMenu();

                    }
                });
            }

            if(GameMenu.portraitContinueText == null) {
                frameId = AppUtil.getResourceId("btn_menu_por_new", "id");
                GameMenu.portraitContinueText =  GameApp.mame4droid.findViewById(frameId);
                GameMenu.portraitContinueText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AppUtil.NSLog("   menu new  MENU !!!   ");
                            GameMenu.tryToShowMenu();
                        }
                    });
                GameMenu.portraitContinueText.setVisibility(View.GONE);

            }


        }

    }


    /**
     * Sets the indicator frame's size and side, then hides it. Normal mode uses a 128 base through
     * getProperSize2025; isPortraitSpecial overrides with a 188 base through getProperSizeLand and
     * centres it horizontally. Otherwise fullscreen landscape pins it right and anything else pins
     * it left.
     */
    public static void indicator_adjust() {
        if(frame_input_indicator != null) {
            FrameLayout.LayoutParams i_params = (FrameLayout.LayoutParams) frame_input_indicator.getLayoutParams();
            int indicatorSize = 128;
            i_params.width = GameApp.getProperSize2025(indicatorSize);
            i_params.height = GameApp.getProperSize2025(indicatorSize);
            if (AppUtil.isPortraitSpecial) {
                //指示灯居中
                i_params.gravity = Gravity.CENTER_HORIZONTAL;
                i_params.width = GameApp.getProperSizeLand(188);
                i_params.height = GameApp.getProperSizeLand(188);
            }else{
                if(isFullscreen && !AppUtil.isPortraitOrigi) {  //若竖屏样式 指示灯不靠右
                    i_params.gravity = Gravity.RIGHT;
                    //fight history 适配
                    if(AppUtil.pckname.contains("fighthistory")){
                        // Packages whose name contains this token get a right margin of a quarter
                        // of the screen width: 480 px on a 1920 px wide screen.
                        i_params.setMargins(0,0,(int)(AppUtil.width_screen*0.25f),0);
                    }

                }else {
                    //指示灯靠左
                    i_params.gravity = Gravity.LEFT;
                }
            }

            frame_input_indicator.setLayoutParams(i_params);
            // The frame ends hidden here whatever it showed before.
            frame_input_indicator.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drops the static view references so the next indicator_init looks them up again; nulling
     * frame_input_indicator is what reopens init's main block. btn_menu and the button lights are
     * cleared only inside the txt_indicator_base check, so when the arrow views were never bound
     * they keep their references.
     */
    public static void indicator_free(){
        if(frame_input_indicator != null) {
            frame_input_indicator = null;
        }

        if(txt_indicator_base != null) {
            txt_indicator_base = null;
            btn_menu = null;
            txt_indicator_c = null;
            txt_indicator_u = null;
            txt_indicator_d = null;
            txt_indicator_l = null;
            txt_indicator_r = null;

            txt_indicator_btn_1 = null;
            txt_indicator_btn_2 = null;
            txt_indicator_btn_3 = null;
            txt_indicator_btn_4 = null;
        }

        if(txt_indicator_stick != null){
            txt_indicator_stick.destroyDrawingCache();
            txt_indicator_stick = null;
        }

        if(btn_menu_por != null) {
            btn_menu_por.destroyDrawingCache();
            btn_menu_por = null;
        }
        if(frame_ad_menu_por != null){
            frame_ad_menu_por.destroyDrawingCache();
            frame_ad_menu_por = null;
        }
    }

    /**
     * Switches the indicators to purple drawables and a purple base colour. A null view throws
     * inside the try and ends the method there: views set before it stay purple, later ones keep
     * their look, and the error is only logged.
     */
    public static void setIndicatorPurple() {
        try {
            int resId = AppUtil.getResourceId("icon_menu_purple", "drawable");
            InputIndicator.btn_menu.setBackgroundResource(resId);
            InputIndicator.txt_indicator_c.setBackgroundResource(resId);
            InputIndicator.txt_indicator_base.setBackgroundColor(Color.rgb(128, 0, 128));

            resId = AppUtil.getResourceId("icon_direction_left_purple", "drawable");
            InputIndicator.txt_indicator_l.setBackgroundResource(resId);
            resId = AppUtil.getResourceId("icon_direction_right_purple", "drawable");
            InputIndicator.txt_indicator_r.setBackgroundResource(resId);
            resId = AppUtil.getResourceId("icon_direction_up_purple", "drawable");
            InputIndicator.txt_indicator_u.setBackgroundResource(resId);
            resId = AppUtil.getResourceId("icon_direction_down_purple", "drawable");
            InputIndicator.txt_indicator_d.setBackgroundResource(resId);

            resId = AppUtil.getResourceId("btn_indi_fist_purple", "drawable");
            InputIndicator.txt_indicator_btn_1.setBackgroundResource(resId);
            InputIndicator.txt_indicator_btn_2.setBackgroundResource(resId);
            InputIndicator.txt_indicator_btn_3.setBackgroundResource(resId);
            InputIndicator.txt_indicator_btn_4.setBackgroundResource(resId);
        } catch (Exception e) {
            AppUtil.NSLog( "error_indi_518:" + e.getLocalizedMessage());
        }
    }


}
