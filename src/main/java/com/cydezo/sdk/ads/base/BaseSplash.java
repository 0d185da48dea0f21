/*
 * Splash base: reloads up to SDKMgr.SplashReloadCount times, 30 seconds apart, and adds
 * platform-suffixed events after BaseAd's plain ones.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.config.SDKMgr;

/**
 * ad base splash class
 * 
 *
 */
public abstract class BaseSplash extends BaseAd
{
	public BaseSplash(Activity activity) {
		super(activity,ADConstant.ADType.Splash);
		
		AutoReload = true;
		MaxReloadCount = SDKMgr.SplashReloadCount;
		ReloadInterval = 30;
	}

	@Override
	protected void RequestAd() {
		FirebaseEvent("ad_s_req");
	}
	
	@Override
	protected void OnAdLoadFailed(String error)
	{
		super.OnAdLoadFailed(error);
		FirebaseEvent("ad_s_load_fail");
	}
	
	@Override
	protected void OnAdLoadSuccess()
	{
		super.OnAdLoadSuccess();
		FirebaseEvent("ad_s_load_suc");
	}
	
	@Override
	public void OnBaseAdClosed(){
		super.OnBaseAdClosed();
		// Only the suffixed close event is logged. BaseAd logs no plain one for splash, but it has
		// already started the next load.
		FirebaseEvent("ad_s_close");
	}
	
	protected void OnSplashClicked(){
		FirebaseEvent("ad_s_click",false);	
		FirebaseEvent("ad_s_click");
	}
	
	public void OnSplashShowSucc(){
		// mAdResult is not set here, so the close callback's result depends on subclass code.
		FirebaseEvent("ad_s_show_suc",false);
		FirebaseEvent("ad_s_show_suc");
	}
	
	@Override
	public boolean IsAvailable() {
		return mAdState == ADConstant.ADState.LoadSuccess;
	}
}
