package com.elnotra.sdk.utils;

import android.content.Context;

/**
 * Finds the app's resources by name, so the SDK needs no R of its own.
 */
public class ResUtils {

    public static int getLayoutId(Context context, String name) {
        // Looked up in the app's own package; getIdentifier returns 0 when no resource has that
        // name and type.
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
