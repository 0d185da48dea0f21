package com.seltatra.ads.commons2.common;

import android.view.View;

/**
 * An ad shown in a list row: getLayoutId is the row's layout, bindView fills the inflated row.
 */
public interface IAdWithContainer {
    int getLayoutId();
    void bindView(View view);
}
