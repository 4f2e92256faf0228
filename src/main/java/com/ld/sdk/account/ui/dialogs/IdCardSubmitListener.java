/*
 * Submit handler for IdCardVerifyDialog: reads the name and ID-card fields into a new AccountInfo,
 * marks the button as busy and sends the verifyIdCard request, with IdCardSubmitCallback handling
 * the reply. The fields are package-visible so that callback can reach the button, session and
 * owning dialog.
 */
package com.ld.sdk.account.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ld.sdk.account.AccountApiImpl;
import com.ld.sdk.account.entry.info.AccountInfo;
import com.ld.sdk.account.entry.info.Session;

class IdCardSubmitListener implements View.OnClickListener{
    final IdCardVerifyDialog owner;
    final EditText nameInput,idCardInput;
    final Button submitButton;
    final Session session;
    IdCardSubmitListener(IdCardVerifyDialog owner,EditText nameInput,EditText idCardInput,Button submitButton,Session session){
        this.owner = owner;
        this.nameInput = nameInput;
        this.idCardInput = idCardInput;
        this.submitButton = submitButton;
        this.session = session;
    }
    @Override
    public void onClick(View v) {
        // 验证进行中时忽略点击
        if (((Button) v).getText().toString().contains("验证中")) return;
        AccountInfo accountInfo = new AccountInfo();
        accountInfo.realName = nameInput.getText().toString();
        accountInfo.card = idCardInput.getText().toString();
        // This label is the text the guard above matches, so repeat clicks are ignored until
        // IdCardSubmitCallback resets it.
        submitButton.setText("验证中...");
        AccountApiImpl.getInstance().verifyIdCard(accountInfo, new IdCardSubmitCallback(this));
    }
}
