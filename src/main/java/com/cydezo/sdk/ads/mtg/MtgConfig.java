/*
 * Holds the ad library's app ID and key plus one placement/unit ID pair per format (banner, video,
 * interstitial). parseServerParam fills them from a JSON object, and CreateDefaultStrategy writes
 * that same object shape from manifest metadata or test IDs. availableADType treats a format as
 * usable only when both of its IDs are non-empty. init starts the library and builds the video and
 * interstitial wrappers for usable formats, while banners are built per request through
 * loadBanner. The wrappers read their IDs back through SDKMgr.getConfig and the get*Param methods,
 * so parsing must come first or they get null IDs.
 */
package com.cydezo.sdk.ads.mtg;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseConfig;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.utils.SDKLogger;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MtgConfig extends BaseConfig{
    /**
     * These keys name manifest metadata entries for getMetaValue, and they are also the map keys
     * returned by the get*Param methods.
     */
    public final static String APPID_KEY = "APP_ID";
    public final static String APPKEY_KEY = "APP_KEY";
    public final static String BANNER_PLACEMENTID = "BANNER_PLACEMENTID";
    public final static String BANNER_UNITID = "BANNER_UNITID";
    public final static String VIDEO_PLACEMENTID = "VIDEO_PLACEMENTID";
    public final static String VIDEO_UNITID = "VIDEO_UNITID";
    public final static String INSERTVIDEO_PLACEMENTID = "INSERTVIDEO_PLACEMENTID";
    public final static String INSERTVIDEO_UNITID = "INSERTVIDEO_UNITID";

    //TEST
    private final String TEST_APPID = "YOUR_MTG_TEST_APP_ID";
    private final String TEST_APPKEY = "YOUR_MTG_TEST_APP_KEY";

    /**
     * The test values replace the getMetaValue lookups in CreateDefaultStrategy while
     * SDKMgr.isDebug() is true.
     */
    private final String TEST_BANNER_PLACEMENT = "YOUR_MTG_TEST_BANNER_PLACEMENT_ID";
    private final String TEST_BANNER_UNIT = "YOUR_MTG_TEST_BANNER_UNIT_ID";

    private final String TEST_VIDEO_PLACEMENT = "YOUR_MTG_TEST_VIDEO_PLACEMENT_ID";
    private final String TEST_VIDEO_UNIT = "YOUR_MTG_TEST_VIDEO_UNIT_ID";

    private final String TEST_INSERTVIDEO_PLACEMENT = "YOUR_MTG_TEST_INSERTVIDEO_PLACEMENT_ID";
    private final String TEST_INSERTVIDEO_UNIT = "YOUR_MTG_TEST_INSERTVIDEO_UNIT_ID";

    /**
     * The ID fields stay null until parseServerParam finds their key, and a key missing from a
     * later call leaves the earlier value in place.
     */
    private String mAppID;
    private String mAppKey;
    private String mBannerPlacement;
    private String mBannerUnit;
    private String mVideoPlacement;
    private String mVideoUnit;
    private String mInsertVideoPlacement;
    private String mInsertVideoUnit;


    public MtgConfig(Activity activity) {
        super(activity);
    }

    @Override
    public void parseServerParam(JSONObject configObj) {
        // A null object leaves every field unchanged.
        if (configObj == null) return;
        // Each key is read in its own try block, so a missing key skips only that field and the
        // rest are still read.
        try {
            mAppID = configObj.getString("appid");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mAppKey = configObj.getString("appkey");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mBannerPlacement = configObj.getString("banner_placement");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mBannerUnit = configObj.getString("banner_unit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mVideoPlacement = configObj.getString("video_placement");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mVideoUnit = configObj.getString("video_unit");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // The "insert_" keys feed the interstitial fields.
            mInsertVideoPlacement = configObj.getString("insert_placement");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            mInsertVideoUnit = configObj.getString("insert_unit");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean availableADType(ADConstant.ADType adtype) {
        // Every format starts invalid and becomes valid only when both its IDs are non-null and
        // non-empty. For example, banner_placement "" with banner_unit "u1" gives false. Types not
        // listed here are always false.
        boolean isValid = false;
        switch (adtype) {
            case Banner:
                if ((mBannerPlacement == null || mBannerPlacement.isEmpty()) || (mBannerUnit == null || mBannerUnit.isEmpty())) {
                } else {
                    isValid = true;
                }
                break;
            case Interstitial:
                if ((mInsertVideoPlacement == null || mInsertVideoPlacement.isEmpty()) || (mInsertVideoUnit == null || mInsertVideoUnit.isEmpty())) {
                } else {
                    isValid = true;
                }
                break;
            case Video:
                if ((mVideoPlacement == null || mVideoPlacement.isEmpty()) || (mVideoUnit == null || mVideoUnit.isEmpty())) {
                } else {
                    isValid = true;
                }
                break;
            default:
                break;
        }
        return isValid;
    }

    @Override
    public String CreateDefaultStrategy() {
        // The keys written here are the ones parseServerParam reads, so this string can be parsed
        // back as a config.
        JSONObject obj = new JSONObject();
        try {
            obj.put("platform", ADConstant.ADPlatformConvertToServer(ADConstant.ADPlatform.MTG));
            // In org.json, put with a null value removes the key, so a missing metadata entry
            // leaves its key out, and parseServerParam later skips it.
            obj.put("appkey", SDKMgr.isDebug() ? TEST_APPKEY : getMetaValue(ADConstant.ADPlatform.MTG, APPKEY_KEY));
            obj.put("appid", SDKMgr.isDebug() ? TEST_APPID : getMetaValue(ADConstant.ADPlatform.MTG, APPID_KEY));
            obj.put("banner_placement", SDKMgr.isDebug() ? TEST_BANNER_PLACEMENT : getMetaValue(ADConstant.ADPlatform.MTG, BANNER_PLACEMENTID));
            obj.put("banner_unit", SDKMgr.isDebug() ? TEST_BANNER_UNIT : getMetaValue(ADConstant.ADPlatform.MTG, BANNER_UNITID));
            obj.put("video_placement", SDKMgr.isDebug() ? TEST_VIDEO_PLACEMENT : getMetaValue(ADConstant.ADPlatform.MTG, VIDEO_PLACEMENTID));
            obj.put("video_unit", SDKMgr.isDebug() ? TEST_VIDEO_UNIT : getMetaValue(ADConstant.ADPlatform.MTG, VIDEO_UNITID));
            obj.put("insert_placement", SDKMgr.isDebug() ? TEST_INSERTVIDEO_PLACEMENT : getMetaValue(ADConstant.ADPlatform.MTG, INSERTVIDEO_PLACEMENTID));
            obj.put("insert_unit", SDKMgr.isDebug() ? TEST_INSERTVIDEO_UNIT : getMetaValue(ADConstant.ADPlatform.MTG, INSERTVIDEO_UNITID));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    @Override
    public InitResult init() {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        Map<String, String> configMap = sdk.getMBConfigurationMap(mAppID, mAppKey);
        // Both callbacks only log, and init does not wait for them, so the wrappers below are
        // created before the outcome is known.
        sdk.init(configMap, m_activity, new SDKInitStatusListener() {
            @Override
            public void onInitSuccess() {
                SDKLogger.log("MtgConfig succ");
            }

            @Override
            public void onInitFail() {
                SDKLogger.log("MtgConfig fail");
            }
        });
        MtgVideo video = null;
        if (availableADType(ADConstant.ADType.Video)) {
            video = new MtgVideo(m_activity);
        }
        MtgInsertVideo insertVideo = null;
        if (availableADType(ADConstant.ADType.Interstitial)) {
            insertVideo = new MtgInsertVideo(m_activity);
        }
        // A format that fails availableADType is passed as null.
        return new InitResult(insertVideo, video, null);
    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    /**
     * Each call returns a new HashMap keyed by the public constants, and its values may be null.
     */
    public Map<String, String> getBannerParam() {
        Map<String, String> param = new HashMap<>();
        param.put(BANNER_PLACEMENTID, mBannerPlacement);
        param.put(BANNER_UNITID, mBannerUnit);
        return param;
    }

    public Map<String, String> getVideoParam() {
        Map<String, String> param = new HashMap<>();
        param.put(VIDEO_PLACEMENTID, mVideoPlacement);
        param.put(VIDEO_UNITID, mVideoUnit);
        return param;
    }

    public Map<String, String> getInsertVideoParam() {
        Map<String, String> param = new HashMap<>();
        param.put(INSERTVIDEO_PLACEMENTID, mInsertVideoPlacement);
        param.put(INSERTVIDEO_UNITID, mInsertVideoUnit);
        return param;
    }

    @Override
    public void loadBanner(BannerLoadData data) {
        // MtgBanner::new is handed to the inherited loadBanner as the factory for each banner.
        loadBanner(data, MtgBanner::new);
    }
}
