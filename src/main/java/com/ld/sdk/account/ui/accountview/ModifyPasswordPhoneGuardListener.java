/*
 * Gates a click in the modify-password view on the current session having a phone bound: with one,
 * the click goes on to the view's own listener, and with no session or no phone the view opens its
 * login activity instead.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.Session;

/**
 * 更改密码   未绑定手机提示
 */
class ModifyPasswordPhoneGuardListener implements View.OnClickListener {
	final Context context;
	final ModifyPasswordView modifyPasswordView;
	ModifyPasswordPhoneGuardListener(ModifyPasswordView v , Context context){
		this.modifyPasswordView = v;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		Session session = AccountApiImpl.getInstance().getCurSession();
		if (session!=null) {
			if (session.hasPhone) {
				modifyPasswordView.listener.onClick(v);
				return;
			}
		}
		modifyPasswordView.startLoginActivityByPageId(context);
	}
	
}
