/*
 * Submit handler for the IdCardVerifyHelper dialog: copies the name and ID-card text into a new
 * AccountInfo, sets a busy label on the button and sends verifyIdCard with a VerifyResultListener
 * that gets the same AccountInfo for masking. Its fields are package-visible for that result
 * listener.
 */
package com.ld.sdk.account.ui.dialogs;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.api.VerifyIdCardListener;
import com.ld.sdk.account.entry.info.AccountInfo;

class VerifySubmitListener implements View.OnClickListener{

    final IdCardVerifyHelper owner;
    final EditText nameInput,idCardInput;
    final Button submitButton;
    final VerifyIdCardListener callback;

    final Activity activity;

    VerifySubmitListener(IdCardVerifyHelper owner,EditText nameInput,EditText idCardInput,Button submitButton,VerifyIdCardListener callback,Activity activity){
        this.owner = owner;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.submitButton = submitButton;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = nameInput.getText().toString();
        accountInfo.card = idCardInput.getText().toString();
        submitButton.setText("验证中..");
        // The reply arrives later; until then the button keeps the busy label, and
        // VerifyResultListener sets it to 确定 on every reply.
        AccountApiImpl.getInstance().verifyIdCard(accountInfo, new VerifyResultListener(this,accountInfo));
    }
}
