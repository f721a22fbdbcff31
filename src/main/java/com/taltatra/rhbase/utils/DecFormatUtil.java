/*
 * Formats numbers with fixed DecimalFormat patterns: one or two decimals, a zero-padded two-digit
 * integer part, or a three-digit zero-padded int. DecimalFormat rounds half-even by default.
 * format000(7) gives 007 and format00dot1(5.3f) gives 05.3.
 */
package com.taltatra.rhbase.utils;

import java.text.DecimalFormat;

public class DecFormatUtil {

    public static String format3dot2(float a) {
        DecimalFormat df3dot2 = new DecimalFormat("##0.00");
        return df3dot2.format(a);
    }

    public static String format2dot1(float a) {
        DecimalFormat df2dot1 = new DecimalFormat("#0.0");
        return df2dot1.format(a);
    }


    public static String format2dot2(float a) {

        DecimalFormat df2dot2 = new DecimalFormat("#0.00");
        return df2dot2.format(a);

    }

    public static String format00dot1(float a) {

        DecimalFormat df00dot1 = new DecimalFormat("00.0");
        return df00dot1.format(a);

    }


    public static String format000(int a) {

        DecimalFormat df000 = new DecimalFormat("000");
        return df000.format(a);

    }

}
