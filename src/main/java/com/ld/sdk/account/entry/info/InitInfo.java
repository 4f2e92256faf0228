/*
 * Holds the appSecret value used for initialisation.
 */
package com.ld.sdk.account.entry.info;

public class InitInfo {
    public String appSecret;
}
