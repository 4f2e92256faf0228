// Stand-in for the host framework's logger (the host is not in this repo).
package com.dalan.union.dl_common.utils;

public class LogUtil {
    public static void d(String msg) {
        System.out.println("[host] " + msg);
    }
}
