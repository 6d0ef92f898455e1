/*
 * Maps the numeric network ids reported for mediated ads to named constants and back. fromId does
 * a linear search over values() and returns UNKNOWN for any id that is not listed, so it never
 * returns null.
 */
package com.calvevia.baselib.app.notaurusx.common;

/**
 * The ad networks that serve a mediated ad. Ids count from 1 in this order; UNKNOWN is -1.
 */
public enum Network {
    APPLOVIN(1), APPLOVIN_EXCHANGE(2), ADCOLONY(3), FACEBOOK(4), ADMOB(5), DFP(6), MINTEGRAL(7),
    PANGLE(8), TAPJOY(9), UNITY(10), VUNGLE(11), MOPUB(12), MAIO(13), IRON_SOURCE(14), FYBER(15),
    INMOBI(16), NEND(17), CHARTBOOST(18), GDT(19), TOUTIAO(20), KUAISHOU(21), SIGMOB(22), YOUDAO(23),
    CRITEO(24), BAIDU(25), YKY(26), UNKNOWN(-1);

    private final int networkId;

    Network(int networkId) {
        this.networkId = networkId;
    }

    public int getNetworkId() {
        return networkId;
    }

    /**
     * For example, fromId(7) returns the constant built with 7, while fromId(0) and fromId(99)
     * both return UNKNOWN.
     */
    public static Network fromId(int networkId) {
        for (Network network : values()) {
            if (network.networkId == networkId) {
                return network;
            }
        }
        return UNKNOWN;
    }
}
