/*
 * One-method contract for starting an ad load from a list of string pairs, reporting to an
 * AdListener.
 */
package com.seltatra.ads.commons2.loader;

import android.content.Context;
import android.util.Pair;

import com.seltatra.ads.commons2.common.AdListener;

import java.util.List;

public interface AdLoader {
    void load(final Context context, final Object main, final List<Pair<String, String>> networks, final AdListener listener);
}
