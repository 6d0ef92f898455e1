// Stand-in for the ByteDance Hume channel reader (com.bytedance.hume.readapk.HumeSDK), called as
// HumeSDK.getChannel(Context). It reads the channel string written as the comment of the
// installed APK file and answers "" when the APK carries none or cannot be read.
package com.bytedance.hume.readapk;

import android.content.Context;

import java.util.zip.ZipFile;

public class HumeSDK {
    public static String getChannel(Context context) {
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null) {
                return "";
            }
            try (ZipFile zip = new ZipFile(apk)) {
                String comment = zip.getComment();
                return comment == null ? "" : comment.trim();
            }
        } catch (Exception e) {
            return "";
        }
    }
}
