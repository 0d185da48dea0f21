package com.seltatra.gaia.client.stub;

/** The receiver of a guest's broadcast result. */
interface GuestIntentReceiver {
}
