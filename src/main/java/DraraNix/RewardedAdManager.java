/*
 * Owns the single rewarded video instance and the state flags that the listener and
 * PublicInterface read and write directly. initRewardedAds has to run before any load or show,
 * because it creates the instance and attaches the listener. loadRewardedAd then picks a random
 * unit id from the array that matches rewardMode. loading is set on each request and cleared by
 * the listener on load or failure, while rewardReady is set on load and cleared on close.
 */
package DraraNix;

import android.content.Context;

import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.Random;

//------------------------------------------------------------------------------------------------
public final class RewardedAdManager
{
	private static String testRewardUnitIdA = "ca-app-pub-3940256099942544/5224354917";
	private static String testRewardUnitIdB = "ca-app-pub-3940256099942544/5224354917";
	private static String testRewardUnitIdC = "ca-app-pub-3940256099942544/5224354917";
	/**
	 * Serves modes 1 and -99; rewardUnitIdsAlt serves mode 2.
	 */
	private static String[] rewardUnitIds;
	private static String[] rewardUnitIdsAlt;
	private static String[] testRewardUnitIds = new String[]{testRewardUnitIdA, testRewardUnitIdB, testRewardUnitIdC};
	private static String appId;
	private static Random random = new Random();
	private static RewardedEventListener rewardListener=new RewardedEventListener();
	public static RewardedVideoAd rewardedAd;
	public static boolean loading=false;
	/**
	 * Modes 1 and 2 choose an id array. Mode -99 also routes a reward into pendingReward and a
	 * present instead of the menu.
	 */
	public static int rewardMode=1;
	public static boolean rewardReady=false;
	/**
	 * Holds the amount in mode -99 from onRewarded until the close callback hands it on.
	 */
	public static int pendingReward=0;
	//-----------------------------------------------------------------------------------------------
	public static void initRewardedAds()
	{
		// Each call reads the test flag again, so the app id and both id arrays follow its current
		// value.
		if(AppUtil.is_admob_test())
		{
			appId = "ca-app-pub-3940256099942544~3347511713";
			rewardUnitIds = testRewardUnitIds;
			rewardUnitIdsAlt = testRewardUnitIds;
		}
		else
		{
			appId =  "ca-app-pub-0000000000000000~0000000000";
			rewardUnitIds = AdConfig.rewardUnitIds;
			rewardUnitIdsAlt = AdConfig.altRewardUnitIds;
		}

		MobileAds.initialize(AppUtil.context, appId);
		rewardedAd = MobileAds.getRewardedVideoAdInstance(AppUtil.context);
		rewardedAd.setRewardedVideoAdListener(rewardListener);
	}
	//-----------------------------------------------------------------------------------------------
	public static void setRewardModeAndLoad(Context context, int inRewardMode)
	{
		// The mode has to be stored before loading, because loadRewardedAd picks the id array from
		// it.
		rewardMode=inRewardMode;
		loadRewardedAd();
	}
	//-----------------------------------------------------------------------------------------------
	public static void showRewardedAd()
	{
		rewardedAd.show();
	}
	//---------------------------------------------------------------------
	static void loadRewardedAd()
	{
		AdRequest adRequest = new AdRequest.Builder().build();
		// loading is raised before the mode check and lowered in the last branch, so an unknown
		// mode leaves no request marked pending.
		loading=true;
		if (rewardMode==1)
		{
			rewardedAd.loadAd(rewardUnitIds[random.nextInt(rewardUnitIds.length)], adRequest);
		}
		else if(rewardMode==2)
		{
			rewardedAd.loadAd(rewardUnitIdsAlt[random.nextInt(rewardUnitIdsAlt.length)], adRequest);
		}
		else if(rewardMode==-99)
		{
			// Only mode -99 sets up the id arrays on demand when they are still unset; modes 1 and
			// 2 rely on initRewardedAds having run.
			if (rewardUnitIds==null)
			{
				initRewardedAds();
			}
			AppUtil.NSLog("  start to load load !!!  "+rewardUnitIds);
			rewardedAd.loadAd(rewardUnitIds[random.nextInt(rewardUnitIds.length)], adRequest);
		}
		else loading=false;
	}
//---------------------------------------------
}
//------------------------------------------------------------------------------------------------
