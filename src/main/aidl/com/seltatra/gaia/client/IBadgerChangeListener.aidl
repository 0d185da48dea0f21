package com.seltatra.gaia.client;

import com.seltatra.gaia.remote.BadgerInfo;

/** Hears the guests' notification badge counts. */
interface IBadgerChangeListener {
    void onBadgerChanged(in List<BadgerInfo> badgerInfo);
}
