package com.ld.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.common.util.LdToastUitl;

public class LoginUiHelper {
    static int countdownSeconds = 60;

    public static void showToast(Activity activity, String str) {
        if (str != null) {
            LdToastUitl.ToastMessage(activity, str);
        }
    }

    public static void showToastAndStartCountdown(Activity activity, String str, final TextView textView) {
        showToast(activity, str);
        startCountdown(textView);
    }

    public static void resetCountdown() {
        countdownSeconds = 0;
    }

    public static void startCountdown(final TextView textView) {
        countdownSeconds = 60;
        textView.setTextColor(Color.parseColor("#a9aba9"));
        textView.setClickable(false);
        textView.setText("已发送 (" + countdownSeconds + "s)");
        textView.postDelayed(new CountdownTask(textView), 1000L);
    }

    public static void handleCodeWithClick(int i, Activity activity, String str, View.OnClickListener onClickListener) {
        if (i == 3 || i == 4) {
            showToastAndCloseLogin(activity, str);
        } else if (i == 1) {
            View view = new View(activity);
            view.setTag(106);
            view.setOnClickListener(onClickListener);
            view.performClick();
        } else {
            showToastAndCloseLogin(activity, str);
        }
    }

    public static void showToastAndCloseLogin(Activity activity, String str) {
        if (str != null) {
            LdToastUitl.ToastMessage(activity, str);
        }
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    public static boolean checkResultShowError(Activity activity, int i, String str) {
        if (i != 1000) {
            showToast(activity, str);
            return false;
        }
        return true;
    }

    public static void showMessage(Activity activity, String str) {
        showToast(activity, str);
    }

    public static boolean showErrorAndOpenLogin(Activity activity, int i, String str) {
        showToast(activity, str);
        LoginActivity.handleResult(activity, i, str);
        return true;
    }

    public static boolean checkResultWithClick(Activity activity, int i, String str, View.OnClickListener onClickListener) {
        if (i != 1000) {
            showToast(activity, str);
            return false;
        }
        View view = new View(activity);
        view.setTag(42);
        view.setOnClickListener(onClickListener);
        view.performClick();
        return true;
    }
}
