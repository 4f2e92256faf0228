/*
 * VIP reply; VipAccountView takes the entry with the highest vipLevel in vipup for its title,
 * image and privileges.
 */
package com.ld.sdk.account.entry.info;

import java.util.List;

public class VipInfo {
    /** Levels the user has just reached. */
    public List<VipupBean> vipup;

    public static class VipupBean {
        public int vipLevel;
        public String vipTitle;
        public String vipImgUrl;
    }
}
