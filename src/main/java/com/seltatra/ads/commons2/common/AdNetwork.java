package com.seltatra.ads.commons2.common;

import android.content.Context;

import java.util.Map;

/**
 * An ad network's set-up, built by class name with its no-argument constructor.
 */
public interface AdNetwork {
    void initialize(Context context, Map settings);
}
