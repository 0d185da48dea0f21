/*
 * Interstitial base: reloads up to SDKMgr.InterstitialReloadCount times, 30 seconds apart, and
 * each hook adds a platform-suffixed event after BaseAd's plain one.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.config.SDKMgr;

/**
 * ad base interstitial class
 * 
 *
 */
public abstract class BaseInterstitial extends BaseAd
{
	public BaseInterstitial(Activity activity) {
		super(activity,ADConstant.ADType.Interstitial);
		
		AutoReload = true;
		MaxReloadCount = SDKMgr.InterstitialReloadCount;
		ReloadInterval = 30;
	}

	@Override
	protected void RequestAd() {
		FirebaseEvent("ad_i_req");
	}
	
	@Override
	protected void OnAdLoadFailed(String error)
	{
		super.OnAdLoadFailed(error);
		FirebaseEvent("ad_i_load_fail");
	}
	
	@Override
	public void OnBaseAdClosed(){
		super.OnBaseAdClosed();
		// BaseAd has already logged the plain close event and started the next load.
		FirebaseEvent("ad_i_close");
	}
	
	@Override
	protected void OnAdLoadSuccess()
	{
		super.OnAdLoadSuccess();
		FirebaseEvent("ad_i_load_suc");
	}
	
	protected void OnInterstitalClicked(){
		FirebaseEvent("ad_i_click",false);
		FirebaseEvent("ad_i_click");
	}
	
	protected void OnInterstitialShowSucc(){
		// Marks the show as successful, so the callback run by OnBaseAdClosed receives true.
		mAdResult = true;
		FirebaseEvent("ad_i_show_suc",false);
		FirebaseEvent("ad_i_show_suc");
	}

	@Override
	public boolean IsAvailable() {
		return mAdState == ADConstant.ADState.LoadSuccess;
	}
}
