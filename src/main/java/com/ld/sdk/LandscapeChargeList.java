/*
 * List of pay type codes offered on a phone, in this order: 2 first, then 1.
 */
package com.ld.sdk;

import java.util.ArrayList;

/** Pay types on a phone: 2 Alipay and 1 WeChat, through their apps. */
class LandscapeChargeList extends ArrayList<Integer> {
    LandscapeChargeList() {
        add(2);
        add(1);
    }
}
