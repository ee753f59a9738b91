package com.fenvelio.remindmeatlocation.utils;

/**
 * Text checks for the forms.
 */
public class PearlTextUtils {

    /**
     * true for null, "" and text of only whitespace.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
