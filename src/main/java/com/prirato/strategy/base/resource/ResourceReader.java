/*
 * Looks up string resources by name in the app's own package, adding the onekit_ prefix to each
 * name, and derives boolean, int and array values from them.
 */
package com.prirato.strategy.base.resource;

import android.content.Context;

public class ResourceReader {

    public static String getResourceString(Context ctx, String name) {
        int id = ctx.getResources().getIdentifier("onekit_" + name, "string", ctx.getPackageName());
        // getIdentifier returns 0 when no resource matches, which is reported here as null.
        return id != 0 ? ctx.getResources().getString(id) : null;
    }

    public static boolean getResourceBoolean(Context ctx, String name) {
        String str = getResourceString(ctx, name);
        return str !=null ? Boolean.parseBoolean(str) : false;
    }

    public static int getResourceInt(Context ctx, String name) {
        String str = getResourceString(ctx, name);
        // A missing resource gives 0, but text that is not numeric makes parseInt throw
        // NumberFormatException.
        return str !=null ? Integer.parseInt(str) : 0;
    }

    public static String[] getResourceStringArray(Context ctx, String name) {
        String str = getResourceString(ctx, name);
        // A missing resource gives an empty array, and a value such as a,b splits into two
        // elements.
        return str !=null ? str.split(",") : new String[0];
    }
}
