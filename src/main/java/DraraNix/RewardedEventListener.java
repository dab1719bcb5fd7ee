/*
 * Reacts to rewarded video events by updating RewardedAdManager's flags, reloading after each
 * close, and forwarding rewards, opens and leaves to the game. In mode -99 a reward is held in
 * pendingReward until the close callback passes it to PresentManager. In other modes it goes
 * straight to the menu's reward method. With machineMode on, no reward is granted, and loading and
 * closing push the rewarded readiness to the menu instead.
 */
package DraraNix;

import android.widget.Toast;

import com.talrinia.raiden.AppUpdater;
import com.talrinia.raiden.GameBridge;
import com.talrinia.raiden.AppUtil;
import com.talrinia.raiden.PresentManager;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

//------------------------------------------------------------------------------------------------
public final class RewardedEventListener implements RewardedVideoAdListener
{
//---------------------------------------------------------------------
	@Override
	public final void onRewarded(RewardItem item)
	{
		// Returns before any reward is granted or stored, so pendingReward keeps its previous
		// value in machineMode.
		if(PublicInterface.machineMode) return;
		if(AppUtil.is_log_output())
			Toast.makeText(AppUtil.context,"Ad triggered reward ::: "+item.getAmount()+" coins got !",Toast.LENGTH_SHORT).show();
		if(RewardedAdManager.rewardMode==-99)
		{
			RewardedAdManager.pendingReward=item.getAmount();
		}
		else
		{
			final String className = "com.talrinia.common.GameMenu" ;
			// Outside mode -99 the amount reaches the menu at once, before the ad is closed.
			int amount=item.getAmount();
			GameBridge.invokeStatic(className, "get_reward",  new Class[]{int.class},
					new Object[]{amount});
		}
	}
	//--------------------------------------------------------------
	@Override
	public final void onRewardedVideoAdClosed()
	{
		if(AppUtil.is_log_output())
			Toast.makeText(AppUtil.context,"Ad closed.",Toast.LENGTH_SHORT).show();
		AppUtil.NSLog(" Ad close/ ");
		try
		{
			// Cleared before reloading so that isReadyToShow reports false until
			// onRewardedVideoAdLoaded runs; exceptions from the reload are logged, and the finally
			// block still runs.
			RewardedAdManager.rewardReady=false;
			RewardedAdManager.loadRewardedAd();
		}
		catch (Exception e)
		{
			AppUtil.NSLog("error_reward:"+e.getLocalizedMessage());
		}
		finally
		{
			if(PublicInterface.machineMode)
			{
				GameBridge.resumeAfterAd();
				GameBridge.refreshAfterAd();
				GameBridge.sendMessage(AppUpdater.signalAdClosed);
				// Sends rewardReady as it stands after being cleared above, unless the new load
				// has already completed.
				PublicInterface.updateMenuDataTail(AppUpdater.adModeReward, RewardedAdManager.rewardReady);
			}
			// Mode 1 refreshes ad info, mode -99 hands over the pending present, and mode 2 does
			// neither.
			if (RewardedAdManager.rewardMode==1)
			{
				GameBridge.updateAdInfo();
			}
			else if(RewardedAdManager.rewardMode==-99)
			{
				// pendingReward holds the amount of the last onRewarded; showPresent sets it back to 0
				// when it hands a nonzero amount out.
				PresentManager.showPresent(RewardedAdManager.pendingReward);
			}
		}
	}
	//--------------------------------------------------------------
	@Override
	public final void onRewardedVideoAdFailedToLoad(int errorCode)
	{
		if(AppUtil.is_log_output())
			Toast.makeText(AppUtil.context,"Ad failed to load.",Toast.LENGTH_SHORT).show();
		RewardedAdManager.loading=false;
	}
	//--------------------------------------------------------------
	@Override
	public final void onRewardedVideoAdLeftApplication()
	{
		if(AppUtil.is_log_output())
			Toast.makeText(AppUtil.context,"Reward Ad left application.",Toast.LENGTH_SHORT).show();
		try
		{

			int adType=0;
			// Mode 1 maps to position "1" and mode 2 to "3"; any other mode sends a null position.
			// reportEvent applies the same mapping, so the report type matches the position.
			if(RewardedAdManager.rewardMode==1) adType=1;
			else if(RewardedAdManager.rewardMode==2) adType=3;
			String pos=null;
			if(adType!=0) pos=""+adType;

			GameBridge.sendEvent( AppUpdater.signalAdLeftApp,pos);
			// Action 1 marks a leave, which reportEventIfAllowed drops while isOpenPreventing is
			// set.
			PublicInterface.reportEvent(RewardedAdManager.rewardMode,1);
		}
		catch (Exception e)
		{
			AppUtil.NSLog("error4517_2"+e.getLocalizedMessage());
		}
	}
	//--------------------------------------------------------------
	@Override
	public final void onRewardedVideoAdLoaded()
	{
		if(AppUtil.is_log_output())
			Toast.makeText(AppUtil.context,"Ad loaded.",Toast.LENGTH_SHORT).show();

		// Setting ready and clearing loading together makes try_load_reward_if_need skip further
		// loads until a close clears rewardReady.
		RewardedAdManager.rewardReady=true;
		RewardedAdManager.loading=false;
		if(RewardedAdManager.rewardMode==-99)
		{
			// The present image is shown only before a present was given and while adReady is not
			// set.
			if(!AppUpdater.presentGiven && !AppUpdater.adReady) PresentManager.setImageHidden(false);
			else if(AppUpdater.adReady)AppUtil.NSLog("Not to present as self ad showing!");

		}
		if(PublicInterface.machineMode)
		{
			PublicInterface.updateMenuDataTail(AppUpdater.adModeReward, true);
			// Mirrors the interstitial listener's load signal, using the rewarded mode and a
			// different message value.
			GameBridge.sendMessage(9430);
		}
	}
	//--------------------------------------------------------------
	@Override
	public final void onRewardedVideoAdOpened()
	{
		AppUtil.NSLog("Reward Ad opened.");
		AppUtil.NSToast(" AdOpened Reward ",0);
		// Uses the same mode-to-position mapping as the leave callback, with action 0 for an open.
		int adType=0;
		if(RewardedAdManager.rewardMode==1) adType=1;
		else if(RewardedAdManager.rewardMode==2) adType=3;
		String pos=null;
		if(adType!=0) pos=""+adType;

		GameBridge.sendEvent( AppUpdater.signalAdOpened,pos);
		PublicInterface.reportEvent(RewardedAdManager.rewardMode,0);
	}
	//--------------------------------------------------------------
	@Override
	public final void onRewardedVideoStarted()
	{
		if(AppUtil.is_log_output())
			Toast.makeText(AppUtil.context,"Ad started.",Toast.LENGTH_SHORT).show();
	}
//---------------------------------------------------------------------
}
//------------------------------------------------------------------------------------------------
