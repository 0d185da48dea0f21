/*
 * Shows IronSource banners through the BaseBanner load/show cycle. The constructor starts a
 * request at once and sets a 40 refresh interval. Each request creates a new IronSource banner
 * layout for the mapped size, routes load and click callbacks into the base hooks, and loads with
 * the banner placement from the IronSource config held by SDKMgr. Showing attaches the layout to
 * m_Layout, while hiding and refreshing destroy it so the next request builds a new one.
 */
package com.cydezo.sdk.ads.ironsource;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseBanner;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.cydezo.sdk.utils.SDKLogger;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

public class IronsourceBanner extends BaseBanner {


    /**
     * Null after DestroyAd until the next RequestAd, and IsAvailable reports false while it is
     * null.
     */
    private IronSourceBannerLayout mBanner;


    public IronsourceBanner(BannerLoadData data) {
        super(data);
        CheckRequestAd();
        mRefreshInterval = 40.0f;
    }

    /**
     * Detaches the view from its parent before destroying it so no destroyed banner stays in the
     * layout. Setting the field to null makes repeated calls do nothing.
     */
    private void DestroyAd() {
        if (mBanner != null) {
            ViewParent parent = mBanner.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(mBanner);
            }
            IronSource.destroyBanner(mBanner);
            mBanner = null;
        }
    }

    /**
     * Any size not listed falls back to SMART, the same as SMART itself.
     */
    private ISBannerSize getAdSize() {
        switch (mBannerSize) {

            case SMALL:
                return ISBannerSize.BANNER;
            case LARGE:
                return ISBannerSize.LARGE;
            case RECTANGLE:
                return ISBannerSize.RECTANGLE;
            case SMART:
                return ISBannerSize.SMART;
            default:
                return ISBannerSize.SMART;
        }
    }

    @Override
    protected void HideAd() {
        DestroyAd();
        OnBaseAdClosed();
    }

    @Override
    public boolean IsAvailable() {
        return mBanner != null && mAdState == ADConstant.ADState.LoadSuccess;
    }

    /**
     * Drops the current banner and resets the state to None. It sets WaitShow so the next
     * successful load is shown, then requests again.
     */
    @Override
    protected void RefreshBanner() {
        SDKLogger.log("RefreshBanner");
        DestroyAd();
        mAdState = ADConstant.ADState.None;
        WaitShow = true;
        CheckRequestAd();
    }

    @Override
    protected void RequestAd() {
        super.RequestAd();
        // A new layout is created on every request, so the previous one must already have been
        // destroyed.
        mBanner = IronSource.createBanner(mActivity, getAdSize());

        mBanner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                OnAdLoadSuccess();
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError error) {
                OnAdLoadFailed(error.toString());
            }

            @Override
            public void onBannerAdClicked() {
                OnBannerClicked();
            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });

        IronsourceConfig config = SDKMgr.getConfig(IronsourceConfig.class);
        String placementID = config.getBannerPlacementID();
        // getBannerPlacementID returns "" rather than null. An empty id loads with the network's
        // default placement, and any other id names the placement.
        if (placementID.isEmpty()) {
            IronSource.loadBanner(mBanner);
        } else {
            IronSource.loadBanner(mBanner, placementID);
        }

    }

    @Override
    protected void ShowAd() {
        // Adds the view only when it has no parent, because Android's addView throws if the child
        // is already attached elsewhere.
        if (mBanner.getParent() == null) {
            m_Layout.addView(mBanner, getBannerActivityParams());
        }
        OnBannerShowSucc();
    }
}
