// Stand-in for Meta Audience Network's AdSettings (ad service; not rebuilt): no Meta ads are
// served here, so the data processing options have no one to reach.
package com.facebook.ads;

public class AdSettings {
    public static void setDataProcessingOptions(String[] options) {
    }
}
