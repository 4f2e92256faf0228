/*
 * Shows a grid of ldbit recharge packages plus a custom-amount slot, tracks which one is selected,
 * and starts a payment for it. Construction inflates the layout, builds an empty adapter, fills it
 * through updateLdBitInfo, and registers ldBitListener with AccountManager. Each successful
 * balance report updates the balance label, the first-charge value and the package list. The
 * charge button reads the selection from the adapter through getChargeMoney, validates it, and
 * hands an LdPayInfo to LdSdkManger.showLdPayment, whose success callback raises the shown balance
 * locally. The adapter reads isFirstChargeLdBit from this view to label the first-charge row.
 */
package com.ld.sdk.account.ui.accountview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ld.sdk.AccountManager;
import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdSdkManger;
import com.ld.sdk.analytics.FloatWindowTracker;
import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.api.PayCallback;
import com.ld.sdk.account.entry.info.Session;
import com.ld.sdk.account.listener.LdBitListener;
import com.ld.sdk.common.util.LdToastUitl;
import com.ld.sdk.common.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

public class LDBitChargeView extends BaseAccountView {
	private ImageView first_charge_icon;
	TextView remaining_sum_tx;
	Activity context;
	private LDBitAdapter ldBitAdapter;
	/**
	 * Server-given ldbit amount of the first-charge package; empty or "0" means no first-charge
	 * row is offered.
	 */
	String isFirstChargeLdBit = "";
	/**
	 * Balance last reported by the server, raised locally after each successful payment.
	 */
	int mCurrentLdbitnum;
	private LdBitListener ldBitListener = new LdBitListener() {
		
		@Override
		public void ldBit(int responseCode, String responseMsg, String ldbit,
				String againLoginTimes, String onceAgainLoginMsg,
				int daysOfAgentLevel, String fristFillLdBit) {
			if (responseCode == ResultCode.Result_Success) {
				          try {
				        	  // Parsing comes first, so a non-numeric balance throws before the
				        	  // label, the first-charge value or the list are touched.
				        	  mCurrentLdbitnum = Integer.parseInt(ldbit);
				        	  remaining_sum_tx.setText("雷币余额   "+ldbit);
				        	  isFirstChargeLdBit = fristFillLdBit;
				        	  // Rebuilding the list here adds or drops the first-charge row when
				        	  // the server's value changes, and the adapter shifts the selection
				        	  // to match.
				        	  updateLdBitInfo();
						} catch (Exception e) {
							e.printStackTrace();
						}
			}else {
				LdToastUitl.ToastMessage(context, responseMsg);
			}
		}
	};
	
	
	
	public LDBitChargeView(Activity activity,String isFirstChargeLdBit,OnClickListener listener) {
		super(activity);
		this.initView(activity,isFirstChargeLdBit, listener);
	}

	public void initView(final Activity context,String isFirstChargeLdBit,OnClickListener listener) {
		this.context = context;
		this.isFirstChargeLdBit = isFirstChargeLdBit;
		// Inflated with this view as root, so the layout's children become children of this view.
		View v_layout = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_ldbit_layout"), this);
		remaining_sum_tx = (TextView) ResourceUtil.findView(context, "remaining_sum_tx", v_layout);
		ResourceUtil.findView(context, "remaining_sum_desc", v_layout).setVisibility(View.GONE);
		first_charge_icon = (ImageView) ResourceUtil.findView(context, "first_charge_icon", v_layout);
		GridView gridView = (GridView) ResourceUtil.findView(context, "customize_money", v_layout);
		gridView.setNumColumns(2);
		// The adapter must exist and first_charge_icon must be found before updateLdBitInfo runs,
		// since that method sets the icon's visibility and only fills the list when ldBitAdapter
		// is non-null.
		ldBitAdapter = new LDBitAdapter(this, context, new ArrayList<String>());
		gridView.setAdapter(ldBitAdapter);
		updateLdBitInfo();
		Button charge = (Button) ResourceUtil.findView(context, "charge", v_layout);
		charge.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onCharge(context);
			}
		});
		TextView ldbit_details = (TextView) ResourceUtil.findView(context, "ldbit_details", v_layout);
		// The tag travels with the view to the caller's click listener; the view is hidden right
		// after, so it takes no taps until shown again.
		ldbit_details.setTag(22000);
		ldbit_details.setOnClickListener(listener);
		ldbit_details.setVisibility(View.INVISIBLE);
		FloatWindowTracker.getInstance().trackEvent(context,"悬浮窗-雷币充值");//点击跟踪
		// Registered last, so a balance report arriving through ldBitListener finds every view and
		// the adapter already in place.
		updateData();
		

	}
	@Override
	public String getTitle() {
		return "雷币充值";
	}
	public void updateData(){
		// The balance and first-charge value arrive later through the ldBit callback of the
		// registered listener.
		AccountManager.getInstance().addLdBitListener(ldBitListener);
	}
	@Override
	public void resetView() {
		
	}
	
	/**
	 * Each item is "ldbit,yuan". With isFirstChargeLdBit "1500", for example, the list is the
	 * 990/9.9 first-charge row, the five fixed packages and "0,0", seven items in all; with "" or
	 * "0" it has six. The "0,0" row is always last and is the custom-amount slot the adapter
	 * recognises by position.
	 */
	final void updateLdBitInfo(){
		List<String> items = new ArrayList<String>();
		if (!isFirstChargeLdBit.equals("") && !isFirstChargeLdBit.equals("0")) {
			items.add("990,9.9");
			first_charge_icon.setVisibility(View.VISIBLE);
		}else{
			first_charge_icon.setVisibility(View.GONE);
		}
		items.add("1000,10");
		items.add("10000,100");
		items.add("50000,500");
		items.add("100000,1000");
		items.add("200000,2000");
		items.add("0,0");
		if (ldBitAdapter !=null) {
			ldBitAdapter.update(items);
		}
	}
	
	/**
	 * Adapter for the package grid; checked holds the selected position or -1, and mViewHolder
	 * holds the custom-amount row's holder once that row has been selected, which afterTextChanged
	 * and getChargeMoney read.
	 */
	static class LDBitAdapter extends BaseAdapter implements OnFocusChangeListener{
            ViewHolder mViewHolder;
    		int checked = -1;
    		private Context context;
    		private List<String> list;
    		final LDBitChargeView chargeView;
    		private TextWatcher mTextWatcher = new TextWatcher() {
    			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before, int count) {
    				
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    				
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    				// Text typed after the " " set on focus, e.g. " 25", trims to "25" and shows
    				// "元" with "2500雷币" (yuan times 100); blank input clears both labels.
    				String content = s.toString();
    				if (content.trim().equals("")) {
    					mViewHolder.money.setText("");
    					mViewHolder.ldbit.setText("");
    				}else {
    					mViewHolder.money.setText("元");
    					long moneyLong = Long.parseLong(content.trim());
    					mViewHolder.ldbit.setText(moneyLong * 100+"雷币");
					}
    			}
    		};
    		public LDBitAdapter(LDBitChargeView chargeView,Context context,List list){
    			this.chargeView = chargeView;
        		this.list = list;
        		this.context = context;
        	}
        	
        	public void update(List<String> items){
        		// The first-charge row comes and goes at the front, so the selection moves with
        		// its item.
        		if (checked != -1) checked += items.size() - list.size();
        		this.list = items;
        		this.notifyDataSetChanged();
        	}

        	/**
        	 * Returns "" when nothing is chosen or the custom field is blank, "0" for a custom
        	 * amount of zero or less, and otherwise the ldbit count as a string: a package row
        	 * gives its first field, e.g. "10000", and a custom amount of 25 yuan gives "2500".
        	 */
        	public String getChargeMoney() {
        		if (checked==list.size()-1 && mViewHolder!=null) {
            		String money = mViewHolder.customize_et.getText().toString().trim();
            		if (money.equals("")) {
            			return "";
					}else {
						long mon = Long.parseLong(money);
						if (mon<=0) {
							return "0";
						}
						return (mon * 100)+"";
					}
				}else {
					if (checked==-1) {
	            		return "";
					}
					return list.get(checked).split(",")[0];
				}
        	}
        	
        	public void setChecked(int checked){
        		this.checked = checked;
        		notifyDataSetChanged();
        	}

        	public int getChecked(){
        		return checked;
        	}
        	/**
        	 * Binds a new or recycled cell for position: the background shows the selection, a tap
        	 * toggles it, and the labels come from the "ldbit,yuan" item.
        	 */
        	@Override
        	public View getView(final int position, View convertView,
        			ViewGroup parent) {
        		ViewHolder holder;
        		if (convertView == null ) {
        			convertView = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "layout", "ld_ldbit_item_layout"), null);
        			holder = new ViewHolder();
        			holder.ldbit = (TextView)ResourceUtil.findView(context, "ldbit_tx", convertView);
        			holder.money = (TextView)ResourceUtil.findView(context, "money_tx", convertView);
        			holder.customize_et = (EditText)ResourceUtil.findView(context, "customize_et", convertView);
        			holder.item_layout = (RelativeLayout)ResourceUtil.findView(context, "item_layout", convertView);
        			convertView.setTag(holder);
				}else {
					holder = (ViewHolder)convertView.getTag();
				}
                 
				if (checked==position) {
					holder.item_layout.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ld_ldbit_item_checked_bg"));
				}else {
					holder.item_layout.setBackgroundResource(ResourceUtil.getResourceId(context, "drawable", "ld_ldbit_item_check_bg"));
				}
				holder.item_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Tapping the selected cell clears the selection and tapping another
						// selects it; notifyDataSetChanged redraws every cell so the old one loses
						// its highlight.
						if (checked==position) {
							LDBitAdapter.this.checked = -1;
						}else {
							LDBitAdapter.this.checked = position;
						}
						notifyDataSetChanged();
					}
				});
				String[] items = list.get(position).split(",");
				// The first-charge row is recognised by its 9.9 yuan price and shows the server's
				// ldbit amount instead of its nominal 990.
				if (items[1].equals("9.9")) {
					holder.ldbit.setText(chargeView.isFirstChargeLdBit + "雷币");
				}else {
					holder.ldbit.setText(items[0] + "雷币");
				}
				// Colour, size, text and visibility are reset on every bind because a recycled
				// cell may still carry the custom row's state.
				holder.money.setTextColor(Color.parseColor("#949494"));
				int size = (int) context.getResources().getDimension(ResourceUtil.getResourceId(context, "dimen", "ld_dp_10"));
				holder.money.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
				holder.money.setText("（"+ items[1] +"元）");
				holder.customize_et.setVisibility(View.GONE);
				// Attached once per cell; onFocusChange adds or removes the shared text watcher.
				if (holder.customize_et.getOnFocusChangeListener()==null) {
					holder.customize_et.setOnFocusChangeListener(this);
				}
				holder.ldbit.setVisibility(View.VISIBLE);
				// The last row is the custom-amount slot: selected, it shows the edit field, asks
				// for focus and becomes mViewHolder; unselected, it clears the field and hides the
				// ldbit label.
				if (position==list.size()-1) {
					holder.money.setText("其它金额");//"其它金额"
                    if (checked==position) {
						holder.money.setTextColor(Color.parseColor("#949494"));
						holder.money.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
						holder.ldbit.setVisibility(View.VISIBLE);
						holder.ldbit.setText(" ");
						holder.money.setText(" ");
						holder.customize_et.setVisibility(View.VISIBLE);
						holder.customize_et.requestFocus();
						mViewHolder = holder;
					}else {
						holder.money.setTextColor(Color.parseColor("#333333"));
						size = (int) context.getResources().getDimension(ResourceUtil.getResourceId(context, "dimen", "ld_dp_13"));
						holder.money.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
						holder.customize_et.setText("");
						holder.ldbit.setVisibility(View.GONE);
					}
				}
				
        		
        		return convertView;
        	}

        	@Override
        	public int getCount() {
        		return list.size();
        	}

        	@Override
        	public Object getItem(int position) {
        		return list.get(position);
        	}

        	@Override
        	public long getItemId(int position) {
        		return position;
        	}

			/**
			 * The watcher is attached only while a field has focus, so edits drive the labels of
			 * mViewHolder alone. The " " is set before the watcher is added, so setting it does
			 * not run afterTextChanged.
			 */
			@Override
			public void onFocusChange(final View view, boolean hasFocus) {
				final EditText text = (EditText)view;
				final InputMethodManager inputManager;
				if (hasFocus) {
					text.setText(" ");
					inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    		    if (inputManager != null) {
	    				inputManager.showSoftInput(text, 0);
	    			}
					// show the soft keyboard again once the field has settled
					text.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if (inputManager != null) {
			    				inputManager.showSoftInput(text, 0);
			    			}
						}
					}, 1000);
					text.addTextChangedListener(mTextWatcher);
				}else {
					text.removeTextChangedListener(mTextWatcher);
				}
			}

			class ViewHolder {
				TextView ldbit;
				TextView money;
				EditText customize_et;
				RelativeLayout item_layout;
			}
		
		}
	
	/**
	 * Checks run in order: adapter present, a choice made, an amount above zero, a logged-in
	 * session; each failure shows a toast and stops before any payment starts.
	 */
	final void onCharge(Activity activity){
		if (ldBitAdapter==null) {
			LdToastUitl.ToastMessage(activity, "数据错误");
			return;
		}
		String money = ldBitAdapter.getChargeMoney();
		if (money.equals("")) {
			LdToastUitl.ToastMessage(activity, "请选择充值雷币数量");
			return;
		}
		if (money.equals("0")) {
			LdToastUitl.ToastMessage(activity, "请输入大于0的整数金额");
			return;
		}
		final AccountManager accountManager = AccountManager.getInstance();
		Session session = accountManager.getCurrentSession();
		if (session==null) {
			LdToastUitl.ToastMessage(activity, "登录信息错误");
			return;
		}
		String client = AccountApiImpl.getInstance().getChannelId();
		String appSubId = AccountApiImpl.getInstance().getSunChannelId();
		String userName = session.userName;
		String sessionId = session.sessionId;
		
		final LdPayInfo info = new LdPayInfo();
		info.orderId = "88888888";
		info.amount = money;
		info.productId = "12";
		info.productDesc = "充值雷币";
		// Only the seven-item list contains the first-charge row, so a count of seven or more with
		// "990" picks the first-charge product name, which the success callback also checks.
		if (ldBitAdapter.getCount() >=7 && money.equals("990")) {
			info.productName = "首充得"+ isFirstChargeLdBit +"雷币";
		}else {
			info.productName = "充值"+ money +"雷币";
		}
		info.roleId = "-1";
		info.roleName = "雷电圈";
		info.serverId = "23";
		info.serverName = "阿里云";
		
				LdSdkManger.showLdPayment(accountManager.getActivity(), "10086", client, appSubId, "YOUR_APP_KEY", userName, sessionId, info, new PayCallback() {
					
					@Override
					public void callback(int resultCode, String orderNo, String msg,String transKey,
							String detail) {
						// Only resultCode 0 changes the label; any other result leaves the shown
						// balance as it was.
						if (resultCode==0) {
							//支付成功
							try {
								// The balance is raised locally by the purchased ldbit amount (the
								// server-given one for the first-charge package). A parse failure
								// leaves the label as it was.
								mCurrentLdbitnum = mCurrentLdbitnum + Integer.parseInt(info.productName.startsWith("首充") ? isFirstChargeLdBit : info.amount);
								remaining_sum_tx.setText("雷币余额   "+mCurrentLdbitnum);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}
	
}
