/*
 * Names the two flows a verification code can be requested for: password recovery and phone
 * unbinding.
 */
package com.ld.sdk.account.entry;

public enum VerifyCodeType {
    TYPE_FIND_PASSWORD_CODE, TYPE_UNBIND_PHONE_CODE
}
