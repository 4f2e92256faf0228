/*
 * Nests the gift-package row type inside DataBean. PackageCallback delivers lists of
 * ReceivedlistBean rows, and GiftBagAccountView lists them, claims them by id and shows their
 * texts.
 */
package com.ld.sdk.account.api.result;

public class PackageResultInfo {
    public static class DataBean {
        /** One gift package. */
        public static class ReceivedlistBean {
            public int id;
            public String packageName;
            public String packageDesc;
            public String packageContent;
            public String packageFunction;
            public String packageSltUrl;
            public int unusedAmount;
        }
    }
}
