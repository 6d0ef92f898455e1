/*
 * JSON is bound through the SerializedName keys, so the Java field names can change but the keys
 * "act_config" and "k" cannot.
 */
package com.prirato.strategy.base.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Draw sequence of a game, parsed from {"act_config":[{"k":"2,1,-1"},...]}: one entry a play.
 */
public class ActConfig {

    @SerializedName("act_config")
    public List<Item> actConfig;

    public static class Item {
        /** Comma-separated fields: open action, close action, show-ad action. */
        @SerializedName("k")
        public String value;
    }
}
