/*
 * Shows the wallet page: ldbit balance, coupon count, and entries that hand their clicks, tagged
 * with numeric ids, to a listener given by the caller. The balance is requested by registering
 * ldBitListener with AccountManager in updateData, which runs at the end of initView, and arrives
 * through its ldBit callback; the coupon count is set from outside through setCouponsNumber.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.account.ui.dialogs.LdBitDescriptionDialog;
import com.ld.sdk.common.util.ResourceUtil;

/**
 * 钱包(雷币，礼券，充值记录，VIP等级)
 *
 */
public class MoneyBagView extends BaseAccountView{
	TextView ldBit_number;
	private TextView coupons_number_tv;
	   private LdBitListener ldBitListener = new LdBitListener() {
		
		@Override
		public void ldBit(int responseCode, String responseMsg, String ldbit,
				String againLoginTimes, String onceAgainLoginMsg,
				int daysOfAgentLevel, String fristFillLdBit) {
			// Only success (1000) updates the label; a null amount is shown as "0 雷币".
			if (responseCode == ResultCode.Result_Success) {
				ldBit_number.setText(ldbit != null ? ldbit + " 雷币" : "0 雷币");
			}
		}
	};
	public MoneyBagView(Activity activity,OnClickListener listener) {
		super(activity);
		initView(activity,listener);
	}

	public void initView(final Activity activity,OnClickListener listener) {
		View v_layout = LayoutInflater.from(activity).inflate(getResources().getIdentifier("ld_money_bag_layout", "layout", activity.getPackageName()), this);
		View ldbit_charge_layout = v_layout.findViewById(getResources().getIdentifier("ldbit_charge_layout", "id", activity.getPackageName()));
		// Each entry's tag goes with the clicked view to the caller's listener, so the listener
		// can tell the entries apart; the details entry uses the same 22000 tag as the recharge
		// page's details link.
		ldbit_charge_layout.setTag(20000);
		ldbit_charge_layout.setOnClickListener(listener);
		View vip_Layout = v_layout.findViewById(getResources().getIdentifier("vip_layout", "id", activity.getPackageName()));
		vip_Layout.setTag(19000);
		vip_Layout.setOnClickListener(listener);

		ldBit_number = (TextView) ResourceUtil.findView(activity, "ldBit_number", v_layout);

		ImageView ldbit_deskripsi_icon = (ImageView) ResourceUtil.findView(activity, "ld_ldbit_deskripsi_icon", v_layout);
		ldbit_deskripsi_icon.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Constructing the dialog is all the tap does; no reference to it is kept.
				new LdBitDescriptionDialog(activity);
			}
		});
		
		View coupons_layout = v_layout.findViewById(getResources().getIdentifier("coupons_layout", "id", activity.getPackageName()));
		coupons_layout.setTag(7000);
		coupons_layout.setOnClickListener(listener);
		View charge_record_layout = v_layout.findViewById(getResources().getIdentifier("charge_record_layout", "id", activity.getPackageName()));
		charge_record_layout.setTag(6000);
		charge_record_layout.setOnClickListener(listener);
		View ldbit_details_layout = v_layout.findViewById(getResources().getIdentifier("ldbit_details_layout", "id", activity.getPackageName()));
		ldbit_details_layout.setTag(22000);
		ldbit_details_layout.setOnClickListener(listener);

		coupons_number_tv = (TextView) ResourceUtil.findView(activity, "coupons_number_tv", v_layout);
		// Runs after ldBit_number is found, since the balance callback writes to it.
		updateData();
	}

	@Override
	public String getTitle() {
		return "钱包";
	}
	
	public void updateData(){
		AccountManager.getInstance().addLdBitListener(ldBitListener);//请求刷新雷币
	}
	
	@Override
	public void resetView() {
		
	}

	public void setCouponsNumber(int number){
		// A count of 0 returns early, leaving whatever text the label already had, from the layout
		// or an earlier nonzero call.
		if (number == 0) return;
		coupons_number_tv.setText(number + " 张");
	}
}
