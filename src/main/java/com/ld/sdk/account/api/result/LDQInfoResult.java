/*
 * Reply fields: the result code, the download URL, an update flag and a version code.
 */
package com.ld.sdk.account.api.result;

/** Info on the external login app; code 1 is success. */
public class LDQInfoResult {
    public int code;
    public String download_url;
    public int isUpdate;
    public int version_code;
}
