/*
 * Lists the game's gift packages in the plain list layout and lets the user claim them. resetView
 * asks AccountApiImpl for the packages, passing a callback that holds this view and the handler.
 * Row code reaches mContext, receiveGift and setSearchResultTextColor through the adapter's owner.
 * A claim runs through receiveGift, and verifyPhone offers the bind-phone step.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.common.util.ResourceUtil;

/** Gift packages of the game: list, claim, copy the claimed code. */
public class GiftBagAccountView extends BaseAccountView {
    Context mContext;
    View bkEmptyView;
    ListView recyclerView;
    /**
     * Not assigned in this class; GiftBagViewHolder gets the context through the adapter's owner.
     */
    GiftBagAdapter mGiftBagAdapter;
    private final Handler handler;

    public GiftBagAccountView(Context context, Handler handler) {
        super(context);
        this.mContext = context;
        this.handler = handler;
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getIdentifier(context, "layout", "ld_account_list_layout"), this);
        bkEmptyView = ResourceUtil.findViewByName(context, "bkEmptyView", view);
        recyclerView = (ListView) ResourceUtil.findViewByName(context, "recyclerView", view);
        resetView();
    }

    @Override
    public void resetView() {
        AccountApiImpl.getInstance().getPackageData(new GiftBagPackageCallback(this, handler));
    }

    @Override
    public String getTitle() {
        return "礼包";
    }

    void receiveGift(ReceivedlistBean item, Button button) {
        // The label changes at once; the receive callback is given this button and item and
        // handles the result.
        button.setText("领取中...");
        AccountApiImpl api = AccountApiImpl.getInstance();
        // The package id is sent as a string, so id 42 becomes 42. The game id and user id come
        // from the same AccountApiImpl instance.
        api.receiveGift(api.getGameId(), item.id + "", api.getUserId(), new GiftBagReceiveCallback(this, button, item));
    }

    /** The server asks for a bound phone before this claim: offer the bind-phone page. */
    void verifyPhone(ReceivedlistBean item) {
        final GiftBagBindPhoneCallback callback = new GiftBagBindPhoneCallback(this);
        new AlertDialog.Builder(mContext).setMessage("领取“" + item.packageName + "”需要先绑定手机")
                .setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Forwards the choice as confirmed, with code 3 and no message or gift
                        // code. The cancel button has no listener and only closes the dialog.
                        callback.callback(true, 3, null, null);
                    }
                }).setNegativeButton("取消", null).show();
    }

    static Drawable getAppIcon(Context context, String packageName) {
        try {
            // Any failure, such as the package not being installed, returns null, so callers must
            // handle a missing icon.
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return null;
        }
    }

    /** Greys the label part ("xx：") of a row text. */
    void setSearchResultTextColor(TextView textView) {
        String text = textView.getText().toString();
        // Looks for the full-width colon. If the colon sits at index 4, for example, characters 0
        // to 4 are greyed, the colon included.
        int end = text.indexOf('：');
        // Text without that colon is left unchanged.
        if (end < 0) return;
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#949494")), 0, end + 1, 0);
        textView.setText(span);
    }
}
