/*
 * Holds one public, non-final static string: an HTTPS login address with an explicit port.
 */
package com.li.xtpa.activity.api;

public class BaseApi {
    public static String BASE_URL = "https://203.0.113.10:8000/C/Customer/Login";
}
