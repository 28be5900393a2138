/*
 * Stand-in for the ad SDK's AdSize (the SDK is served by no registry here): the one size that the
 * app asks for, the 320 x 50 dp banner.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);

    final int widthDp;
    final int heightDp;

    private AdSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }
}
