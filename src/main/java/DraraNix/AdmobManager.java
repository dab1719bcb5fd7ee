/*
 * Holds the shared banner view and interstitial and loads each with a unit id picked at random
 * from a configured array; AppUtil.is_admob_test() chooses between the test and the live arrays.
 * Showing an interstitial is posted to the main thread as an InterstitialShowTask.
 * tryShowInterstitial gates that show on a present flag and on a minimum gap stored in the host's
 * preferences under KEY_LAST_SHOW, which recordInterstitialShown writes after each show. The two
 * static listeners are reused on every reload, so each new view or ad keeps their type-based
 * behaviour.
 */
package DraraNix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.BannerHost;
import com.talrinia.raiden.AdConfig;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

//------------------------------------------------------------------------------------------------
public final class AdmobManager
{
	private static String[] testInterstitialIds = new String[]{
	 		"ca-app-pub-3940256099942544/1712485313",		//test id
	 		"ca-app-pub-3940256099942544/4411468910",		//test id
			"ca-app-pub-3940256099942544/5135589807",		//test id
	};

	public static String[] testBannerIds=new String[]{
			"ca-app-pub-3940256099942544/6300978111",
			"ca-app-pub-3940256099942544/6300978111",
			"ca-app-pub-3940256099942544/6300978111"
	};

	/**
	 * Reassigned on each loadBanner call, so the banner arrays follow the test flag at the moment
	 * of loading.
	 */
	private static String[] activeBannerUnitIds;
	private static AdEventListener bannerListener = new AdEventListener(1);
	private static AdEventListener interstitialListener = new AdEventListener(3);
	private static String[] interstitialUnitIds;
	/**
	 * Shared by both loaders to pick an index in [0, length); an empty id array would make nextInt
	 * throw IllegalArgumentException.
	 */
	private static Random random = new Random();    //for ads random par
	public static InterstitialAd interstitialAd;
	public static com.google.android.gms.ads.AdView bannerView;

	/**
	 * The interstitial id array is fixed once, on first use of the class, so a later change of the
	 * test flag affects banners but not interstitials.
	 */
	static
	{
		if(AppUtil.is_admob_test()) {
			interstitialUnitIds = testInterstitialIds;
			AppUtil.NSLog(" admob テスト！！！ ");
		} else {
			interstitialUnitIds=AdConfig.interstitialUnitIds;
			AppUtil.NSLog(" admob 本番　！！！ ");
		}

		AppUtil.NSLog(" GoogleAds initialize :" + interstitialUnitIds.length);

	}
	//------------------------------------
	public static void postShowInterstitial()
	{
		// The show has to run on the main looper; posting lets any thread call this, and the
		// outcome of the show is only logged by the task.
		new Handler(Looper.getMainLooper()).post(new InterstitialShowTask());
	}
	//----------------------------------------------------
	public static void loadBanner(Context context)
	{
		// Destroys the previous view first so only one banner view stays alive.
		if(bannerView != null) {
			bannerView.destroy();
			bannerView = null;
		}
		bannerView = new com.google.android.gms.ads.AdView(context);
		AdRequest adRequest= new AdRequest.Builder().build();

		activeBannerUnitIds = AppUtil.is_admob_test() ? testBannerIds : AdConfig.bannerUnitIds;
		// With three ids, nextInt(3) returns 0, 1 or 2, so each load can use a different unit.
		String unitId = activeBannerUnitIds[random.nextInt(activeBannerUnitIds.length)];


		// An empty id returns before setAdUnitId, leaving bannerView non-null but never loaded, so
		// the banner listener never fires for it.
		if (unitId.length() == 0) {
			AppUtil.NSLog("no ban as unit is empty");
			return;
		}

		bannerView.setAdUnitId(unitId);
		bannerView.setAdSize(AdSize.BANNER);

		bannerView.setAdListener(bannerListener);
		bannerView.loadAd(adRequest);
	}
	//----------------------------------------------------
	public static void loadInterstitial(Context context)
	{
		AppUtil.NSLog(" 250126 try to init_inter ! ");
	 	AdRequest adRequest=new AdRequest.Builder().build();
	 	try
	 	{
	 		// The old reference is dropped before the new ad is built, so interstitialAd stays
	 		// null if the constructor throws; the null check before loadAd covers that case.
	 		interstitialAd=null;
	 		System.gc();
	 	}
	 	catch (Exception e)
	 	{
	 		AppUtil.NSLog("init_inter error001:"+e.getMessage());
	 	}
	 	finally
	 	{
		 	try
		 	{
				interstitialAd=new InterstitialAd(context);
				interstitialAd.setAdUnitId(interstitialUnitIds[random.nextInt(interstitialUnitIds.length)]);
			 	interstitialAd.setAdListener(interstitialListener);
		 	}
		 	catch (Exception e)
		 	{
			 	AppUtil.NSLog("init_inter error002:"+e.getMessage());
		 	}
		 	finally
		 	{
			 	try
			 	{
				 	if (interstitialAd!=null) interstitialAd.loadAd(adRequest);
			 	}
			 	catch (Exception e)
			 	{
				 	AppUtil.NSLog("init_inter error003:"+e.getMessage());
			 	}
		 	}
	 	}
	}
//----------------------------------------------------
	public static boolean tryShowInterstitial()
	{
		String logReason;
		// A present already received suppresses the interstitial whatever the time gap.
		boolean isPresent=AppUtil.isPresentGot();
		if (isPresent) logReason=" not show as present! ";
		else
		{
			long lastShowTime=0;
			// Without preferences lastShowTime stays 0, which counts as past the interval.
			// Example: a last show at 100000 ms and a current time of 250000 ms give a gap of
			// 150000, below 180000, so nothing is shown.
			if(BannerHost.getPreferences()!=null) lastShowTime=BannerHost.getPreferences().getLong("KEY_LAST_SHOW", 0);
			// at least 3 minutes between two interstitials
			boolean isOverInterval=(lastShowTime==0 || (System.currentTimeMillis() - lastShowTime >= 180000L));
			if (isOverInterval)
			{
				postShowInterstitial();
				// true means only that the show was posted; InterstitialShowTask may still find
				// the ad not loaded.
				return true;
			}
			else logReason="ADM 時間足りない！";
		}
		AppUtil.NSLog(logReason);
		return false;
	}
	//---------------------------------------------------------------
	public static void recordInterstitialShown()
	{
		if (BannerHost.getPreferences() != null)
		{
			SharedPreferences.Editor editor = BannerHost.getPreferences().edit();
			// Called by InterstitialShowTask right after show(). apply() writes asynchronously,
			// and nothing is stored when preferences are missing, so the interval is then never
			// enforced.
			editor.putLong("KEY_LAST_SHOW", System.currentTimeMillis());
			editor.apply();
		}
	}
//---------------------------------------------
}
//------------------------------------------------------------------------------------------------
