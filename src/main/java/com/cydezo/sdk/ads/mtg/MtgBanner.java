/*
 * Wraps the ad library's banner view so the shared banner base class can drive it. The constructor
 * builds a full-size view with the banner placement and unit IDs from MtgConfig, and routes the
 * view's listener events into the inherited callbacks. Only then does it call CheckRequestAd.
 * ShowAd attaches the view to m_Layout, and HideAd detaches it and reports a close. IsAvailable
 * needs both the view and the inherited LoadSuccess state.
 */
package com.cydezo.sdk.ads.mtg;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cydezo.sdk.ads.ADConstant;
import com.cydezo.sdk.ads.base.BannerLoadData;
import com.cydezo.sdk.ads.base.BaseBanner;
import com.cydezo.sdk.ads.config.SDKMgr;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;

import java.util.Map;

public class MtgBanner extends BaseBanner{
    private MBBannerView mtgBannerView;

    public MtgBanner(BannerLoadData data) {
        super(data);
        mtgBannerView = new MBBannerView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mtgBannerView.setLayoutParams(params);

        // getBannerParam builds a new map on each call, and either ID is null if parseServerParam
        // never found its key.
        Map<String, String> bannerParam = (SDKMgr.getConfig(MtgConfig.class)).getBannerParam();
        mtgBannerView.init(new com.mbridge.msdk.out.BannerSize(3, 0, 0), bannerParam.get(MtgConfig.BANNER_PLACEMENTID), bannerParam.get(MtgConfig.BANNER_UNITID));
        mtgBannerView.setRefreshTime(50);
        mtgBannerView.setBannerAdListener(new BannerAdListener() {
            @Override
            public void onLoadSuccessed() {
                OnAdLoadSuccess();
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                OnAdLoadFailed(errorMsg);
            }

            @Override
            public void onLogImpression() {
                // The library's impression event is what counts as the banner having been shown.
                OnBannerShowSucc();
            }

            @Override
            public void onClick() {
                OnBannerClicked();
            }

            @Override
            public void onLeaveApp() {

            }

            @Override
            public void showFullScreen() {

            }

            @Override
            public void closeFullScreen() {

            }

            @Override
            public void onCloseBanner() {
                OnBaseAdClosed();
            }
        });
        // Runs after the listener is attached, so results of any load started here reach the
        // callbacks above.
        CheckRequestAd();
    }

    @Override
    protected void ShowAd() {
        // The parent check stops a second addView; Android throws IllegalStateException when a
        // view that already has a parent is added again.
        if (mtgBannerView.getParent() == null) {
            m_Layout.addView(mtgBannerView);
        }
    }

    @Override
    protected void HideAd() {
        // WaitShow is cleared first, even when the view is null.
        WaitShow = false;
        if (mtgBannerView == null) return;
        // The view is removed from whatever parent holds it, which need not be m_Layout.
        ViewGroup group = (ViewGroup)mtgBannerView.getParent();
        if (group != null) {
            group.removeView(mtgBannerView);
        }
        // A close is reported even when the view was not attached.
        OnBaseAdClosed();
    }

    @Override
    protected void RequestAd() {
        mtgBannerView.load();
    }

    @Override
    protected void RefreshBanner() {

    }

    @Override
    public boolean IsAvailable() {
        // Banners need no separate ready check; the load state set through the listener decides.
        return (mtgBannerView != null) && (mAdState == ADConstant.ADState.LoadSuccess);
    }
}
