/*
 * Renders GiftBagAccountView's gift packages as list rows and picks each row's button action.
 * getView reuses rows through a GiftBagViewHolder stored as the view tag, fills in the icon and
 * texts, and then chooses one of three button states: copy for a package already received,
 * disabled when none are left, or claim otherwise. Claim and copy clicks go to
 * GiftBagReceiveClickListener and GiftBagCopyClickListener, which reach the owning view through
 * this adapter's owner field.
 */
package com.ld.sdk.account.ui.accountview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.result.PackageResultInfo.DataBean.ReceivedlistBean;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.common.util.DataUtil;
import com.ld.sdk.common.util.ResourceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

class GiftBagAdapter extends BaseAdapter {
  final GiftBagAccountView owner;
  /**
   * Holds the list passed to the constructor; the adapter reads it but never changes it.
   */
  private List<ReceivedlistBean> itemList;
  /**
   * Fallback icon for rows without an image URL, looked up once in the constructor rather than for
   * every row.
   */
  private Drawable appIconDrawable;

  @Override
  public View getView(int position, View conView, ViewGroup parent) {
    GiftBagViewHolder holder;
    if (conView == null) {
      conView =
          (LayoutInflater.from(owner.mContext))
              .inflate(ResourceUtil.getResourceId(owner.mContext, "layout", "ld_account_giftbag_item"), null);

      holder = new GiftBagViewHolder(this, conView);
      conView.setTag(holder);
    } else {
      holder = (GiftBagViewHolder) conView.getTag();
    }

    // extra bottom padding on the last item
    conView.setPadding(
        0, 0, 0, position == itemList.size() - 1 ? DataUtil.dip2px(owner.mContext, 30.0f) : 0);

    // A position past the end of the list returns the row without filling it.
    if (itemList == null || position >= itemList.size()) {
      return conView;
    }
    // Any exception while filling a row is printed, and the row is still returned, possibly only
    // partly filled.
    try {
      ReceivedlistBean item = itemList.get(position);

      if (item.packageSltUrl != null) {
        ImageLoader.getInstance().displayImage(item.packageSltUrl, holder.iconView);
      } else {
        holder.iconView.setImageDrawable(appIconDrawable);
      }

      holder.nameView.setText(item.packageName);
      holder.numberView.setText("兑换期限: " + item.packageDesc);
      String contentText = item.packageContent;
      // Content is forced to end with CRLF, so "abc" becomes "abc\r\n" while text already ending
      // that way is left as is. Null content shows only the label.
      if (contentText != null) {
        if (!contentText.endsWith("\r\n")) {
          contentText += "\r\n";
        }
        holder.package_content.setText("礼包内容：" + contentText);
      } else {
        holder.package_content.setText("礼包内容：");
      }
      holder.package_receive_mode.setText("领取方式：" + item.packageFunction);
      owner.setSearchResultTextColor(holder.package_content);
      owner.setSearchResultTextColor(holder.package_receive_mode);
      // A recycled row may have been disabled for a sold-out item, so enabling is reset before the
      // state check. Received state is tested first, so a received package shows copy even when
      // its unusedAmount is 0.
      holder.copyView.setEnabled(true);
      if (AccountApiImpl.getInstance().isReceivePackage(item.id)) {
        setOnClickListener(holder, "复制", item);
      } else if (item.unusedAmount == 0) {
        holder.copyView.setEnabled(false);
        holder.copyView.setText("已领完");
      } else {
        setOnClickListener(holder, "领取", item);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return conView;
  }

  public GiftBagAdapter(GiftBagAccountView owner, List itemList) {
    super();
    this.owner = owner;

    this.itemList = itemList;
    appIconDrawable =
        GiftBagAccountView.getAppIcon(
            owner.getContext(), owner.getContext().getPackageName());
  }

  /**
   * Styles the button by its label. The claim label gets the solid background, dark text and, only
   * with a non-empty session id, a receive listener. Any other label gets the outline background,
   * its own text colour and a copy listener. Exceptions are printed and leave the button as far as
   * it got.
   */
  private void setOnClickListener(GiftBagViewHolder holder, String str, ReceivedlistBean item) {
    try {
      holder.copyView.setText(str);
      if (str.equals("领取")) {
        holder.copyView.setBackgroundResource(
            ResourceUtil.getResourceId(owner.mContext, "drawable", "ld_button_yellow_corners_bg"));
        holder.copyView.setTextColor(Color.parseColor("#000000"));
        holder.copyView.setOnClickListener(null); // a recycled row's listener is another item's
        Session session = AccountManager.getInstance().getCurrentSession();
        // receiving requires a logged-in session
        if (session.sessionId == null || session.sessionId.equals("")) {
          // Without a session the button is styled for claiming but has no listener.
          return;
        }
        // The listener captures this item and holder, and the next getView for a recycled row
        // replaces it.
        holder.copyView.setOnClickListener(new GiftBagReceiveClickListener(this, item, holder));
        return;
      }
      holder.copyView.setBackgroundResource(
          ResourceUtil.getResourceId(owner.mContext, "drawable", "ld_button_yellow_no_solid_bg"));
      holder.copyView.setTextColor(Color.parseColor("#FFD521"));
      holder.copyView.setOnClickListener(new GiftBagCopyClickListener(this, item));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getCount() {
    // A null list counts as empty.
    return (itemList != null) ? itemList.size() : 0;
  }

  @Override
  public Object getItem(int position) {
    return itemList.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Row ids are positions, so they are not stable across data changes.
    return position;
  }
}
