// Stand-in for the host framework's config reader (the host is not in this repo): the host ships
// its config values as string resources (stubs/res/values/host_config.xml).
package com.dalan.union.dl_base.utils;

import android.content.Context;

public class XmlUtils {
    public static String getStringValue(Context context, String key) {
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
