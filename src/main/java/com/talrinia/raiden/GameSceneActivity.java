/*
 * Shows the screens before a game starts (mode selection, player slot selection and a tap-through
 * tutorial) over the emulator view, and routes their taps. onCreate restores MachineMenu state,
 * looks up the views, registers the activity in GameApp.mame4droid and, when AdConfig.gameEnabled
 * is true, starts game 0 behind the menus. A single onTouch handler serves the slot buttons, the
 * mode texts and the tutorial layout: it tints the view on down, acts on up, and removes the tint
 * on up or cancel. onDestroy unregisters the activity and releases the shared indicator, menu and
 * loading components.
 */
package com.talrinia.raiden;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talrinia.common.GameApp;
import com.talrinia.common.GameMenu;
import com.talrinia.common.InputIndicator;
import com.talrinia.common.RankingSave;
import com.talrinia.common.SquareTextView;
import com.seleuco.mame4droid.Emulator;
import com.seleuco.mame4droid.views.InputView;

public class GameSceneActivity extends com.seleuco.mame4droid.v implements View.OnTouchListener {

	//チュートリアル画面のタップ回数。
	private int touchCount = 0;

	/**
	 * Back presses are swallowed and only logged, so the back key cannot leave this scene.
	 */
	@Override
	public void onBackPressed() {
		AppUtil.NSLog("ignore Back press as loading!");
	}

	/**
	 * 画面反転の時と呼び出し
	 * */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		AppUtil.NSLog("  onConfigurationChanged  onConfigurationChanged");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i(a, "onCreate " + this);

		// Runs before super.onCreate, so the restored state is in place while the parent sets up
		// the activity.
		MachineMenu.restoreState();
		super.onCreate(savedInstanceState);

		// All setup shares one try block. An exception, for example a null view from findViewById,
		// is only logged, and every field after the failing step stays unassigned.
		try {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Hides whichever action bar exists: the platform one when getActionBar is non-null,
        // otherwise the support one.
        if (getActionBar() == null) {
			getSupportActionBar().hide();
		} else {
			getActionBar().hide();
		}

        landTextSize = GameApp.getProperSizeLand(58);
        buttonTextSize = GameApp.getProperSizeLand(68);


		hintTextA = (TextView) findViewById(R.id.txtvw_hint_a);
		hintTextA.setTextSize(TypedValue.COMPLEX_UNIT_PX, landTextSize);

		hintTextB = (TextView) findViewById(R.id.txtvw_hint_b);
		hintTextB.setTextSize(TypedValue.COMPLEX_UNIT_PX, landTextSize);

		  // The loading frame starts hidden and is shown here only when gameEnabled is false.
		  loadingFrame = (FrameLayout) findViewById(R.id.emulator);
		  loadingFrame.setVisibility(View.INVISIBLE);

		  inputView = (InputView)findViewById(R.id.emulator_view);
		  progressFrame = (FrameLayout)findViewById(R.id.progressbar_layout);
		  modeLayout = (LinearLayout)findViewById(R.id.ingame_mode_select);
		  modeLayout.setVisibility(View.VISIBLE);
		  loadingBar = (ProgressBar)findViewById(R.id.roundBar);
		  loadingBar.setVisibility(View.INVISIBLE);
		  playerSelectLayout = (LinearLayout)findViewById(R.id.ingame_player_select);
		  playerSelectLayout.setVisibility(View.INVISIBLE);

		  onlineLayout = (LinearLayout)findViewById(R.id.ingame_mode_select3);

		  tutorialLayout = (LinearLayout) findViewById(R.id.tutorial_layout);
		  // This activity handles the tutorial layout's touches; onTouch counts them in its
		  // LinearLayout branch.
		  tutorialLayout.setOnTouchListener(this);

		  tutorialFrame = (FrameLayout) findViewById(R.id.frame_tutorial);
		  tutorialImage = (TextView) findViewById(R.id.iv_tutorial);
          squareSize = AppUtil.getProperSize2025(65);

          tutorialTextSize = AppUtil.getProperSize2025(50);
		  tutorialText = (TextView) findViewById(R.id.txt_tutorial);
          tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tutorialTextSize);
		  tutorialButton = (SquareTextView) findViewById(R.id.iv_tutorial_arrow);
          tutorialButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, squareSize);


		  // The tutorial pieces stay hidden until the first tap on the tutorial layout.
		  tutorialFrame.setVisibility(View.INVISIBLE);
		  tutorialText.setVisibility(View.INVISIBLE);
		  tutorialButton.setVisibility(View.INVISIBLE);


		// Published here and again after startMyGame; onDestroy sets it back to null.
		GameApp.mame4droid = this;
		InputIndicator.setInputPortrait(this);

        buttonTextSize = AppUtil.getProperSize2025(39);


		  slot1Button = (Button) findViewById(R.id.slot1Button);
		  slot2Button = (Button) findViewById(R.id.slot2Button);

		  slot1Button.setOnTouchListener(this);
		  slot2Button.setOnTouchListener(this);

		  // onTouch reads these tags; the slot number minus one becomes
		  // GameApp.gamepad_no_current, so tag 2 gives 1.
		  slot1Button.setTag(1);
		  slot2Button.setTag(2);


		  modeTextA = (TextView) findViewById(R.id.modeTextTop);
		  modeTextB = (TextView) findViewById(R.id.modeTextMiddle);
		  modeTextA.setOnTouchListener(this);
		  modeTextB.setOnTouchListener(this);
		  // onTouch maps tag 104 to tryToGameStart(1) and 105 to tryToGameStart(2). Offline,
		  // modeTextA is retagged 106, which calls tryToGameStart(0).
		  modeTextA.setTag(104);
		  modeTextB.setTag(105);
        networkText = (TextView) findViewById(R.id.network_txt);
        // When the network is inactive, the top mode text gets the offline label, the network text
        // shows the maintenance string and the online layout is hidden.
        if (!NetworkState.isNetActive) {
            String offlineGameText = getString(R.string.TXT_ONLINE_GAME_OFF);
            modeTextA.setText(offlineGameText);
            modeTextA.setTag(106);
        String networkContent = getString(R.string.NETWORK_MAINTENANCE);
            networkText.setText(networkContent);
            onlineLayout.setVisibility(View.INVISIBLE);
        }
        modeTextA.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
        modeTextB.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);

		  AppUtil.NSLog("   setSelection setSelection  初期化！！！  " + modeTextA);

		  // When gameEnabled is false, only the loading frame is shown and no game is started.
		  // Otherwise the loading views are wired up and game 0 starts.
		  if (!AdConfig.gameEnabled) {
			  progressFrame.setVisibility(View.INVISIBLE);
			  loadingFrame.setVisibility(View.VISIBLE);
			  tutorialLayout.setVisibility(View.INVISIBLE);
		  } else {

			  GameApp.initLoadingComponent(loadingFrame,progressFrame,inputView,loadingBar);
			  AppUtil.NSLog("    起動一次　！！！　 起動一次　！！！  "+ this);
			  GameApp.startMyGame(0);
			  GameApp.mame4droid = this;

		  }


		// The settings button gets a click listener but stays invisible.
		Button buttonOption = (Button) this.findViewById(R.id.emulationSettings);
		buttonOption.setVisibility(View.INVISIBLE);

		buttonOption.setOnClickListener(new SceneClickListener(this));

		} catch (Exception e) {
		  Log.i(a, "error12:" + e.getMessage());

		}
		
	}



	  @Override
	  protected void onDestroy() {
	    try {
	      // super.onDestroy runs first. The task is then closed with finishAndRemoveTask on API 21
	      // and above, or plain finish below that.
	      super.onDestroy();
	      GameApp.mame4droid = null;

	      if(Build.VERSION.SDK_INT>=21)
		    super.finishAndRemoveTask();
	      else
	          super.finish();

	      GameApp.layoutButton = null;
	      InputIndicator.indicator_free();
	      GameMenu.release_menu();
	      GameApp.releaseLoadingComponent();

          GameApp.inputButton = null;
          GameApp.directIndicator = null;

          // The emulator is resumed, then value 2 is held at 1 for about 100 ms and set back to 0,
          // which blocks the calling thread for that time.
          Emulator.resume();

          Emulator.setValue(2, 1);
          try {
              Thread.sleep(100);
          } catch (InterruptedException e) {
              e.printStackTrace();
          }
          Emulator.setValue(2, 0);

        } catch (Exception e) {
			// Failures are only logged; the finally block still requests garbage collection and
			// logs the destroy.
			Log.i(a, "onDestroyError:" + e.getLocalizedMessage());
		} finally {
			System.gc();
			System.gc();
	      Log.i(a, "onDestroy " + this);
		}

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
		Log.i(a, "onResume " + this);
		
		super.onResume();


	  // Only logs the input view's visibility; nothing depends on the result.
	  if (inputView.getVisibility() == View.GONE) {
		  AppUtil.NSLog("  getVisibility() == View.GONE   " + inputView);
	  } else{
		  AppUtil.NSLog("  not  View.VISIBLE  " + inputView.getVisibility());
	  }

	}

	@Override
	protected void onStart() {
		Log.i(a, "onStart " + this);
		
		super.onStart();

		  GameApp.hideNavigation(this);

          AppUpdater.showAd(this, true);
	}

	@Override
	protected void onStop() {
		Log.i(a, "onStop " + this);
		super.onStop();

	}

	/**
	 * Every path returns eventConsumed, which is true, so each touch event stops at this listener.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		// viewKind chooses the action taken on up (3 marks the tutorial LinearLayout), and
		// tintKind chooses the press feedback: 101 darkens the background drawable, 102 paints a
		// translucent white background, and 103 gives none. Button is tested before TextView
		// because Button is a TextView subclass.
		int viewKind = 0;
		int tintKind = 101;
		int colorDefault = 0;
		
		if (v instanceof Button) {
			viewKind = 1;
		} else if (v instanceof TextView) {
			viewKind = 2;
			// The color put back after a press comes from getDrawingCacheBackgroundColor.
			colorDefault = ((TextView) v).getDrawingCacheBackgroundColor();
			tintKind = 102;
		} else if (v instanceof LinearLayout) {
			viewKind = 3;
			tintKind = 103;
			AppUtil.NSLog(" ff gg ee dd gg! ");
		} else {
			viewKind = 0;
			tintKind = 101;
		}
		boolean eventConsumed = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The 101 branch returns on its own and skips the shared invalidate below; each path
			// still redraws once.
			if(tintKind == 101){
			    v.getBackground().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
			    v.invalidate();
			    return eventConsumed;
			} else if (tintKind == 102) {
				v.setBackgroundColor(Color.argb(100, 255, 255, 255));
			}
			v.invalidate();
			return eventConsumed;
		// Moves are consumed and leave the tint unchanged.
		case MotionEvent.ACTION_MOVE:
			return eventConsumed;
		case MotionEvent.ACTION_UP:

			// Each up on the tutorial layout advances one step. Step 1 shows the frame, text and
			// button. Step 2 switches to the green B button and its description. Step 3 shows the
			// stick image and the C description at a text size recomputed from 61. Step 4 hides
			// the tutorial, and later taps hit the default case and do nothing.
			if (viewKind == 3) {

				touchCount ++;
				AppUtil.NSLog("  touched touched  ");
				switch (touchCount) {
					case 1:
						tutorialFrame.setVisibility(View.VISIBLE);
						tutorialText.setVisibility(View.VISIBLE);
						tutorialButton.setVisibility(View.VISIBLE);
						break;
					case 2:
						tutorialButton.setText("B");
						// resourceId is a shared scratch field, overwritten by each lookup.
						resourceId = AppUtil.getResourceId("btn_indi_green", "drawable");
						tutorialButton.setBackgroundResource(resourceId);
						resourceId = AppUtil.getResourceId("txt_desc_btn_B", "string");
						tutorialText.setText(resourceId);
						resourceId = AppUtil.getResourceId("how_021", "drawable");
						tutorialImage.setBackgroundResource(resourceId);
						break;
					case 3:
                        int stickResId = AppUtil.getResourceId("por_stick", "drawable");
                        tutorialButton.setBackgroundResource(stickResId);
                        tutorialButton.setText("");
                        tutorialTextSize = GameApp.getProperSizeLand(61);
                        tutorialText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tutorialTextSize);

                        int textCResId = AppUtil.getResourceId("txt_desc_btn_C", "string");
                        tutorialText.setText(textCResId);
                        resourceId = AppUtil.getResourceId("how_031", "drawable");
                        tutorialImage.setBackgroundResource(resourceId);
						break;
					case 4:
						tutorialLayout.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
				}


			} else {
				// The other views are told apart by the integer tags set in onCreate.
				int tag = GameApp.objToInt(v.getTag());

				switch (tag)
				{
					// Slot buttons; tag 1 also logs a start event. The finally block records the
					// slot even if switching layouts throws: tag 1 gives gamepad_no_current 0 and
					// tag 2 gives 1.
					case 1:
					case 2:
						try {
							if (tag == 1) {
								AdLogger.logEvent("008", "sta", AdConfig.appName, "1.sta");
							}
					    modeLayout.setVisibility(View.INVISIBLE);
						playerSelectLayout.setVisibility(View.VISIBLE);

						} catch (Exception e) {
							AppUtil.NSLog("error213:" + e.getLocalizedMessage());
						} finally {
							GameApp.isPlayerSelect = true;
							GameApp.gamepad_no_current = tag - 1;
							RankingSave.setCharacterEtc(GameApp.gamepad_no_current);
						}
					break;

					// Any other tag counts as a mode choice. Player select closes, the loading bar
					// shows unless state_emu is 6, the saved score is deleted and isModeSelect is
					// set before the start call.
					default:
					playerSelectLayout.setVisibility(View.INVISIBLE);
					  if (GameApp.state_emu != 6) {
						  loadingBar.setVisibility(View.VISIBLE);
					  } else {
						  loadingBar.setVisibility(View.INVISIBLE);
					  }

					RankingSave.delScore();
					GameApp.isModeSelect = true;



					switch (tag)
					{
					case 104:
						GameMenu.tryToGameStart(1);
						break;
					case 105:
						GameMenu.tryToGameStart(2);
						break;
					case 106:
						GameMenu.tryToGameStart(0);
						break;
					// An unknown tag still closes player select, deletes the score and sets
					// isModeSelect, but starts nothing.
					default:
						break;
					}

					AppUtil.NSLog("tag:" + tag);
				}

			}

			
			
			break;
		// Cancel falls through to the tint removal below, just as up does.
		case MotionEvent.ACTION_CANCEL:
			break;
		default:
			// Any other action returns early and leaves the tint in place.
			return eventConsumed;
		}
		
		// Removes the press tint: the color filter for 101, or the saved background color for 102.
		if(tintKind == 101){
		    v.getBackground().clearColorFilter();
		} else if (tintKind == 102) {
			v.setBackgroundColor(colorDefault);
		}
		v.invalidate();
		
		return eventConsumed;
	}

	/**
	 * These view fields are set in onCreate and stay null for any lookup that setup never reached.
	 */
	private TextView modeTextA;
	private TextView modeTextB;
    private TextView networkText;
	private TextView hintTextA;
	private TextView hintTextB;
	private LinearLayout playerSelectLayout;
	private int landTextSize;
	private int buttonTextSize;
	private LinearLayout modeLayout;
	private LinearLayout onlineLayout;

	private LinearLayout tutorialLayout;
	private FrameLayout tutorialFrame;
	private TextView tutorialImage;
    private SquareTextView tutorialButton;
	private TextView tutorialText;

	private Button slot1Button;
	private Button slot2Button;
	private FrameLayout progressFrame;
	private FrameLayout loadingFrame;
	private ProgressBar loadingBar;
	private InputView inputView;
	private int tutorialTextSize;
	private int squareSize;
	private int resourceId;

}
