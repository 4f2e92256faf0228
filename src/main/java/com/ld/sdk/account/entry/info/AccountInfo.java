/*
 * Plain holder filled anew for each call. Each account request reads only the fields it needs and
 * leaves the rest null; ModifyPasswordView, for example, fills only password and newPassword.
 */
package com.ld.sdk.account.entry.info;

/** Arguments of the account calls (register, phone, password, real name). */
public class AccountInfo {
    public String phone;
    public String newPhone;
    public String password;
    /** modifyPwdByOldPwd: the new password (password holds the old one). */
    public String newPassword;
    public String verifyCode;
    public String realName;
    public String card;
    public String nickName;
}
