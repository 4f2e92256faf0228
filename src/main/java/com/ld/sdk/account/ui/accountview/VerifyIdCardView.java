/*
 * Shows a real-name verification form of name and ID-card number, built from the current session.
 * When the session already holds a real name, both values are shown masked and read-only and the
 * submit button is hidden. Otherwise the button submits the typed values through verifyIdCard.
 * Result 1 clears the view and calls initView again so the stored values reappear masked, then
 * notifies the listener. With no session, only an error toast is shown.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

import java.net.URLDecoder;

public class VerifyIdCardView extends BaseAccountView {
    /**
     * Reassigned on every initView call, since a successful submission rebuilds the whole view.
     */
    EditText verify_id_card, verify_name;

    /**
     * May be null; the success path checks it before use.
     */
    View.OnClickListener clickListener;

    public VerifyIdCardView(Context context, View.OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initView(context);
    }

    /**
     * Called from the constructor and again after success; each call re-reads the current session,
     * so the rebuilt form shows whatever the session holds at that moment.
     */
    public void initView(final Context context) {
        {
            View view = LayoutInflater.from(context).inflate(
            getResources().getIdentifier("ld_account_verify_id_card", "layout", context.getPackageName()), this);
            verify_name = (EditText) view.findViewById(getResources().getIdentifier("verify_name", "id", context.getPackageName()));
            verify_id_card = (EditText) view.findViewById(getResources().getIdentifier("verify_id_card", "id", context.getPackageName()));
            final Button button = (Button) view.findViewById(getResources().getIdentifier("submit_verify_btn", "id", context.getPackageName()));
            Session session = AccountManager.getInstance().getCurrentSession();
            //已经提交过卡信息 直接显示出来
            if (session != null && session.realName != null && !session.realName.equals("")) {
                // The name is URL-decoded and then masked from index 1 to its end, so a
                // three-character name keeps only its first character followed by two stars.
                String name = URLDecoder.decode(session.realName);
                //修改相应位置显示为'*'
                replaceSymbol(verify_name, name, 1, name.length());
                // Keeps the first 3 and last 4 characters of the card id; an 18-character id
                // becomes 3 visible characters, 11 stars and 4 visible characters.
                replaceSymbol(verify_id_card, session.cardId, 3, session.cardId.length() - 4);
                button.setVisibility(GONE);
            } else {
                if (session != null) {
                    button.setVisibility(VISIBLE);
                    button.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Ignores taps while a request is in flight: the label is set to
                            // "验证中..." (verifying) below and restored to "确定" when the callback
                            // arrives.
                            if (((Button) view).getText().toString().contains("验证中")) {
                                return;
                            }
                            AccountInfo accountInfo = new AccountInfo();
                            accountInfo.realName = verify_name.getText().toString();
                            accountInfo.card = verify_id_card.getText().toString();
                            button.setText("验证中...");
                            AccountApiImpl.getInstance().verifyIdCard(accountInfo, new RequestListener() {
                                @Override
                                public void callback(int res, String msg) {
                                    // Restored before the result is examined, so every outcome
                                    // allows another submission.
                                    button.setText("确定");
                                    switch (res) {
                                        case 1:
                                            // Replaces the form with a view rebuilt from the
                                            // current session. The view tagged 55555 then tells
                                            // the listener verification succeeded.
                                            removeAllViews();
                                            initView(context);
                                            LdToastUitl.ToastMessage(context, "实名认证成功");
                                            if (clickListener != null){
                                                View view = new View(context);
                                                view.setTag(55555);
                                                clickListener.onClick(view);
                                            }
                                            break;
                                        case 2:
                                            // Result 2 only reports that verification is in
                                            // progress; the form stays editable.
                                            LdToastUitl.ToastMessage(context, "实名信息认证中...");
                                            break;
                                        default:
                                            LdToastUitl.ToastMessage(context, msg);
                                            break;
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // With no session the button is neither made visible nor given a listener.
                    LdToastUitl.ToastMessage(context, "登录信息异常");
                }
            }
        }
    }


    //隐藏卡信息为*
    private void replaceSymbol(EditText editText, String content, int start, int end) {
        // Builds end minus start stars and puts them over that range, then greys the field and
        // blocks focus. If the range does not fit, StringBuilder.replace throws; for a 5-character
        // card id, start 3 and end 1 fail this way. The catch then shows the content unmasked and
        // leaves the field's colour and focus unchanged.
        try {
            StringBuilder stars = new StringBuilder();
            for (int i = start; i < end; i++) {
                stars.append("*");
            }
            editText.setText(new StringBuilder(content).replace(start, end, stars.toString()));
            editText.setTextColor(Color.parseColor("#a2a2a2"));
            editText.setCursorVisible(false);  //设置输入框中的光标不可见
            editText.setFocusable(false);   //无焦点
            editText.setFocusableInTouchMode(false); //触摸时也得不到焦点
        } catch (Exception e) {
            editText.setText(content);
        }
    }

    @Override
    public String getTitle() {
        return "实名认证";
    }

    /**
     * Has no state to reset; the view changes only when initView rebuilds it.
     */
    @Override
    public void resetView() {

    }
}
