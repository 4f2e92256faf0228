/*
 * Wraps a details reply whose data holds two lists of DetailsInfo rows: gamebilllist and
 * ldbitbilllist.
 */
package com.ld.sdk.account.api.result;

import com.ld.sdk.account.entry.info.DetailsInfo;

import java.util.List;

public class DetailsResult {
    public DataBean data;

    public static class DataBean {
        public List<DetailsInfo> gamebilllist;
        public List<DetailsInfo> ldbitbilllist;
    }
}
