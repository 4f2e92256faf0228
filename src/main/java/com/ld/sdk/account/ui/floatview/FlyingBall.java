/*
 * A process-wide singleton that owns one ImageView and attaches it to the decor view of whichever
 * activity last called displayFull. init creates the view for an activity, and displayFull
 * re-creates it whenever the activity changes, then moves it into the new decor. disappear only
 * detaches the view, while destroy also drops it, so the next displayFull builds a fresh one. All
 * calls touch views, so they belong on the UI thread.
 */
package com.ld.sdk.account.ui.floatview;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.ResourceUtil;

/** The float ball: a small image over the game's activity (in its decor view); a tap opens the user center. */
public class FlyingBall implements View.OnClickListener {
    private static FlyingBall instance;
    private ImageView ball;

    public static synchronized FlyingBall getInstance() {
        if (instance == null) {
            instance = new FlyingBall();
        }
        return instance;
    }

    /**
     * An older ball is detached first, so replacing it never leaves a stale view in a previous
     * activity's window.
     */
    public void init(Activity activity) {
        disappear();
        ball = new ImageView(activity);
        ball.setImageResource(ResourceUtil.getIdentifier(activity, "drawable", "ld_float_ball"));
        ball.setOnClickListener(this);
    }

    /** Shows the ball at the left edge of the activity, moving it there from an older one. */
    public void displayFull(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        // The view is rebuilt when the ball was built for a different activity, because a view
        // must not be shown in another activity's window.
        if (ball == null || ball.getContext() != activity) init(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // This guard makes repeated calls cheap: the ball is only re-added when it is not already
        // in this decor.
        if (ball.getParent() != decor) {
            disappear();
            // At a density of 2.0, 48 dp gives 96 px, so the ball is 96 x 96 px, centred
            // vertically at the start edge.
            int size = DataUtil.dp2px(activity, 48);
            decor.addView(ball, new FrameLayout.LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }

    public void disappear() {
        if (ball != null && ball.getParent() != null) {
            ((ViewGroup) ball.getParent()).removeView(ball);
        }
    }

    public void destroy() {
        disappear();
        // Dropping the reference releases the activity the view holds. A later displayFull starts
        // over through init.
        ball = null;
    }

    @Override
    public void onClick(View v) {
        AccountManager.getInstance().showUserCenterPopup(0);
    }
}
