/*
 * Stand-in for the ad SDK's AdRequest (the SDK is served by no registry here): the app only builds
 * plain requests, so a request carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
