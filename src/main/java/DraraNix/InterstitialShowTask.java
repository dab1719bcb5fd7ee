/*
 * Runs on the main thread and shows the shared interstitial only if it has loaded, then records
 * the show time that spaces out later shows; any exception, including one from a null ad, is only
 * logged.
 */
package DraraNix;

import com.talrinia.raiden.AppUtil;

//------------------------------------------------------------------------------------------------
final class InterstitialShowTask implements Runnable
{
	@Override
	public final void run()
	{
		try
		{
			if(AdmobManager.interstitialAd.isLoaded())
			{
				AdmobManager.interstitialAd.show();
				AdmobManager.recordInterstitialShown();             //记录
			}
			else AppUtil.NSLog("adm not Loaded! ");
		}
		catch (Exception e)
		{
			AppUtil.NSLog("adm error001:" + e.getMessage());
		}
	}
}
//------------------------------------------------------------------------------------------------
