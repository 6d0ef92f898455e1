/*
 * Joins a name onto the application context's files directory, which is fetched from the context
 * on every call.
 */
package com.prirato.strategy.base.paths;

import com.calvevia.baselib.app.BaseApplication;

import java.io.File;

/**
 * Turns a file name into its path under the app's private files directory.
 */
public class PathResolver {
    public static String resolve(String name) {
        return new File(BaseApplication.getAppContext().getFilesDir(), name).getPath();
    }
}
