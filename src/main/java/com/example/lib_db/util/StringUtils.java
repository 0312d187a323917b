package com.example.lib_db.util;

/**
 * Utility methods for strings.
 */
public final class StringUtils {


    /**
     * Checks if string is not null and not blank.
     *
     * @param string "string to be tested"
     * @return "true if string is not null and its trimmed length is > 0"
     */
    public static boolean isNotBlank(final String string) {
        return string != null && string.trim().length() > 0;
    }
}
