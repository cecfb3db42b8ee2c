package com.quaralia.core.utils.string;

/**
 * Stand-in for the platform: blank tests on any value, by its text.
 */
public class StringUtil
{
    public static boolean isBlank(Object value) {
        return value == null || value.toString().trim().isEmpty();
    }

    public static boolean isNotBlank(Object value) {
        return !isBlank(value);
    }
}
