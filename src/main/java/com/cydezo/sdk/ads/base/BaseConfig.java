/*
 * Base for one ad platform's setup. Subclasses parse server settings, build the interstitial,
 * video and splash ads returned in InitResult, and load banners and natives. Banners and natives
 * are cached per place id, and getMetaValue reads a platform setting through FireUtils under a
 * namespaced key.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.utils.FireUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * ad base config class
 * 
 *
 */
public abstract class BaseConfig
{
	protected static final String TAG = "BaseConfig";
	protected static final String BASE_KEY = "com.fire.sdk";
	
	public static class InitResult
	{
		private BaseInterstitial mInterstitial;
		private BaseVideo mVideo;
		private BaseSplash mSplash;
		
		public InitResult(BaseInterstitial i,BaseVideo v,BaseSplash s){
			mInterstitial = i;
			mVideo = v;
			mSplash = s;
		}
		
		public BaseInterstitial getInterstitial(){
			return mInterstitial;
		}
		
		public BaseVideo getVideo(){
			return mVideo;
		}
		
		public BaseSplash getSplash(){
			return mSplash;
		}
	}
	
	public abstract String CreateDefaultStrategy();
    public abstract void parseServerParam(JSONObject eftConfig);    
    public abstract void loadBanner(BannerLoadData ld);
	/**
	 * Does nothing unless a platform overrides it; nothing in this class fills nativeMap.
	 */
	public void loadNative(NativeLoadData ld){}
	public abstract void onResume(Activity act);
    public abstract void onPause(Activity act);
    public abstract InitResult init();
	protected Activity m_activity;
	public abstract boolean availableADType(ADConstant.ADType type);
	
	/**
	 * Keyed by place id. loadBanner adds entries, and getBanner returns null for an id never
	 * loaded.
	 */
	protected Map<String, BaseBanner> bannerMap = new HashMap<String, BaseBanner>();
	protected Map<String, BaseNative> nativeMap = new HashMap<String, BaseNative>();
	
	public BaseBanner getBanner(String placeid){
		return bannerMap.get(placeid);
	}

	public BaseNative getNative(String placeid){ return nativeMap.get(placeid); }

	/**
	 * One banner per place id: an existing one re-checks its request, a new one is made by create
	 * and shown at once when the load data waits to be shown.
	 */
	protected void loadBanner(BannerLoadData data, java.util.function.Function<BannerLoadData, BaseBanner> create) {
		// A repeat call for the same place id ignores the new load data, including its layout and
		// wait flag.
		BaseBanner banner = getBanner(data.mPlaceID);
		if (banner != null) {
			banner.CheckRequestAd();
			return;
		}
		banner = create.apply(data);
		bannerMap.put(data.mPlaceID, banner);
		if (data.IsWaitShow()) {
			banner.Show();
		}
	}
    
    public BaseConfig(Activity activity)
	{	
    	m_activity = activity;
	}

	protected String getMetaValue(ADConstant.ADPlatform type,String key)
	{
		// For key "id", the lookup name is "com.fire.sdk." plus getPlatfromKey(type) plus ".id".
		String tkey = BASE_KEY + "." + ADConstant.getPlatfromKey(type) + "." + key;
		return FireUtils.readMetaDataFromApplication(m_activity, tkey);
	}
}
