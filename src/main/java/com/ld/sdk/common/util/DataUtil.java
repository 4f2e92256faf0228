/*
 * Static helpers for package versions, ID-card text, dp-to-px conversion, the download directory
 * and push-link handling. They also record which lists were already shown. markShown and
 * saveObject store keys as string sets in the same SharedPreferences file that UserPreference
 * reads. keyOf picks each item's key: the message id, the coupon num or the gift id.
 * shouldShowGiftBag then checks whether the "giftSet" key was ever written.
 */
package com.ld.sdk.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;

import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.entry.account.CouponItem;
import com.ld.sdk.account.entry.info.AccountMsgInfo;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataUtil {
    public static int getVersionCode(Context context, String packageName) {
        try {
            // A package that is not installed throws NameNotFoundException, which is returned as
            // 0.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /** yyyyMMdd from an 18-digit ID number (its digits 7 to 14), else "". */
    public static String getBirthday(String cardId) {
        // Characters 7 to 14 (substring 6 to 14) of an 18-character number give its birth date.
        // Any other length or null gives "".
        return cardId != null && cardId.length() == 18 ? cardId.substring(6, 14) : "";
    }

    /** Keeps the first 3 and last 4 characters, e.g. "110***********1234". */
    public static String maskIdCard(String card) {
        // Null or text shorter than 8 characters is returned unchanged, since nothing would be
        // left to hide.
        if (card == null || card.length() < 8) return card;
        StringBuilder sb = new StringBuilder(card.substring(0, 3));
        // Everything between the first 3 and last 4 characters is starred, so 18 characters give
        // 11 stars.
        for (int i = 3; i < card.length() - 4; i++) sb.append('*');
        return sb.append(card.substring(card.length() - 4)).toString();
    }

    /** Adds the items' keys (message id, coupon num) to the set stored under key. */
    public static void markShown(Context context, List<?> list, String key) {
        // The result is built in a new set because the set returned by SharedPreferences must not
        // be changed in place.
        Set<String> set = new HashSet<>();
        Set<String> old = UserPreference.getUserPreference().getPrefStringSet(context, key);
        if (old != null) set.addAll(old);
        // Keys are unioned with earlier ones, so an item seen again adds nothing.
        for (Object o : list) set.add(keyOf(o));
        prefs(context).edit().putStringSet(key, set).apply();
    }

    /** Stores the keys of a list just shown (gift ids, coupon nums) under key, replacing the last. */
    public static void saveObject(Context context, Object obj, String key) {
        Set<String> set = new HashSet<>();
        // A non-list object stores an empty set. That still counts as stored for
        // shouldShowGiftBag, because only null means "never shown".
        if (obj instanceof List) for (Object o : (List<?>) obj) set.add(keyOf(o));
        prefs(context).edit().putStringSet(key, set).apply();
    }

    /** True until the gift list has been shown once on this device. */
    public static boolean shouldShowGiftBag(Context context) {
        return UserPreference.getUserPreference().getPrefStringSet(context, "giftSet") == null;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 7 dp at density 1.5 is 10.5, plus 0.5 gives 11
        // px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, so the app's
        // cache directory is used instead.
        if (dir == null) dir = new File(context.getCacheDir(), "download");
        // mkdirs returns false when the directory already exists, so its result is ignored.
        dir.mkdirs();
        return dir;
    }

    /** Type "2": url names an app package to launch; any other type: url opens in the browser. */
    public static void handlePushClick(Context context, String type, String url) {
        // A null or empty URL does nothing.
        if (url == null || url.length() == 0) return;
        try {
            Intent intent = "2".equals(type) ? context.getPackageManager().getLaunchIntentForPackage(url)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The package manager gives null when the named package has no launch intent, such as
            // when it is not installed, so nothing starts.
            if (intent == null) return;
            // NEW_TASK is needed when the context is not an activity, such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String keyOf(Object o) {
        if (o instanceof AccountMsgInfo) return String.valueOf(((AccountMsgInfo) o).id);
        if (o instanceof CouponItem) return String.valueOf(((CouponItem) o).num);
        if (o instanceof ReceivedlistBean) return String.valueOf(((ReceivedlistBean) o).id);
        // Other items fall back to String.valueOf, so their keys depend on their toString.
        return String.valueOf(o);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(UserPreference.NAME, Context.MODE_PRIVATE);
    }
}
