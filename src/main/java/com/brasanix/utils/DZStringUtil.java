/*
 * Treats null and "" as empty, but not whitespace.
 */
package com.brasanix.utils;

public class DZStringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
