/*
 * Formats a double with two decimals and at least one integer digit, e.g. 3.14159 gives "3.14" and
 * 0.5 gives "0.50".
 */
package com.li.xtpa.util;

import java.text.DecimalFormat;

public class StepUtil {

    public static String doubleToString(double number){
        try {
            String parrent = "#0.00";
            DecimalFormat format = new DecimalFormat(parrent);
            return format.format(number);
        } catch (Exception e) {
            return String.valueOf(number);
        }
    }
}
