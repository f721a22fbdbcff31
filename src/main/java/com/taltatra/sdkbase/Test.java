/*
 * Prints the current time as yyyy-MM-dd HH:mm:ss through DateUtil.mi2date.
 */
package com.taltatra.sdkbase;

import com.taltatra.sdkbase.utils.DateUtil;

public class Test {

    public static void main(String[] args) {
        System.out.println(DateUtil.mi2date(System.currentTimeMillis()));
    }
}
