/*
 * Small static helpers that keep no state and work only on their arguments: string concatenation
 * for a prefix and a value or for a pair, a linear blend of floats, and exiting a Scene held in an
 * object.
 */
package util;

import androidx.transition.Scene;

/**
 * String building and other small helpers.
 */
public class LogUtils {

    /** prefix + value. */
    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** prefix + value. */
    public static String format(String prefix, int value) {
        return prefix + value;
    }

    /** sb.append(a).append(b).toString(). */
    public static String buildString(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /** a + b + separator. */
    public static String joinWith(String a, String b, String separator) {
        // The separator comes after b, not between a and b, so repeated calls as in
        // prettyHexString leave a trailing separator for the caller to trim.
        return a + b + separator;
    }

    /** (a - b) * t + c: with c = b, the linear interpolation from b to a. */
    public static float interpolate(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }

    /** Exits the scene held by a scene root's tag, if there is one. */
    public static void clearTag(Object tag) {
        if (tag instanceof Scene) {
            ((Scene) tag).exit();
        }
    }
}
