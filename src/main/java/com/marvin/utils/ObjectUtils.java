package com.marvin.utils;

public class ObjectUtils {

    /**
     * The object's text, or defaultValue when it is null.
     */
    public static String convertToStr(Object obj, String defaultValue) {
        return obj == null ? defaultValue : obj.toString();
    }
}
