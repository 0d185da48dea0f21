package com.cydezo.sdk.ads.config;

import com.cydezo.sdk.ads.ADConstant;

/**
 * What SDKMgr.setBuilder starts with: the debug mode (test ad ids, default strategy, logs) and the
 * platform whose default strategy is built.
 */
public class SDKBuilder {
    public boolean DebugAd = true;
    public ADConstant.ADPlatform ADPlatform = ADConstant.ADPlatform.None;
}
