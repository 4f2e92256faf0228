/*
 * Runnable that ticks the verify-code button countdown once a second, using
 * LoginUiHelper.countdownSeconds as shared state.
 */
package com.ld.sdk;

import android.graphics.Color;
import android.widget.TextView;

final class CountdownTask implements Runnable {
    final TextView view;

    CountdownTask(TextView textView) {
        this.view = textView;
    }

    @Override
    public void run() {
        LoginUiHelper.countdownSeconds--;
        // Reaching zero or below restores the button and stops rescheduling. This includes the -1
        // reached after resetCountdown. The counter is set back to 60 for the next run.
        if (LoginUiHelper.countdownSeconds <= 0) {
            LoginUiHelper.countdownSeconds = 60;
            this.view.setText("获取验证码");
            this.view.setClickable(true);
            this.view.setTextColor(Color.parseColor("#FFB31A"));
            return;
        }
        this.view.setText("已发送 (" + LoginUiHelper.countdownSeconds + "s)");
        // Reposts itself each second, e.g. 59, 58, and so on down to 1; the tag mirrors the value
        // shown.
        this.view.postDelayed(this, 1000L);
        this.view.setTag(Integer.valueOf(LoginUiHelper.countdownSeconds));
    }
}
