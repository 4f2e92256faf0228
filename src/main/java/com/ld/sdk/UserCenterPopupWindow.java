/*
 * Full-screen translucent dialog that hosts the user center. The constructor builds the panel,
 * wires the close, back and grid clicks to listener classes, shows itself, and queues the opening
 * page on mHandler. Pages are BaseAccountView instances kept in a list used as a stack:
 * pushView2Stack and popViewFromStack change it, and showTop puts the top page into the content
 * area, sets the title and shows back only when there is a page below. Most pages are created once
 * and cached in fields, so they keep their state between visits. Closing slides the panel out when
 * it is settled.
 */
package com.ld.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.ui.accountview.AccountManagerView;
import com.ld.sdk.account.ui.accountview.AccountMsgView;
import com.ld.sdk.account.ui.accountview.BaseAccountView;
import com.ld.sdk.account.ui.accountview.CouponsAccountView;
import com.ld.sdk.account.ui.accountview.GiftBagAccountView;
import com.ld.sdk.account.ui.accountview.LDBitChargeView;
import com.ld.sdk.account.ui.accountview.ModifyPasswordView;
import com.ld.sdk.account.ui.accountview.MoneyBagView;
import com.ld.sdk.account.ui.accountview.OrdersAccountView;
import com.ld.sdk.account.ui.accountview.PhoneModifyPwdView;
import com.ld.sdk.account.ui.accountview.QQGroupPageView;
import com.ld.sdk.account.ui.accountview.UnbindPhoneView;
import com.ld.sdk.account.ui.accountview.VerifyIdCardView;
import com.ld.sdk.account.ui.accountview.VipAccountView;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user center: a panel sliding in from the left with two grids of pages and a stack of pages
 * (back pops one). It is also the click listener of its pages, which tell their action by an
 * Integer tag; page indexes given to intentPage are these tags (0: gift bag or money bag).
 */
public class UserCenterPopupWindow extends Dialog implements View.OnClickListener {
    final Activity mActivity;
    /**
     * Set from the caller; case 8000 clears it before dismissing.
     */
    boolean isShowFlyingBall;
    final PopupMessageHandler mHandler;
    View mUserCenterDialogLayout;
    /**
     * Cleared when a slide starts. dismiss animates the panel out only while this is true and
     * closes at once otherwise.
     */
    boolean isAnimationEnd;
    /**
     * Slide distance in pixels. Showing moves the panel from -width to 0, and hiding moves it
     * back.
     */
    int mPopupWindowWidth;
    GridView function_grid, msg_bill_qq_grid;
    UserCenterGridAdapter mFunctionGridAdapter, msgBillQQGridAdapter;
    /**
     * The last element is the page on screen. A page is in the list at most once, since
     * pushView2Stack removes it before adding.
     */
    private final List<BaseAccountView> stack = new ArrayList<>();
    private final ViewGroup content;
    private final TextView title;
    private final View back;
    /**
     * These page fields are filled lazily by the getters below and reused, so a page pushed again
     * is the same object with its state.
     */
    private GiftBagAccountView giftBagView;
    private CouponsAccountView couponsView;
    private LDBitChargeView ldBitChargeView;
    private VipAccountView vipView;
    private AccountManagerView accountManagerView;
    private AccountMsgView msgView;
    private OrdersAccountView ordersView;
    private QQGroupPageView qqGroupView;
    private MoneyBagView moneyBagView;

    public UserCenterPopupWindow(Activity activity, boolean isShowFlyingBall, int pageIndex) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.mActivity = activity;
        this.isShowFlyingBall = isShowFlyingBall;
        // Bound to the main looper, so page selection and anything the pages post through it run
        // on the UI thread.
        mHandler = new PopupMessageHandler(this, Looper.getMainLooper());
        View root = LayoutInflater.from(activity).inflate(ResourceUtil.getIdentifier(activity, "layout", "ld_user_center_layout"), null);
        setContentView(root);
        // A click that reaches the root closes the popup, as does the close button.
        root.setOnClickListener(new PopupCloseClickListener(this));
        mUserCenterDialogLayout = find(root, "user_center_dialog_layout");
        // The panel starts invisible; PopupLayoutListener is given the panel and the activity and
        // is called on global layout.
        mUserCenterDialogLayout.setVisibility(View.INVISIBLE);
        mUserCenterDialogLayout.getViewTreeObserver().addOnGlobalLayoutListener(new PopupLayoutListener(this, mUserCenterDialogLayout, activity));
        find(root, "user_center_close").setOnClickListener(new PopupCloseClickListener(this));
        back = find(root, "user_center_back");
        back.setOnClickListener(new PopupBackClickListener(this));
        title = (TextView) find(root, "user_center_title");
        content = (ViewGroup) find(root, "account_content");
        // With no session, the name field is set to an empty string.
        Session session = AccountManager.getInstance().getCurrentSession();
        ((TextView) find(root, "user_center_name")).setText(session != null ? session.userName : "");
        View moneyBag = find(root, "user_center_money_bag");
        // Tag 0 routes this view's click to the money bag case in onClick.
        moneyBag.setTag(0);
        moneyBag.setOnClickListener(this);
        function_grid = (GridView) find(root, "function_grid");
        // Cell order matters. setSelectStatus maps page indexes to these positions: 7000 to 1,
        // 20000 to 2, 19000 to 3, and 9000, 3000 and 12000 to 4.
        mFunctionGridAdapter = new UserCenterGridAdapter(activity, "礼包", "优惠券", "雷币充值", "会员", "账号");
        function_grid.setAdapter(mFunctionGridAdapter);
        function_grid.setOnItemClickListener(new FunctionGridItemClickListener(this));
        msg_bill_qq_grid = (GridView) find(root, "msg_bill_qq_grid");
        // setSelectStatus maps indexes 6000 and 22000 to position 1 of this grid.
        msgBillQQGridAdapter = new UserCenterGridAdapter(activity, "消息", "充值记录", "客服");
        msg_bill_qq_grid.setAdapter(msgBillQQGridAdapter);
        msg_bill_qq_grid.setOnItemClickListener(new MsgTabItemClickListener(this));
        setOnDismissListener(new FlyingBallDismissListener(this));
        // show comes before intentPage, and the page opens through a post, so the page is chosen
        // only after the dialog is showing.
        show();
        intentPage(pageIndex);
    }

    private View find(View root, String name) {
        return ResourceUtil.findViewByName(mActivity, name, root);
    }

    /** Opens the page of a page index (a tag, see onClick) on this popup. */
    public void intentPage(int pageIndex) {
        // TabSelectTask receives the popup and the index and runs later on the main looper, not
        // within this call.
        mHandler.post(new TabSelectTask(this, pageIndex));
    }

    @Override
    public void onClick(View view) {
        // A view with no tag or a non-Integer tag is ignored.
        if (!(view.getTag() instanceof Integer)) return;
        // Tags with no case fall to default and change nothing.
        switch ((Integer) view.getTag()) {
            case 0:
                pushView2Stack(getMoneyBagView());
                break;
            case 9000:
                pushView2Stack(new VerifyIdCardView(mActivity, this));
                break;
            case 3000:
                pushView2Stack(new UnbindPhoneView(mActivity, this));
                break;
            case 12000:
                // From one password page the link leads to the other one, in its place.
                BaseAccountView top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                // Trace: with ModifyPasswordView on top, it is removed and a PhoneModifyPwdView is
                // pushed. With PhoneModifyPwdView on top, or any other page, a new
                // ModifyPasswordView is pushed.
                if (top instanceof ModifyPasswordView || top instanceof PhoneModifyPwdView) {
                    stack.remove(top);
                }
                pushView2Stack(top instanceof ModifyPasswordView ? new PhoneModifyPwdView(mActivity, this) : new ModifyPasswordView(mActivity, this));
                break;
            case 8000:
                // Quit login: the game hears it as login callback code 2 (logout); no ball after.
                isShowFlyingBall = false;
                AccountApiImpl.getInstance().logoutPage(8000);
                // dismiss may only start the slide-out; the logout result below is dispatched
                // without waiting for the slide to end.
                dismiss();
                AccountManager.getInstance().dispatchLoginResult(2, "退出登录", null);
                break;
            case 20000:
                pushView2Stack(getLDBitCharge());
                break;
            case 19000:
                pushView2Stack(getVipPage());
                break;
            case 7000:
                pushView2Stack(getCouponsAccountView());
                break;
            case 6000:
                pushView2Stack(getOrdersAccountView());
                break;
            case 22000:
                pushView2Stack(getOrdersAccountView());
                // Tag 22000 opens the same cached orders page as 6000, with isLdBit(true) applied
                // after the push.
                ordersView.isLdBit(true);
                break;
            case 13000:
            case 55555:
                // Both tags go back one page; on the last page this closes the popup.
                popViewFromStack();
                break;
            default:
                break;
        }
    }

    /** Shows the page on top of the stack (moving it there if already in it). */
    void pushView2Stack(BaseAccountView view) {
        // Removing first keeps each page in the list once. For example, pushing A onto [A, B]
        // gives [B, A].
        stack.remove(view);
        stack.add(view);
        showTop();
    }

    /** Back to the page before, refreshed; with no page before, the popup closes. */
    void popViewFromStack() {
        // With one page or none there is nothing to go back to.
        if (stack.size() <= 1) {
            dismiss();
            return;
        }
        stack.remove(stack.size() - 1);
        // resetView is called on the page that comes back, before showTop attaches it again.
        stack.get(stack.size() - 1).resetView();
        showTop();
    }

    private void showTop() {
        // showTop is only reached after an add, or after a pop that left at least one page, so the
        // list is never empty here.
        BaseAccountView top = stack.get(stack.size() - 1);
        // Only the top page is attached; the pages below stay in the list but off screen.
        content.removeAllViews();
        content.addView(top);
        title.setText(top.getTitle());
        // INVISIBLE, rather than GONE, keeps the header layout the same when back is hidden.
        back.setVisibility(stack.size() > 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /** Highlights the grid cell of a page index. */
    void setSelectStatus(int pageIndex) {
        // -1 in either grid clears its highlight, so an index not listed below leaves both grids
        // unselected.
        int function = -1, msg = -1;
        switch (pageIndex) {
            case 0:
                // Index 0 highlights the first cell only when the gift bag page is on top. The
                // money bag also uses tag 0, and then the cell stays clear.
                function = !stack.isEmpty() && stack.get(stack.size() - 1) == giftBagView ? 0 : -1;
                break;
            case 7000:
                function = 1;
                break;
            case 20000:
                function = 2;
                break;
            case 19000:
                function = 3;
                break;
            case 9000:
            case 3000:
            case 12000:
                function = 4;
                break;
            case 6000:
            case 22000:
                msg = 1;
                break;
        }
        mFunctionGridAdapter.setSelectedPosition(function);
        msgBillQQGridAdapter.setSelectedPosition(msg);
    }

    void startPopWindowAnimation(boolean show, AnimationFinishCallback callback) {
        isAnimationEnd = false;
        // Showing slides from -width to 0 and hiding slides from 0 to -width. For example, with a
        // width of 600 the panel comes in from -600.
        TranslateAnimation animation = new TranslateAnimation(show ? -mPopupWindowWidth : 0, show ? 0 : -mPopupWindowWidth, 0, 0);
        animation.setDuration(250);
        // Fill-after is used only when hiding, so the panel stays off screen after sliding out
        // until the dialog closes.
        animation.setFillAfter(!show);
        // The listener receives the direction and the callback to run when the slide ends.
        animation.setAnimationListener(new PopupAnimationListener(this, show, callback));
        mUserCenterDialogLayout.startAnimation(animation);
    }

    /** Slides the panel out first when it is in place; otherwise closes at once. */
    @Override
    public void dismiss() {
        // When the dialog is not showing, the panel is still sliding, or the activity is
        // finishing, the dialog closes with no animation.
        if (isShowing() && isAnimationEnd && !mActivity.isFinishing()) {
            startPopWindowAnimation(false, new PopupAnimationDismissCallback(this));
        } else {
            superDismiss();
        }
    }

    void superDismiss() {
        // Bypasses the overridden dismiss, so an animation callback can close the dialog without
        // starting another slide.
        super.dismiss();
    }

    GiftBagAccountView getGiftBagAccountView() {
        // Pages built with mHandler post their work to the main looper through the popup's
        // handler.
        if (giftBagView == null) giftBagView = new GiftBagAccountView(mActivity, mHandler);
        return giftBagView;
    }

    CouponsAccountView getCouponsAccountView() {
        if (couponsView == null) couponsView = new CouponsAccountView(mActivity, mHandler);
        return couponsView;
    }

    LDBitChargeView getLDBitCharge() {
        if (ldBitChargeView == null) ldBitChargeView = new LDBitChargeView(mActivity, "", this);
        return ldBitChargeView;
    }

    VipAccountView getVipPage() {
        if (vipView == null) vipView = new VipAccountView(mActivity);
        return vipView;
    }

    AccountManagerView getAccountManagerView() {
        if (accountManagerView == null) accountManagerView = new AccountManagerView(mActivity, this);
        return accountManagerView;
    }

    AccountMsgView getMsgView() {
        if (msgView == null) msgView = new AccountMsgView(mActivity, mHandler);
        return msgView;
    }

    OrdersAccountView getOrdersAccountView() {
        if (ordersView == null) ordersView = new OrdersAccountView(mActivity, this);
        return ordersView;
    }

    QQGroupPageView getQqGroupPageView() {
        if (qqGroupView == null) qqGroupView = new QQGroupPageView(mActivity);
        return qqGroupView;
    }

    /** The money bag (balance, top-up, VIP, coupons with their count, records, ledger). */
    MoneyBagView getMoneyBagView() {
        if (moneyBagView == null) {
            moneyBagView = new MoneyBagView(mActivity, this);
            // The coupon count is fetched once, when the page is first created. A null result or
            // null list leaves the count unset.
            AccountApiImpl.getInstance().getMyCoupon(result -> {
                if (result != null && result.availablelist != null) moneyBagView.setCouponsNumber(result.availablelist.size());
            });
        }
        return moneyBagView;
    }
}
