/*
 * Receives ad lifecycle callbacks for a banner or an interstitial and turns them into log lines,
 * debug toasts and calls into the game side. The type given to the constructor picks the log
 * prefix and decides which branches of onAdLoaded and onAdClosed run. For an interstitial, closing
 * it starts the next load at once. Loading and closing also push the interstitial's readiness to
 * the game menu whenever machineMode is on.
 */
package DraraNix;

import android.util.Log;
import android.widget.Toast;

import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.GameBridge;
import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.BannerHost;
import com.google.android.gms.ads.AdListener;

//------------------------------------------------------------------------------------------------
final class AdEventListener extends AdListener
{
	/**
	 * Log prefix chosen from the type; for any type other than 1, 2 or 3 it stays null, so string
	 * concatenation makes log lines begin with "null".
	 */
	private String prefix;
	private int adType=0;
	//-------------------------------
	public AdEventListener(int type)
	{
		adType=type;
		// AdmobManager builds one listener with type 1 for the banner and one with type 3 for the
		// interstitial; type 2 only changes the prefix.
		switch(adType)
		{
			case 1: prefix="footer ";break;
			case 2: prefix="header ";break;
			case 3: prefix="inter ";
		}
	}
	//--------------------------------------
	@Override
	public final void onAdClicked()
	{
		AppUtil.NSLog(prefix + "AdClicked!");
	}
	//--------------------------------------
	@Override
	public final void onAdClosed()
	{
		AppUtil.NSLog(prefix + "adm AdClosed!");
		// Only the interstitial listener acts here. It requests the next interstitial right away
		// so isReadyToShow can become true again. In machineMode it then resumes the game and
		// marks the interstitial as not ready in the menu.
		if (adType==3)
		{
			AdmobManager.loadInterstitial(AppUtil.context);
			if(PublicInterface.machineMode)
			{
				GameBridge.resumeAfterAd();
				GameBridge.refreshAfterAd();
				GameBridge.sendMessage(AppUpdater.signalAdClosed);
				PublicInterface.updateMenuDataTail(AppUpdater.adModeInterstitial, false);
			}
		}
	}
	//-------------------------------------
	@Override
	public final void onAdFailedToLoad(int errorCode)
	{
		AppUtil.NSLog(prefix + "adm AdFailedToLoad!");
	}
	//-------------------------------------
	@Override
	public final void onAdImpression()
	{
		AppUtil.NSLog(prefix + "AdImpression!");
		if(AppUtil.is_log_output()) Toast.makeText(AppUtil.context," onAdImpression ",Toast.LENGTH_LONG).show();
	}
	//-----------------------------------	
	@Override
	public final void onAdLeftApplication()
	{
		AppUtil.NSLog(prefix + "adm AdLeftApplication!");
		if(AppUtil.is_log_output()) Toast.makeText(AppUtil.context," onAdLeftApplication ",Toast.LENGTH_LONG).show();
		try
		{
			// Sends position "2" and reports type 2 with action 1, which reportEventIfAllowed
			// drops unless machineMode is on and isOpenPreventing is off; exceptions from either
			// call are only logged.
			GameBridge.sendEvent(AppUpdater.signalAdLeftApp,"2");
			PublicInterface.reportEventIfAllowed(2,1);

		}
		catch(Exception e)
		{
			AppUtil.NSLog("error4517_1"+e.getLocalizedMessage());
		}
	}
	//-----------------------------------
	@Override
	public final void onAdLoaded()
	{
		if(adType==1)
		{
			if (AppUtil.is_log_output())
			{
				Log.i("myinfo2020", "adm ban AdLoaded!");
				Toast.makeText(AppUtil.context, "ban received", Toast.LENGTH_LONG).show();
			}
			// The banner is handed to the host only after a load succeeds, so loadBanner itself
			// never attaches a view.
			BannerHost.attachBanner(AdmobManager.bannerView);
		}
		else if (adType==3)
		{
			AppUtil.NSLog(prefix + "adm inter AdLoaded!");
			if(PublicInterface.machineMode)
			{
				// Marks the interstitial ready in the menu and signals the game, mirroring the
				// false sent from onAdClosed.
				PublicInterface.updateMenuDataTail(AppUpdater.adModeInterstitial, true);
				GameBridge.sendMessage(9429);
			}
		}
	}
	//------------------------------------------
	@Override
	public final void onAdOpened()
	{
		AppUtil.NSLog(prefix + "adm AdOpened!");
		AppUtil.NSToast(" AdOpened interstitial ",0);
		// Sent with position "2" whatever adType is; action 0 marks an open, and
		// reportEventIfAllowed never filters it because of isOpenPreventing.
		GameBridge.sendEvent(AppUpdater.signalAdOpened,"2");
		PublicInterface.reportEventIfAllowed(2,0);
	}
	//--------------------------------------
}
//------------------------------------------------------------------------------------------------
