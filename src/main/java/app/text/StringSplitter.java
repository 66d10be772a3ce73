/*
 * Returns a new list on each call, and empty text gives an empty list.
 */
package app.text;

import java.util.ArrayList;

/**
 * Splits hex text into its two-character pieces; an odd last character stands alone.
 */
public abstract class StringSplitter {

    public static ArrayList<String> splitChars(String text) {
        ArrayList<String> pieces = new ArrayList<>();
        for (int i = 0; i < text.length(); i += 2) {
            // Math.min clips the last piece, so "ABC" gives "AB" and then "C".
            pieces.add(text.substring(i, Math.min(i + 2, text.length())));
        }
        return pieces;
    }
}
