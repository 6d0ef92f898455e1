package com.calvevia.baselib.utils;

public class EasyBlur {
    private static volatile EasyBlur sInstance;

    public enum BlurPolicy{
        RS_BLUR, FAST_BLUR
    }
}
