/*
 * Holds the AdMob ad unit IDs and creates the AdMob ad objects. Debug mode reads the test IDs set
 * in the constructor, and release mode reads the IDs delivered through parseServerParam. Whether
 * an ad type is available depends only on the release IDs. init starts the Mobile Ads SDK and
 * builds the video, interstitial and splash objects whose type is available, while banners and
 * native ads are created per placement in loadBanner and loadNative.
 */
package com.cydezo.sdk.ads.admob;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseConfig;
import com.cydezo.sdk.ads.base.BaseNative;
import com.cydezo.sdk.ads.base.NativeLoadData;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.utils.SDKLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class AdMobConfig extends BaseConfig {
    //测试与正式广告位ID
    protected String TestBanner = "";
    protected String TestVideo = "";
    protected String TestInterstitial = "";

    protected String TestNative = "";
    protected String TestSplash = "";

    /**
     * Release IDs start empty and are only filled by parseServerParam, so until then
     * availableADType reports every type as unavailable.
     */
    protected String ReleaseBannerId = "";
    protected String ReleaseVideoId = "";
    protected String ReleaseInterstitialId = "";
    protected String ReleaseNativeId = "";
    protected String ReleaseSplashId = "";

    /**
     * Keys passed to getMetaValue when CreateDefaultStrategy builds the default strategy.
     */
    private static final String BANNER_KEY = "BANNER_ID";
    private static final String VIDEO_KEY = "VIDEO_ID";
    private static final String INTER_KEY = "INSERT_ID";
    private static final String SPLASH_KEY = "SPLASH_ID";
    private static final String NATIVE_KEY = "NATIVE_ID";


    public String getBannerId(){
        // Debug mode picks the constructor's test ID, otherwise the server-supplied release ID,
        // and the chosen ID is logged; the other four getters follow the same rule.
        String rst = SDKMgr.isDebug() ? TestBanner : ReleaseBannerId;
        SDKLogger.log("getBannerId",rst);
        return rst;
    }

    public String getVideoId(){
        String rst = SDKMgr.isDebug() ? TestVideo : ReleaseVideoId;
        SDKLogger.log("getVideoId", rst);
        return rst;
    }

    public String getInsertId(){
        String rst = SDKMgr.isDebug() ? TestInterstitial : ReleaseInterstitialId;
        SDKLogger.log("getInsertId", rst);
        return rst;
    }

    public String getNativeId(){
        String rst = SDKMgr.isDebug() ? TestNative : ReleaseNativeId;
        SDKLogger.log("getNativeId", rst);
        return rst;
    }

    public String getSplashId(){
        String rst = SDKMgr.isDebug() ? TestSplash : ReleaseSplashId;
        SDKLogger.log("getSplashId", rst);
        return rst;
    }

    //构造函数
    public AdMobConfig(Activity activity) {
        super(activity);
        TestBanner = "ca-app-pub-3940256099942544/6300978111";
        TestVideo = "ca-app-pub-3940256099942544/5224354917";
        TestInterstitial = "ca-app-pub-3940256099942544/1033173712";
        TestNative = "ca-app-pub-3940256099942544/2247696110";
        TestSplash = "ca-app-pub-3940256099942544/3419835294";
    }

    //判断当前广告类型是否可用
    @Override
    public boolean availableADType(ADConstant.ADType type) {
        switch (type){
            case Banner:
                // Only release IDs are checked, even in debug mode, so a type stays off without a
                // release ID although a test ID exists. Example: server JSON without "video"
                // leaves ReleaseVideoId at its initial value, so Video returns false and init
                // passes null for the video ad.
                return ReleaseBannerId != null && !ReleaseBannerId.isEmpty();
            case Video:
                return ReleaseVideoId != null && !ReleaseVideoId.isEmpty();
            case Interstitial:
                return ReleaseInterstitialId != null && !ReleaseInterstitialId.isEmpty();
            case NativeAd:
                return ReleaseNativeId != null && !ReleaseNativeId.isEmpty();
            case Splash:
                return ReleaseSplashId != null && !ReleaseSplashId.isEmpty();
            default:
                return false;
        }
    }

    //构造默认策略
    @Override
    public String CreateDefaultStrategy() {
        JSONObject jsonReslut = new JSONObject();
        try {
            // The output keys match the ones parseServerParam reads, so this default strategy can
            // be parsed back into release IDs.
            jsonReslut.put("platform", ADConstant.ADPlatformConvertToServer(ADConstant.ADPlatform.AdMob));
            jsonReslut.put("banner", getMetaValue(ADConstant.ADPlatform.AdMob,BANNER_KEY));
            jsonReslut.put("video", getMetaValue(ADConstant.ADPlatform.AdMob, VIDEO_KEY));
            jsonReslut.put("insert", getMetaValue(ADConstant.ADPlatform.AdMob, INTER_KEY));
            jsonReslut.put("nativead", getMetaValue(ADConstant.ADPlatform.AdMob, NATIVE_KEY));
            jsonReslut.put("splash", getMetaValue(ADConstant.ADPlatform.AdMob, SPLASH_KEY));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonReslut.toString();
    }

    //解析服务器参数
    @Override
    public void parseServerParam(JSONObject paramJSON) {
        if (null == paramJSON)
            return;

        // Each key has its own try, so a missing or unreadable key only skips that ID and keeps
        // its previous value.
        try {
            ReleaseBannerId = paramJSON.getString("banner");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ReleaseNativeId = paramJSON.getString("nativead");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ReleaseVideoId = paramJSON.getString("video");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ReleaseInterstitialId = paramJSON.getString("insert");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            ReleaseSplashId = paramJSON.getString("splash");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //初始化广告策略
    @Override
    public BaseConfig.InitResult init() {
        SDKLogger.log("InitAdmob");
        // Started before any ad object is built, since each ad constructor calls CheckRequestAd
        // right away.
        MobileAds.initialize(m_activity);

        AdMobVideo videoAd = null;
        AdMobInterstitial inter = null;
        AdMobSplash splashAd = null;

        // Video, interstitial and splash objects are built only when a release ID exists;
        // otherwise null goes into InitResult.
        if (availableADType(ADConstant.ADType.Video)){
            videoAd = new AdMobVideo(m_activity);
        }
        if (availableADType(ADConstant.ADType.Interstitial)){
            inter = new AdMobInterstitial(m_activity);
        }
        if (availableADType(ADConstant.ADType.Splash)){
            splashAd = new AdMobSplash(m_activity);
        }

        // Argument order is interstitial, video, splash, and any of them may be null.
        return new BaseConfig.InitResult(inter, videoAd, splashAd);
    }

    //暂停回调
    @Override
    public void onPause(Activity activity) {

    }

    //返回回调
    @Override
    public void onResume(Activity activity) {

    }

    //加载横幅广告
    @Override
    public void loadBanner(BannerLoadData bannerLoadData) {
        // Delegates to the base loader, passing the AdMobBanner constructor as the factory.
        loadBanner(bannerLoadData, AdMobBanner::new);
    }

    @Override
    public void loadNative(NativeLoadData nativeLoadData) {
        BaseNative nativead = getNative(nativeLoadData.mPlaceID);

        // A placement that already has a native ad only re-checks its request, and it is not shown
        // here even if the load data waits to show.
        if (null != nativead) {
            nativead.CheckRequestAd();
            return;
        }

        nativead = new AdMobNative(nativeLoadData);

        nativeMap.put(nativeLoadData.mPlaceID, nativead);

        // The constructor has already called CheckRequestAd; Show runs only when the load data
        // asked to display on load.
        if (nativeLoadData.IsWaitShow()) {
            nativead.Show();
        }

    }

}
