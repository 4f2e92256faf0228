/*
 * Static helpers for the login screens: toasts, the verify-code button countdown, and follow-up
 * actions chosen by result code. Follow-ups fire by building a throwaway View with a numeric tag
 * and calling performClick, so the caller's OnClickListener must branch on that tag.
 * countdownSeconds is a single static counter shared with CountdownTask, so all buttons share it.
 */
package com.ld.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.common.util.LdToastUitl;

public class LoginUiHelper {
    /**
     * Seconds left. CountdownTask decrements it and sets it back to 60 once it reaches zero or
     * below.
     */
    static int countdownSeconds = 60;

    public static void showToast(Activity activity, String message) {
        if (message != null) {
            LdToastUitl.ToastMessage(activity, message);
        }
    }

    public static void showToastAndStartCountdown(Activity activity, String message, final TextView textView) {
        showToast(activity, message);
        startCountdown(textView);
    }

    public static void resetCountdown() {
        // Setting 0 makes the next CountdownTask tick reach -1, which restores the button and ends
        // the loop.
        countdownSeconds = 0;
    }

    public static void startCountdown(final TextView textView) {
        countdownSeconds = 60;
        // The button stays disabled until CountdownTask restores it, blocking repeat requests
        // during the countdown.
        textView.setTextColor(Color.parseColor("#a9aba9"));
        textView.setClickable(false);
        textView.setText("已发送 (" + countdownSeconds + "s)");
        textView.postDelayed(new CountdownTask(textView), 1000L);
    }

    public static void handleCodeWithClick(int code, Activity activity, String message, View.OnClickListener onClickListener) {
        // Only code 1 fires the click with tag 106. Every other code, 3 and 4 included, toasts and
        // closes the login screen.
        if (code == 3 || code == 4) {
            showToastAndCloseLogin(activity, message);
        } else if (code == 1) {
            View view = new View(activity);
            view.setTag(106);
            view.setOnClickListener(onClickListener);
            view.performClick();
        } else {
            showToastAndCloseLogin(activity, message);
        }
    }

    public static void showToastAndCloseLogin(Activity activity, String message) {
        if (message != null) {
            LdToastUitl.ToastMessage(activity, message);
        }
        // Only a LoginActivity host is finished; any other activity just gets the toast.
        if (activity instanceof LoginActivity) {
            activity.finish();
        }
    }

    /**
     * Returns true only for Result_Success; a failure shows the message and returns false.
     */
    public static boolean checkResultShowError(Activity activity, int code, String message) {
        if (code != ResultCode.Result_Success) {
            showToast(activity, message);
            return false;
        }
        return true;
    }

    public static void showMessage(Activity activity, String message) {
        showToast(activity, message);
    }

    public static boolean showErrorAndOpenLogin(Activity activity, int code, String message) {
        showToast(activity, message);
        // Returns true whatever the code; the code itself goes on to LoginActivity.handleResult.
        LoginActivity.handleResult(activity, code, message);
        return true;
    }

    public static boolean checkResultWithClick(Activity activity, int code, String message, View.OnClickListener onClickListener) {
        if (code != ResultCode.Result_Success) {
            showToast(activity, message);
            return false;
        }
        // On success the listener is fired with a view tagged 42.
        View view = new View(activity);
        view.setTag(42);
        view.setOnClickListener(onClickListener);
        view.performClick();
        return true;
    }
}
