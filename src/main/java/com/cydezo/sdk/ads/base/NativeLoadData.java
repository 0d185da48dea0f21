/*
 * Parameters for loading one native ad: place id, host activity, the TemplateView to fill and a
 * show-on-create flag. BaseNative's constructor reads only the activity.
 */
package com.cydezo.sdk.ads.base;

import android.app.Activity;

import com.google.android.ads.nativetemplates.TemplateView;

public class NativeLoadData {
    public String mPlaceID;
    public Activity mActivity;
    public TemplateView mTemplateView;

    private boolean mWaitShow = false;

    public boolean IsWaitShow() {
        return mWaitShow;
    }

    public void setWaitShow(boolean waitshow) {
        mWaitShow = waitshow;
    }

    public NativeLoadData(String placeID, Activity mActivity, TemplateView tv) {
        mPlaceID = placeID;
        this.mActivity = mActivity;
        mTemplateView = tv;
    }
}
