/*
 * Forwards a click on the submit control to ModifyPasswordView.onModifyPassword, passing the
 * context given at construction rather than the clicked view.
 */
package com.ld.sdk.account.ui.accountview;

import android.content.Context;
import android.view.View;

/**
 * Submits the modify-password form.
 */
class ModifyPasswordSubmitListener implements View.OnClickListener {
	final Context context;
	final ModifyPasswordView modifyPasswordView;
	ModifyPasswordSubmitListener(ModifyPasswordView v , Context context){
		this.modifyPasswordView = v;
		this.context = context;
	}
	@Override
	public void onClick(View v) {
		modifyPasswordView.onModifyPassword(context);
	}

}
