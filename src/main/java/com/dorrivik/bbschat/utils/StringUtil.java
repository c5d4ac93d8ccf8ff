package com.dorrivik.bbschat.utils;

public class StringUtil {
    /**
     * @return true for null or ""
     */
    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
