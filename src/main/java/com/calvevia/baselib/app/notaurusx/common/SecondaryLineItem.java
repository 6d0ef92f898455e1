/*
 * Immutable value built through Builder. The builder collects the network, ad unit id and eCPM,
 * and build() copies them into final fields, so later builder changes do not affect an item
 * already built. A builder that never sets these values yields UNKNOWN, a null ad unit and an eCPM
 * of 0.0.
 */
package com.calvevia.baselib.app.notaurusx.common;

/**
 * The network, its ad unit and the eCPM behind one mediated ad impression.
 */
public class SecondaryLineItem {
    private final Network network;
    private final String adUnitId;
    private final double eCpm;

    private SecondaryLineItem(Builder builder) {
        network = builder.network;
        adUnitId = builder.adUnitId;
        eCpm = builder.eCpm;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Network getNetwork() {
        return network;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public double getECpm() {
        return eCpm;
    }

    @Override
    public String toString() {
        return "SecondaryLineItem{network=" + network + ", adUnitId=" + adUnitId + ", eCpm=" + eCpm + "}";
    }

    public static class Builder {
        /**
         * Defaults to UNKNOWN, so getNetwork returns non-null unless setNetwork(null) is called.
         */
        private Network network = Network.UNKNOWN;
        private String adUnitId;
        private double eCpm;

        public Builder setNetwork(Network network) {
            this.network = network;
            return this;
        }

        public Builder setAdUnitId(String adUnitId) {
            this.adUnitId = adUnitId;
            return this;
        }

        public Builder setECpm(double eCpm) {
            this.eCpm = eCpm;
            return this;
        }

        /**
         * Each call creates a new item from the builder's current values, so one builder can build
         * several items.
         */
        public SecondaryLineItem build() {
            return new SecondaryLineItem(this);
        }
    }
}
