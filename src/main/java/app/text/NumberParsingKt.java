/*
 * Base-10 parsing of a String to Integer or Long that returns null instead of throwing, plus a
 * helper that throws NumberFormatException. Both parsers read an optional leading sign, then build
 * the value as a negative number. Before each multiply and subtract they compare it against a
 * negative limit, so overflow is caught before it can happen.
 */
package app.text;

import kotlin.jvm.internal.Intrinsics;
import util.Helpers;


public abstract class NumberParsingKt extends StringBuilderUtilsKt {
    public static final void throwInvalidNumber(String str) {
        throw new NumberFormatException(("Invalid number format: '" + str +
                '\''));
    }

    public static final Integer toIntOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Helpers.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            int result = 0;
            char firstChar = str.charAt(0);
            int firstCompare = Intrinsics.compare(firstChar, 48);
            // The limit for positive results is -Integer.MAX_VALUE; a leading '-' widens it to
            // Integer.MIN_VALUE.
            int limit = -2147483647;
            int index;
            int isNegative;
            // A first character below '0' can only be valid as a sign, so a lone sign or any other
            // such character gives null. Characters above '9' take the else branch and are
            // rejected as non-digits inside the loop.
            if (firstCompare < 0) {
                index = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar == '-') {
                    limit = Integer.MIN_VALUE;
                    isNegative = 1;
                } else {
                    if (firstChar != '+') {
                        return null;
                    }
                    isNegative = 0;
                }
            } else {
                isNegative = 0;
                index = 0;
            }
            // The value is accumulated as a negative number so that the minimum value fits
            int limitForMaxRadix = -59652323;
            while (true) {
                if (index >= length) {
                    // For negative input the accumulated value is returned as it is; for positive
                    // input it is negated, which cannot overflow because the limit kept it at or
                    // above -Integer.MAX_VALUE.
                    return isNegative != 0 ? Integer.valueOf(result) : Integer.valueOf(-result);
                }
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    break;
                }
                // limitForMaxRadix starts at a fixed sentinel. The first time result drops below
                // it, it is replaced by limit / 10 and tested again, and dropping below that means
                // one more multiply by 10 would overflow.
                if (result < limitForMaxRadix) {
                    if (limitForMaxRadix != -59652323) {
                        break;
                    }
                    limitForMaxRadix = limit / 10;
                    if (result < limitForMaxRadix) {
                        break;
                    }
                }
                int product = result * 10;
                // Tests result * 10 - digit against limit without overflowing. For "2147483648",
                // result -214748364 gives a product of -2147483640, which is below -2147483647 +
                // 8, so the result is null. For "2147483647", the product -2147483640 passes and
                // the method returns 2147483647.
                if (product < limit + digit) {
                    break;
                }
                result = product - digit;
                index++;
            }
        }
        return null;
    }

    public static final Long toLongOrNull(String str) {
        Intrinsics.checkNotNullParameter(str, "<this>");
        Helpers.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            int index = 0;
            char firstChar = str.charAt(0);
            int firstCompare = Intrinsics.compare(firstChar, 48);
            long limit = -9223372036854775807L;
            int isNegative;
            // Uses the same scheme as toIntOrNull with long limits; isNegative is set before the
            // sign check and cleared again for '+'.
            if (firstCompare < 0) {
                isNegative = 1;
                if (length == 1) {
                    return null;
                }
                if (firstChar == '-') {
                    limit = Long.MIN_VALUE;
                    index = 1;
                } else {
                    if (firstChar != '+') {
                        return null;
                    }
                    isNegative = 0;
                    index = 1;
                }
            } else {
                isNegative = 0;
            }
            // The value is accumulated as a negative number so that the minimum value fits
            long result = 0L;
            long limitForMaxRadix = -256204778801521550L;
            while (true) {
                if (index >= length) {
                    return isNegative != 0 ? Long.valueOf(result) : Long.valueOf(-result);
                }
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    break;
                }
                if (result < limitForMaxRadix) {
                    if (limitForMaxRadix != -256204778801521550L) {
                        break;
                    }
                    limitForMaxRadix = limit / 10;
                    if (result < limitForMaxRadix) {
                        break;
                    }
                }
                long product = result * 10;
                long digitValue = digit;
                if (product < limit + digitValue) {
                    break;
                }
                result = product - digitValue;
                index++;
            }
        }
        return null;
    }
}
