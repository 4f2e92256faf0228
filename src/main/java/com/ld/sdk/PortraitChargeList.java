/*
 * List of pay type codes for the emulator case, in this order: 4 first, then 3.
 */
package com.ld.sdk;

import java.util.ArrayList;

/** Pay types on the emulator (ScreenFitUtils.isFileExists): the scan forms, 4 Alipay and 3 WeChat. */
class PortraitChargeList extends ArrayList<Integer> {
    PortraitChargeList() {
        add(4);
        add(3);
    }
}
