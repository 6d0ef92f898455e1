/*
 * One eagerly made instance holds these values for the whole process.
 */
package com.prirato.strategy.base.config;

/**
 * Runtime settings of the PriraTo layer, one instance per process: whether texts come through
 * StringCipher, the app's extra info and media type sent with the base params, and the invite
 * ("fission") uid added to each DataFlyer event.
 */
public class RuntimeConfig {
    private static final RuntimeConfig INSTANCE = new RuntimeConfig();

    /**
     * Public and mutable, so any caller can switch the cipher path or set the extra info at
     * runtime.
     */
    public boolean useCipher;
    public String extraInfo = "";
    /**
     * mediaType and fissionUid have only getters here, so they keep their initial values.
     */
    private String mediaType = "";
    private String fissionUid = "";

    public static RuntimeConfig getInstance() {
        return INSTANCE;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getFissionUid() {
        return fissionUid;
    }
}
