/*
 * Static entry points the game calls to load, show and query banner, interstitial and rewarded
 * ads. It delegates to AdmobManager and RewardedAdManager and reads their public fields to tell
 * readiness. machineMode, set through setMachineMode, decides whether ad events are reported and
 * whether the listeners push ready states and messages to the game. isOpenPreventing suppresses
 * only leave-app reports. Menu updates go through GameBridge.invokeStatic with a class name and a
 * method name.
 */
package DraraNix;

import android.content.Context;

import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.GameBridge;
import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.BannerHost;

//------------------------------------------------------------------------------------------------
public class PublicInterface
{
	/**
	 * Package-private so the listeners can read it directly; it starts false, which silences event
	 * reports and menu updates until setMachineMode(true).
	 */
	static boolean machineMode=false;
	public static boolean isOpenPreventing=false;
//-------------------------------------------------------------------------------------------
protected static void reportEvent(int adType,int action)
{
	// Maps a reward mode to a report type: mode 1 gives 1, mode 2 gives 3, and any other mode,
	// such as -99, gives 0. The interstitial listener skips this mapping and passes type 2
	// directly.
	int type=0;
	switch (adType)
	{
		case 1: 	type= 1;	break;
		case 2: 	type= 3;	break;
	}

	reportEventIfAllowed(type, action);
}
//-------------------------------------------------------------------------------------------
protected static void reportEventIfAllowed(int type,int action)
{
	if (machineMode==false) return;
	// action 1 is reported when the user leaves the app through an ad
	if (action==1 && isOpenPreventing==true) return;
	GameBridge.reportAdEvent(type,action);
}
//-----------------------------------------------------------------------------------------
public static int getPriorityHigh()
{
	// The interstitial wins: this gives adModeReward only when no interstitial is loaded and a
	// rewarded ad is ready. interstitialAd must not be null here.
	int adType=AppUpdater.adModeInterstitial;
	if (!AdmobManager.interstitialAd.isLoaded() && RewardedAdManager.rewardReady) adType=AppUpdater.adModeReward;
	return adType;
}
//-----------------------------------------------------------------------------------------
public static int getRewardMode()
{
	return RewardedAdManager.rewardMode;
}
//-----------------------------------------------------------------------------------------
public static void init_banner(Context context, int previous_rewardMode)
{
	// Always builds a new banner, destroying any current one.
	AdmobManager.loadBanner(context);
}
//-----------------------------------------------------------------------------------------
public static void init_inter(Context context)
{
	AdmobManager.loadInterstitial(context);
}
//-----------------------------------------------------------------------------------------

public static boolean isReadyToShow(int adType)
{
	boolean isReady=false;
	// Any adType other than adModeInterstitial or adModeReward is never ready, and a null
	// interstitial counts as not ready.
	if (adType==AppUpdater.adModeInterstitial)
	{
		if (AdmobManager.interstitialAd!=null) isReady=AdmobManager.interstitialAd.isLoaded();
	}
	else if (adType==AppUpdater.adModeReward)
	{

		isReady=RewardedAdManager.rewardReady;
	}
	return isReady;
}
//-----------------------------------------------------------------------------------------
public static void release_banner()
{
	// Pauses and destroys the view and clears both the manager's and the host's references, so a
	// later resume_banner builds a new banner.
	if (AdmobManager.bannerView!=null)
	{
		AdmobManager.bannerView.pause();
		AdmobManager.bannerView.destroy();
		AdmobManager.bannerView=null;
		BannerHost.currentBanner = null;
	}
}
//-----------------------------------------------------------------------------------------
public static void resume_banner()
{
	// A missing view, for example after release_banner, leads to a full reload through loadBanner
	// with the app context instead of a resume.
	if (AdmobManager.bannerView!=null)
	{
		AdmobManager.bannerView.resume();
		AppUtil.NSLog(" ban try to resume ! ");
	}
	else
	{
				AppUtil.NSLog(" create new ban and load ! ");
				AdmobManager.loadBanner(AppUtil.context);
	}
}
//-----------------------------------------------------------------------------------------
public static void setMachineMode(boolean isMachine)
{
	machineMode=isMachine;
}
//-----------------------------------------------------------------------------------------
public static void showADOnMachine()
{
	boolean intershow=false;
	// nextInt(100) returns 0 to 99, so only values 67 to 99 (33 of 100) try the interstitial.
	// Otherwise, or when the interstitial has not loaded, a ready rewarded ad is shown instead.
	if (AppUtil.r.nextInt(100)>66) intershow=AdmobManager.interstitialAd.isLoaded();
	if (intershow) AdmobManager.postShowInterstitial();
	else
	{
		if (RewardedAdManager.rewardReady) RewardedAdManager.showRewardedAd();
	}
}
//-----------------------------------------------------------------------------------------
public static void showInterOnMachine()
{
	if (AdmobManager.interstitialAd!=null)
	{
		// Needs a non-null, loaded interstitial before posting, and skips the present and interval
		// checks that tryShowInterstitial applies.
		if (AdmobManager.interstitialAd.isLoaded()) AdmobManager.postShowInterstitial();
	}
}
//-----------------------------------------------------------------------------------------
public static void showRewardOnMachine()
{
	if (RewardedAdManager.rewardReady) RewardedAdManager.showRewardedAd();
}
//-----------------------------------------------------------------------------------------
public static void try_load_reward_if_need()
{
	// Skips when a rewarded ad is ready or already loading, and when initRewardedAds has not yet
	// created the rewarded instance.
	if (RewardedAdManager.rewardReady || RewardedAdManager.loading) return;
	if (RewardedAdManager.rewardedAd==null) return;
	// Even odds between the two id arrays: values 0 to 49 choose mode 1 and 50 to 99 choose mode
	// 2.
	int rewardMode=AppUtil.r.nextInt(100)<50? 1:2;
	RewardedAdManager.setRewardModeAndLoad(AppUtil.context,rewardMode);
}
//-----------------------------------------------------------------------------------------
public static void updateMenuDataTail(int adMode,boolean ready)
{
	final String className = "com.talrinia.common.GameMenu" ;
	// Passes the ad mode and its readiness as an int and a boolean to the menu's update method,
	// named by string.
	GameBridge.invokeStatic(className, "updateDataMenuTop",  new Class[]{int.class,boolean.class},
			new Object[]{adMode,ready});
}
//---------------------------------------------------------------------
}
//------------------------------------------------------------------------------------------------
