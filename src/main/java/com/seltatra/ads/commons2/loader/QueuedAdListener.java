/*
 * Stands in while no real listener exists. Each callback except onAdEvent is recorded as a named
 * PendingEvent until setAdListener supplies a target; after that, calls go straight through.
 * AbstractAdLoader uses it so that a load started early can be handed to a listener that arrives
 * later.
 */
package com.seltatra.ads.commons2.loader;

import com.seltatra.ads.commons2.common.AdListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Buffers events until a listener is set, then replays them to it.
 */
public class QueuedAdListener implements AdListener {
    /**
     * These names serve only as switch labels between recording and replay, so each must stay
     * distinct and match its case.
     */
    private static final String EVENT_AD_CLOSED = "onAdClosed";
    private static final String EVENT_AD_LOADED = "onAdLoaded";
    private static final String EVENT_AD_LOAD_FAILED = "onAdLoadFailed";
    private static final String EVENT_AD_LOAD_CANCELED = "onAdLoadCanceled";
    private static final String EVENT_AD_OPENED = "onAdOpened";
    private static final String EVENT_AD_CLICKED = "adClicked";
    private static final String EVENT_AD_IMPRESSION = "adImporession";
    /**
     * Events are kept in arrival order, and replay follows that order.
     */
    private List<PendingEvent> pendingEvents = new ArrayList<>();
    private AdListener listener;

    /**
     * onAdEvent is neither queued nor forwarded, so such events are lost whether or not a listener
     * is set.
     */
    @Override
    public void onAdEvent(Object ad) {
    }

    @Override
    public void onAdLoaded(Object ad) {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_LOADED, ad));
        } else {
            listener.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdLoadCanceled() {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_LOAD_CANCELED));
        } else {
            listener.onAdLoadCanceled();
        }
    }

    @Override
    public void onAdLoadFailed(Object o) {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_LOAD_FAILED, o));
        } else {
            listener.onAdLoadFailed(o);
        }
    }

    /**
     * The listener is assigned before replay, so callbacks raised during replay go straight to it
     * instead of being added to the list that is being iterated. Passing null makes later events
     * queue again.
     */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
        for (PendingEvent event : pendingEvents) {
            switch (event.name) {
                case EVENT_AD_CLOSED: {
                    listener.onAdClosed();
                    break;
                }
                case EVENT_AD_LOADED: {
                    // Only loaded and failed events carry an argument, so only they read args[0].
                    listener.onAdLoaded(event.args[0]);
                    break;
                }
                case EVENT_AD_LOAD_FAILED: {
                    listener.onAdLoadFailed(event.args[0]);
                    break;
                }
                case EVENT_AD_LOAD_CANCELED: {
                    listener.onAdLoadCanceled();
                    break;
                }
                case EVENT_AD_OPENED: {
                    listener.onAdOpened();
                    break;
                }
                case EVENT_AD_CLICKED: {
                    listener.onAdClicked();
                    break;
                }
                case EVENT_AD_IMPRESSION: {
                    listener.onAdImpression();
                    break;
                }
            }
        }
    }

    @Override
    public void onAdClicked() {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_CLICKED));
        } else {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdClosed() {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_CLOSED));
        } else {
            listener.onAdClosed();
        }
    }

    @Override
    public void onAdImpression() {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_IMPRESSION));
        } else {
            listener.onAdImpression();
        }

    }

    @Override
    public void onAdOpened() {
        if (listener == null) {
            pendingEvents.add(new PendingEvent(EVENT_AD_OPENED));
        } else {
            listener.onAdOpened();
        }
    }

    /**
     * Thanks to the varargs constructor, events recorded without arguments get an empty args
     * array.
     */
    private static class PendingEvent {
        String name;
        Object[] args;

        PendingEvent(String name, Object... args) {
            this.name = name;
            this.args = args;
        }
    }

}
