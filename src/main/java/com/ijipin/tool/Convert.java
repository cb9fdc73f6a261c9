package com.ijipin.tool;

import java.nio.charset.Charset;

/** Conversions of request parameters. */
public class Convert {

    /** "0" for a missing or empty value, else the value. */
    public static String toZeroStr(String s) {
        return s == null || s.length() == 0 ? "0" : s;
    }

    /** "" for a missing value, else the value, which the container decoded as ISO-8859-1, read again as GBK. */
    public static String toGBK(String s) {
        if (s == null)
            return "";
        return new String(s.getBytes(Charset.forName("ISO-8859-1")), Charset.forName("GBK"));
    }
}
