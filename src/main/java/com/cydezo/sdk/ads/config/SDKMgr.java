/*
 * Holds the ad-network configs the SDK works with, built from a JSON strategy array. setBuilder
 * must run first: it resets all state, reads the stored strategy, and turns each strategy entry
 * into a platform config in m_Configs. The stored strategy is replaced by a default entry for the
 * builder's platform when DebugAd is on or nothing usable is stored. It then asks the server for a
 * fresh strategy, which is only written to storage. The other methods fan out to m_Configs in list
 * order: init and ad lookups take the first config that offers a type, while lifecycle calls reach
 * every config.
 */
package com.cydezo.sdk.ads.config;

import android.app.Activity;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.admob.AdMobConfig;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseBanner;
import com.cydezo.sdk.ads.base.BaseConfig;
import com.cydezo.sdk.ads.base.BaseInterstitial;
import com.cydezo.sdk.ads.base.BaseNative;
import com.cydezo.sdk.ads.base.BaseSplash;
import com.cydezo.sdk.ads.base.BaseVideo;
import com.cydezo.sdk.ads.base.NativeLoadData;
import com.cydezo.sdk.ads.ironsource.IronsourceConfig;
import com.cydezo.sdk.ads.mtg.MtgConfig;
import com.cydezo.sdk.utils.FireUtils;
import com.cydezo.sdk.utils.SDKLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKMgr {

    public static final String Version = "3.0.0";
    public static int BannerReloadCount = 5;
    public static int InterstitialReloadCount = 5;
    public static int VideoReloadCount = 5;
    public static int NativeReloadCount = 5;
    public static int SplashReloadCount = 5;
    /**
     * Overwritten by setBuilder with the builder's DebugAd value, so logging follows the debug
     * switch.
     */
    public static boolean LogOut = true;
    private static boolean DebugAd = true;
    private static Activity m_Activity;
    private static ADConstant.ADPlatform m_ADPlatform;
    /**
     * Cleared when a server request starts; set again when InitParam runs or the server answers
     * with an empty strategy.
     */
    private static boolean m_IsRequested;
    /**
     * The list object is kept and only cleared and refilled by setBuilder. Its order follows the
     * strategy array, and that order decides which network serves banners, natives, video,
     * interstitials and splash.
     */
    private static volatile ArrayList<BaseConfig> m_Configs = new ArrayList<>();
    private static SDKFileMgr fileMgr;
    /**
     * Replaced with an empty array on each setBuilder. It then gets the default entry appended or
     * is swapped for the parsed stored array.
     */
    private static JSONArray m_ServerStrategy;


    /**
     * A missing or unparseable stored strategy is caught and leaves json empty, so the default
     * path is taken. For example, with DebugAd true and a valid stored array of two entries, the
     * stored array is ignored and m_ServerStrategy holds one entry built from the builder
     * platform's metadata.
     */
    private static void InitLocalStrategy() {
        String localStrategy = fileMgr.getLocalStrategy();
        SDKLogger.log("localStrategy", localStrategy);
        JSONArray json = new JSONArray();
        try {
            json = new JSONArray(localStrategy);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (DebugAd || json.length() <= 0) {
            String strategy = "";
            // A platform outside these three leaves strategy as "", nothing is appended, and
            // InitParam then builds no configs.
            switch (m_ADPlatform) {
                case AdMob:
                    strategy = new AdMobConfig(m_Activity).CreateDefaultStrategy();
                    break;
                case IronSource:
                    strategy = new IronsourceConfig(m_Activity).CreateDefaultStrategy();
                    break;
                case MTG:
                    strategy = new MtgConfig(m_Activity).CreateDefaultStrategy();
                    break;
            }
            if (strategy != null && !strategy.isEmpty()) {
                m_ServerStrategy.put(strategy);
            }
        } else {
            m_ServerStrategy = json;
        }
        InitParam();
    }

    /**
     * Each entry is parsed in its own try, so a malformed entry is logged and skipped while later
     * entries still load. Entries whose platform maps to none of the three cases are dropped.
     */
    private static void InitParam() {
        SDKLogger.toast(m_Activity, "策略初始化完成");
        SDKLogger.log("InitParam", m_ServerStrategy);
        //解析数组参数
        m_IsRequested = true;
        if (null != m_ServerStrategy && m_ServerStrategy.length() > 0) {
            for (int i = 0; i < m_ServerStrategy.length(); i++) {
                try {
                    String serverstrategy = m_ServerStrategy.getString(i);
                    JSONObject json = new JSONObject(serverstrategy);
                    // Each entry needs a "platform" field. The chosen config then reads its own
                    // keys from the same object, so the IronSource config reads appkey, video,
                    // insert and banner.
                    ADConstant.ADPlatform adpla = ADConstant.ServerConvertToADPlatform(json.getString("platform"));
                    BaseConfig config = null;
                    switch (adpla) {

                        case MTG:
                            config = new MtgConfig(m_Activity);
                            break;
                        case AdMob:
                            config = new AdMobConfig(m_Activity);
                            break;
                        case IronSource:
                            config = new IronsourceConfig(m_Activity);
                            break;
                        default:
                            break;
                    }
                    if (config != null) {
                        config.parseServerParam(json);
                        m_Configs.add(config);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * The request body carries package name, version name and the APP_ID manifest value. A
     * JSONException while filling it is only logged, and the request is still sent with whatever
     * fields were set. The answer arrives through onResponseADParam.
     */
    private static void RequestADParam() {
        m_IsRequested = false;
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", FireUtils.getPackageName(m_Activity));
            json.put("version", FireUtils.getVersionName(m_Activity));
            json.put("appId", FireUtils.readMetaDataFromApplication(m_Activity, "com.fire.sdk.APP_ID"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SDKRequest.RequestADParam(json, (success, response) -> {
            onResponseADParam(success, response);
        });

    }

    /**
     * Only success with code 0 goes further; any other outcome leaves the requested flag false. A
     * non-empty strategy is only saved, so it takes effect on a later setBuilder when DebugAd is
     * off. An empty one keeps the configs already built from the strategy held.
     */
    private static void onResponseADParam(boolean success, String response) {
        SDKLogger.log("onResponseADParam", success, response);
        //解析响应数据
        if (!success) {
            return;
        }

        try {
            JSONObject jsonobj = new JSONObject(response);
            int code = jsonobj.getInt("code");

            if (code != 0) {
                return;
            }

            JSONArray serverStrategy = jsonobj.getJSONArray("strategy");
            if (serverStrategy.length() <= 0) {
                m_IsRequested = true;
                return;
            }

            //将配置参数储存到本地

            fileMgr.saveLocalStrategy(serverStrategy.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            SDKLogger.log("onResponseADParamException->", e);
        }
    }

    public static ADConstant.ADPlatform getADPlatform() {
        return m_ADPlatform;
    }

    public static boolean isRequested() {
        return m_IsRequested;
    }

    public static boolean isDebug() {
        return DebugAd;
    }

    /**
     * Matches the exact runtime class, so a subclass of type does not match. It returns the first
     * match, or null when no config of that class was built.
     */
    public static <T extends BaseConfig> T getConfig(Class<T> type) {
        BaseConfig mConfig = null;
        for (int i = 0; i < m_Configs.size(); i++) {
            if (m_Configs.get(i).getClass().equals(type)) {
                mConfig = m_Configs.get(i);
                break;
            }
        }
        if (mConfig == null) {
            return null;
        } else {
            return type.cast(mConfig);
        }
    }

    /**
     * Only the first config that offers banners is asked. If it returns null, later configs are
     * not tried.
     */
    public static BaseBanner getBanner(String ADID) {
        if (ADID == null || ADID.isEmpty()) {
            return null;
        }
        for (int i = 0; i < m_Configs.size(); i++) {
            BaseConfig config = m_Configs.get(i);
            if (config.availableADType(ADConstant.ADType.Banner)) {
                return config.getBanner(ADID);
            }
        }
        return null;
    }

    /**
     * Same lookup rule as getBanner, using the NativeAd type.
     */
    public static BaseNative getNative(String ADID) {
        if (ADID == null || ADID.isEmpty()) {
            return null;
        }
        for (int i = 0; i < m_Configs.size(); i++) {
            BaseConfig config = m_Configs.get(i);
            if (config.availableADType(ADConstant.ADType.NativeAd)) {
                return config.getNative(ADID);
            }
        }
        return null;
    }

    /**
     * Only the first config that offers banners receives the request, as with loadNative.
     */
    public static void loadBanner(BannerLoadData data) {
        for (int i = 0; data != null && i < m_Configs.size(); i++) {
            if (m_Configs.get(i).availableADType(ADConstant.ADType.Banner)) {
                m_Configs.get(i).loadBanner(data);
                return;
            }
        }
    }

    public static void loadNative(NativeLoadData data) {
        if (data == null || m_Configs == null || m_Configs.size() <= 0) {
            return;
        }
        for (int i = 0; i < m_Configs.size(); i++) {
            BaseConfig config = m_Configs.get(i);
            if (config.availableADType(ADConstant.ADType.NativeAd)) {
                config.loadNative(data);
                return;
            }
        }
    }


    /**
     * Forwarded to every config, whether or not it offers any ad type.
     */
    public static void onPause(Activity activity) {
        for (int i = 0; i < m_Configs.size(); i++) {
            m_Configs.get(i).onPause(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (int i = 0; i < m_Configs.size(); i++) {
            m_Configs.get(i).onResume(activity);
        }
    }

    /**
     * Every config's init is called, even after all three slots are filled. Each slot takes the
     * result of the first config, in list order, that offers the type. For example, with
     * [IronSource offering video and interstitial, then a config offering splash], video and
     * interstitial come from IronSource and splash from the second config. The method returns null
     * when no configs exist.
     */
    public static BaseConfig.InitResult init() {
        if (m_Configs == null || m_Configs.size() <= 0) {
            return null;
        }
        BaseInterstitial mInsertADPlatform = null;
        BaseSplash mSplashADPlatform = null;
        BaseVideo mVideoADPlatform = null;
        for (int i = 0; i < m_Configs.size(); i++) {
            BaseConfig config = m_Configs.get(i);
            BaseConfig.InitResult result = config.init();
            if (mVideoADPlatform == null && config.availableADType(ADConstant.ADType.Video)) {
                mVideoADPlatform = result.getVideo();
            }
            if (mInsertADPlatform == null && config.availableADType(ADConstant.ADType.Interstitial)) {
                mInsertADPlatform = result.getInterstitial();
            }
            if (mSplashADPlatform == null && config.availableADType(ADConstant.ADType.Splash)) {
                mSplashADPlatform = result.getSplash();
            }
        }
        return new BaseConfig.InitResult(mInsertADPlatform, mVideoADPlatform, mSplashADPlatform);
    }


    /**
     * The order matters. fileMgr must exist before InitLocalStrategy reads from it, and
     * m_ServerStrategy must be a fresh array before the default entry is appended. The configs are
     * built synchronously from stored or default data before the server request starts, so a new
     * server strategy only applies on a later call.
     */
    public static void setBuilder(Activity activity, SDKBuilder builder) {
        m_Configs.clear();
        DebugAd = builder.DebugAd;
        LogOut = builder.DebugAd;
        m_Activity = activity;
        m_ADPlatform = builder.ADPlatform;
        fileMgr = new SDKFileMgr(m_Activity);
        m_ServerStrategy = new JSONArray();
        InitLocalStrategy();
        RequestADParam();
    }
}
