package com.mbridge.msdk.out;

/** Stand-in for Mintegral's SDKInitStatusListener. */
public interface SDKInitStatusListener {
    void onInitSuccess();

    void onInitFail();
}
