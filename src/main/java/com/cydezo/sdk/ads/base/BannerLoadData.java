/*
 * Bundles what a banner load needs: place id, host activity, target layout, vertical position
 * (BOTTOM by default), size (SMART by default) and a show-on-create flag. BaseBanner's constructor
 * copies the position and size, so set them before the banner is built.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;
import android.widget.FrameLayout;

public class BannerLoadData {
    public String mPlaceID;
    public Activity mActivity;
    public FrameLayout mFrameLayout;
    public BaseBanner.BannerPostion mBannerPostion = BaseBanner.BannerPostion.BOTTOM;
    public BaseBanner.BannerSize mBannerSize = BaseBanner.BannerSize.SMART;

    /**
     * Read by BaseConfig.loadBanner only when a new banner is created for the place id.
     */
    private boolean mWaitShow = false;

    public boolean IsWaitShow() {
        return mWaitShow;
    }

    public void setWaitShow(boolean waitshow) {
        mWaitShow = waitshow;
    }

    public BannerLoadData(String placeID, Activity mActivity, FrameLayout frameLayout) {
        mPlaceID = placeID;
        this.mActivity = mActivity;
        mFrameLayout = frameLayout;
    }

    public void setBannerPostion(BaseBanner.BannerPostion Postion) {
        mBannerPostion = Postion;
    }

    public void setBannerSize(BaseBanner.BannerSize bannerSize) {
        mBannerSize = bannerSize;
    }
}
