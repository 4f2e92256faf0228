/*
 * Handles the modify-password request result: on success a fresh View tagged 13000 is passed to
 * the view's listener, and in every case the server's message is shown as a toast.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;

import com.ld.sdk.account.ResultCode;
import com.ld.sdk.account.listener.RequestListener;
import com.ld.sdk.common.util.LdToastUitl;

/**
 * modify password callback
 */
class ModifyPasswordResultListener implements RequestListener {
	final Context context;
	final ModifyPasswordView modifyPasswordView;
	ModifyPasswordResultListener(ModifyPasswordView v , Context context){
		this.modifyPasswordView = v;
		this.context = context;
	}
	@Override
	public void callback(int responseCode, String responseMsg) {
		if(responseCode == ResultCode.Result_Success){
			View v = new View(context);
			v.setTag(13000);
			modifyPasswordView.listener.onClick(v);
		}
		LdToastUitl.ToastMessage(context, responseMsg);
	}
}
