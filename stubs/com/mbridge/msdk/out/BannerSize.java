package com.mbridge.msdk.out;

/** Stand-in for Mintegral's BannerSize: a size type (3 = smart) with width and height in dp. */
public class BannerSize {
    final int type;
    final int width;
    final int height;

    public BannerSize(int type, int width, int height) {
        this.type = type;
        this.width = width;
        this.height = height;
    }
}
