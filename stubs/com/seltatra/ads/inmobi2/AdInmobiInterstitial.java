package com.seltatra.ads.inmobi2;

import com.seltatra.ads.facebook.AdFacebookInterstitial;

/**
 * Stand-in for the InMobi interstitial (its SDK is not here): works as the Facebook stand-in,
 * with InMobi's numeric placement ids.
 */
public class AdInmobiInterstitial extends AdFacebookInterstitial {

    public AdInmobiInterstitial(String placementId, Object main) {
        super(placementId, main);
    }

    @Override
    protected boolean isValidPlacement(String placementId) {
        return placementId != null && placementId.matches("\\d+");
    }
}
