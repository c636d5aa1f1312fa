package com.google.android.gms.ads;

import java.util.List;

/** Stand-in for the Google Mobile Ads SDK, which no registry here serves: it never fills an ad. */
public class RequestConfiguration {

    public static class Builder {
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
