// Stand-in for Meta Audience Network's AdSettings (ad service; not rebuilt): keeps the data
// processing options it is given.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions;

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}
