package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Stand-in for Google's native-ads template view: shows a native ad's headline and body in a
 * plain "Ad" card; tapping it clicks the ad.
 */
public class TemplateView extends FrameLayout {

    public TemplateView(Context context) {
        super(context);
    }

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeAd(final UnifiedNativeAd nativeAd) {
        TextView ad = new TextView(getContext());
        ad.setText(nativeAd.getHeadline() + "\n" + nativeAd.getBody());
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.BLACK);
        ad.setBackgroundColor(Color.rgb(255, 224, 130));
        ad.setMinHeight((int) (80 * getResources().getDisplayMetrics().density));
        ad.setOnClickListener(v -> nativeAd.performClick());
        removeAllViews();
        addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
