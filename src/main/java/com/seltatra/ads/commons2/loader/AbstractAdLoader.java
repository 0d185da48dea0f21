/*
 * Base loader that runs its subclass's doLoad at most once per instance and lets a listener be
 * attached after loading has begun. loadWithDefaultListener starts loading into a QueuedAdListener
 * that buffers events. A later load call then only hands its listener to that queue, which replays
 * what was buffered. Without a preload, load starts the single load with the given listener
 * directly.
 */
package com.seltatra.ads.commons2.loader;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.seltatra.ads.commons2.common.AdListener;

import java.util.List;

public abstract class AbstractAdLoader implements SingleLoadAdLoader {
    private static final String LOG_TAG = "ad--" + AbstractAdLoader.class.getSimpleName();
    /**
     * Set before doLoad runs, so every later request on this instance is ignored, even when the
     * first load failed.
     */
    private boolean loaded = false;
    private QueuedAdListener listener;

    private void doLoadOnlyOnce(final Context context,  final Object main, final List<Pair<String, String>> networks, final AdListener listener) {
        Log.e(LOG_TAG, "doLoadOnlyOnce starting=" + loaded);
        if (!loaded) {
            loaded = true;
            doLoad(context, main, networks, listener);
        }
    }

    @Override
    public void loadWithDefaultListener(final Context context,  final Object main, final List<Pair<String, String>> networks) {
        if (listener == null) {
            listener = new QueuedAdListener();
        }
        doLoadOnlyOnce(context, main, networks, listener);
    }

    @Override
    public void load(final Context context,  final Object main, final List<Pair<String, String>> networks, final AdListener listener) {
        // Once preloaded, the context, main object and networks given here are ignored; only the
        // listener is used.
        if (this.listener != null) {
            Log.e(LOG_TAG, "loaded, resume again setAdListener");
            this.listener.setAdListener(listener);
        } else {
            Log.e(LOG_TAG, "loaded, doLoadOnlyOnce");
            doLoadOnlyOnce(context, main, networks, listener);
        }
    }

    protected abstract void doLoad(final Context context,  final Object main, final List<Pair<String, String>> networks, final AdListener listener);
}
