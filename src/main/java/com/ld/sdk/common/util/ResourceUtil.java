/*
 * Resolves resources by type and name against the host app's package name, so the SDK's layouts,
 * ids and drawables are found after they are merged into the app. Every lookup goes through
 * getIdentifier, and the other methods are aliases of it or of findViewByName.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.view.View;

/** Looks up the SDK's resources by type and name in the host app's package. */
public class ResourceUtil {
    public static int getIdentifier(Context context, String type, String name) {
        // Resources.getIdentifier returns 0 when the name is not found in that package, and this
        // method passes that 0 through unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Gives the same result as getIdentifier.
     */
    public static int getResourceId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    /**
     * Gives the same result as getIdentifier.
     */
    public static int getResId(Context context, String type, String name) {
        return getIdentifier(context, type, name);
    }

    public static View findViewByName(Context context, String name, View view) {
        // The name is resolved as an "id" resource, and the search covers the given view and its
        // descendants.
        return view.findViewById(getIdentifier(context, "id", name));
    }

    public static View findView(Context context, String name, View view) {
        // Gives the same result as findViewByName.
        return findViewByName(context, name, view);
    }
}
