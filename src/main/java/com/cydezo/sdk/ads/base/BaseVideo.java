/*
 * Video base: reloads up to SDKMgr.VideoReloadCount times, 30 seconds apart, and adds
 * platform-suffixed events after BaseAd's plain ones.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.config.SDKMgr;

/**
 * ad base video class
 * 
 *
 */
public abstract class BaseVideo extends BaseAd
{
	public BaseVideo(Activity activity) {
		super(activity,ADConstant.ADType.Video);
		AutoReload = true;
		MaxReloadCount = SDKMgr.VideoReloadCount;
		ReloadInterval = 30;
	}

	@Override
	protected void RequestAd() {
		// CheckRequestAd has already logged the plain request event.
		FirebaseEvent("ad_v_req");
	}
	
	@Override
	protected void OnAdLoadFailed(String error)
	{
		super.OnAdLoadFailed(error);
		FirebaseEvent("ad_v_load_fail");
	}
	
	@Override
	protected void OnAdLoadSuccess()
	{
		super.OnAdLoadSuccess();
		FirebaseEvent("ad_v_load_suc");
	}
	
	public void OnVideoWatchSucc(){
		// Neither the watch hook nor the show hook sets mAdResult, so the value given to the close
		// callback comes from subclass code.
		FirebaseEvent("ad_v_watch_suc",false);
		FirebaseEvent("ad_v_watch_suc");
	}
	
	public void OnVideoShowSucc(){
		FirebaseEvent("ad_v_show_suc",false);
		FirebaseEvent("ad_v_show_suc");
	}
	
	@Override
	public boolean IsAvailable() {
		return mAdState == ADConstant.ADState.LoadSuccess;
	}
}
