/*
 * Adds a load that needs no listener up front, so one can be attached later through load.
 */
package com.seltatra.ads.commons2.loader;

import android.content.Context;
import android.util.Pair;

import java.util.List;

public interface SingleLoadAdLoader extends AdLoader {
    void loadWithDefaultListener(final Context context, final Object main, final List<Pair<String, String>> networks);
}
