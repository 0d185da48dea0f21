/*
 * Holds IronSource settings taken from one strategy entry. parseServerParam reads the app key and
 * the video, interstitial and banner placement ids. A type counts as available only when its id is
 * non-empty, and native and splash are never offered. CreateDefaultStrategy builds an entry of the
 * same shape from app metadata. init creates the video and interstitial objects for the available
 * types, sets consent, checks the integration in debug mode and starts the IronSource SDK with the
 * app key. Banner loads go through the base class using IronsourceBanner.
 */
package com.cydezo.sdk.ads.ironsource;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseConfig;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.utils.SDKLogger;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class IronsourceConfig extends BaseConfig {

    /**
     * These names are metadata keys passed to getMetaValue. They differ from the JSON keys appkey,
     * video, insert and banner used in strategy entries.
     */
    private final String APP_KEY = "APP_KEY";
    private final String VIDEO_PLACEMENTID = "VIDEO_PLACEMENTID";
    private final String BANNER_PLACEMENTID = "BANNER_PLACEMENTID";
    private final String INSERT_PLACEMENTID = "INSERT_PLACEMENTID";


    /**
     * Each field starts as "" so a key missing from the entry leaves that ad type unavailable.
     */
    private String m_AppKey = "";
    private String m_VideoPlacementID = "";
    private String m_InsertPlacementID = "";
    private String m_BannerPlacementID = "";


    public IronsourceConfig(Activity activity) {
        super(activity);
    }

    @Override
    public String CreateDefaultStrategy() {
        JSONObject json = new JSONObject();
        try {
            json.put("platform", ADConstant.ADPlatformConvertToServer(ADConstant.ADPlatform.IronSource));
            json.put("appkey", getMetaValue(ADConstant.ADPlatform.IronSource, APP_KEY));
            json.put("video", getMetaValue(ADConstant.ADPlatform.IronSource, VIDEO_PLACEMENTID));
            json.put("insert", getMetaValue(ADConstant.ADPlatform.IronSource, INSERT_PLACEMENTID));
            json.put("banner", getMetaValue(ADConstant.ADPlatform.IronSource, BANNER_PLACEMENTID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @Override
    public boolean availableADType(ADConstant.ADType type) {
        switch (type) {

            case Banner:
                return m_BannerPlacementID != null && !m_BannerPlacementID.isEmpty();
            case NativeAd:
                return false;
            case Video:
                return m_VideoPlacementID != null && !m_VideoPlacementID.isEmpty();
            case Interstitial:
                return m_InsertPlacementID != null && !m_InsertPlacementID.isEmpty();
            case Splash:
            default:
                return false;
        }
    }

    public String getBannerPlacementID() {
        // Null is turned into "" so callers can test isEmpty without a null check. The same rule
        // holds in the two getters below.
        String placementID = m_BannerPlacementID == null ? "" : m_BannerPlacementID;
        SDKLogger.log("getBannerPlacementID",placementID);
        return placementID;
    }

    public String getInsertPlacementID() {
        String placementID = m_InsertPlacementID == null ? "" : m_InsertPlacementID;
        SDKLogger.log("getInsertPlacementID",placementID);
        return placementID;
    }

    public String getVideoPlacementID() {
        String placementID = m_VideoPlacementID == null ? "" : m_VideoPlacementID;
        SDKLogger.log("getVideoPlacementID",placementID);
        return placementID;
    }

    /**
     * The ad objects are created and register their listeners before IronSource.init runs. The
     * first interstitial load is requested only after init. The splash slot is always null.
     */
    @Override
    public InitResult init() {
        SDKLogger.log("InitIronsource");
        IronsourceVideo ironsourceVideo = null;
        IronsourceInterstitial ironsourceInterstitial = null;
        if (availableADType(ADConstant.ADType.Video)){
            ironsourceVideo = new IronsourceVideo(m_activity);
        }

        if (availableADType(ADConstant.ADType.Interstitial)){
            ironsourceInterstitial = new IronsourceInterstitial(m_activity);
        }
        IronSource.setConsent(true);

        if (SDKMgr.isDebug() ){
            IntegrationHelper.validateIntegration(m_activity);
        }

        // Uses the key read by parseServerParam, or "" when the entry had no appkey.
        IronSource.init(m_activity, m_AppKey);
        if (ironsourceInterstitial!=null){
            ironsourceInterstitial.CheckRequestAd();
        }

        return new InitResult(ironsourceInterstitial, ironsourceVideo, null);
    }

    @Override
    public void loadBanner(BannerLoadData data) {
        // Passes the IronsourceBanner constructor as the factory the base class uses to build a
        // banner for this data.
        loadBanner(data, IronsourceBanner::new);
    }


    @Override
    public void onPause(Activity activity) {
        IronSource.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        IronSource.onResume(activity);
    }

    /**
     * Each key is read in its own try, so a missing key keeps that field's current value while the
     * other keys are still read.
     */
    @Override
    public void parseServerParam(JSONObject param) {
        if (param == null) {
            return;
        }
        try {
            m_AppKey = param.getString("appkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            m_VideoPlacementID = param.getString("video");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            m_InsertPlacementID = param.getString("insert");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            m_BannerPlacementID = param.getString("banner");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
