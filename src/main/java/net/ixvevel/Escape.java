/*
 * Each special byte maps to a constant. byValue is filled once when the enum loads and finds a
 * constant by its value: get(0x7E) gives HEADER and get(0x41) gives null.
 */
package net.ixvevel;

import java.util.HashMap;
import java.util.Map;

/**
 * The bytes that API mode 2 escapes inside a frame: 0x7D, then the byte XOR 0x20.
 */
public enum Escape {
    HEADER(0x7E),
    ESCAPE(0x7D),
    XON(0x11),
    XOFF(0x13);

    public static final Map<Integer, Escape> byValue = new HashMap<>();

    static {
        for (Escape escape : values()) {
            byValue.put(escape.value, escape);
        }
    }

    public final int value;

    Escape(int value) {
        this.value = value;
    }
}
