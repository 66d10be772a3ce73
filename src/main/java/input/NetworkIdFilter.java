/*
 * Strips characters that are not hex digits and cuts what is left to the room in the field.
 */
package input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Input rule of the network id field: hex digits only, at most four (the radio's ID, 0 to FFFF).
 */
public final class NetworkIdFilter implements InputFilter {
    private static final int MAX_DIGITS = 4;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.digit(c, 16) >= 0) {
                kept.append(c);
            }
        }
        // Room is counted after the replaced range is removed: with 3 digits present and 1 being
        // replaced, 2 more fit.
        int room = MAX_DIGITS - (dest.length() - (dend - dstart));
        if (kept.length() > room) {
            kept.setLength(Math.max(room, 0));
        }
        // Null tells Android to keep the source as typed, which happens only when nothing was
        // dropped; pasting "1g2" gives "12".
        return kept.length() == end - start ? null : kept;
    }
}
