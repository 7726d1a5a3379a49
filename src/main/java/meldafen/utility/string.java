/*
 * Case-insensitive substring check that lowercases both strings and returns false when either is
 * null.
 */
package meldafen.utility;

/**
 * String helpers.
 */
public class string {

    public static boolean containsIgnoreCase(String str, String searchStr) {
        if (str == null || searchStr == null) {
            return false;
        }
        return str.toLowerCase().contains(searchStr.toLowerCase());
    }
}
