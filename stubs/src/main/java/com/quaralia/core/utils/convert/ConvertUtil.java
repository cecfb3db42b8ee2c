package com.quaralia.core.utils.convert;

/**
 * Stand-in for the platform: value conversions.
 */
public class ConvertUtil
{
    /**
     * "true" and "1", in any case, are true; all else is false.
     */
    public static boolean convertStringToBoolean(String value) {
        return "true".equalsIgnoreCase(value) || "1".equals(value);
    }
}
