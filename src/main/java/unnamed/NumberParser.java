/*
 * Checks and parses numeric text without throwing on bad input. isParsableDouble scans a trimmed
 * range of the string by index. It walks through the sign, a hex or decimal mantissa, NaN or
 * Infinity, the exponent and the suffix in that order, and returns as soon as the rest of the
 * string is decided. parseIntOrNull and parseLongOrNull share one algorithm: they build the value
 * as a negative number so that the minimum value fits, and return null for empty, sign-only,
 * non-digit or overflowing input. throwInvalidNumber always throws a NumberFormatException that
 * quotes its argument.
 */
package unnamed;

public class NumberParser extends NumberParserBase {
    // Checks the syntax accepted by Double.parseDouble: optional sign, decimal or hex digits,
    // an exponent, an f/d suffix, or NaN/Infinity; surrounding whitespace is ignored.
    public static final boolean isParsableDouble(String e) {
        int end = e.length() - 1;
        int start = 0;
        // Every char at or below ' ' counts as whitespace, control characters included. A string
        // made only of such chars returns false just below.
        while (start <= end && e.charAt(start) <= ' ') {
            start++;
        }
        if (start > end) {
            return false;
        }
        // The loop stops at end > start, so at least one non-whitespace char stays in range.
        while (end > start && e.charAt(end) <= ' ') {
            end--;
        }
        if (e.charAt(start) == '+' || e.charAt(start) == '-') {
            start++;
        }
        if (start > end) {
            return false;
        }
        boolean hex = false;
        // A lone "0", or "+0" or "-0", returns true straight away because nothing follows it.
        if (e.charAt(start) == '0') {
            int next = start + 1;
            if (next > end) {
                return true;
            }
            // OR-ing with 0x20 lowercases an ASCII letter, so both 'x' and 'X' start a hex
            // literal.
            if ((e.charAt(next) | 0x20) == 'x') {
                start += 2;
                int pos = start;
                while (pos <= end) {
                    char c = e.charAt(pos);
                    // Masking with 0xffff makes chars below '0' or 'a' wrap to large values, so
                    // one unsigned compare tests each range. For example 'g' gives 6 for the
                    // letter test and 55 for the digit test, so the scan stops there.
                    if ((c - '0' & 0xffff) >= 10 && ((c | 0x20) - 'a' & 0xffff) >= 6) {
                        break;
                    }
                    pos++;
                }
                boolean intDigits = start != pos;
                if (pos <= end) {
                    boolean fracDigits = false;
                    if (e.charAt(pos) == '.') {
                        pos++;
                        int fracEnd = pos;
                        while (fracEnd <= end) {
                            char c = e.charAt(fracEnd);
                            if ((c - '0' & 0xffff) >= 10 && ((c | 0x20) - 'a' & 0xffff) >= 6) {
                                break;
                            }
                            fracEnd++;
                        }
                        fracDigits = pos != fracEnd;
                        pos = fracEnd;
                    }
                    // There must be at least one hex digit before or after the point, so "0x." and
                    // a bare "0x" both end up as start = -1.
                    if (intDigits || fracDigits) {
                        start = pos;
                    } else {
                        start = -1;
                    }
                } else {
                    start = -1;
                }
                // A hex literal must be followed by a binary exponent.
                if (start == -1 || start > end) {
                    return false;
                }
                hex = true;
            }
        }
        if (!hex) {
            int pos = start;
            // A leading "0" not followed by x/X lands here too, and is read as an ordinary decimal
            // digit.
            while (pos <= end && (e.charAt(pos) - '0' & 0xffff) < 10) {
                pos++;
            }
            boolean intDigits = start != pos;
            // If digits run to the end, start goes past end and the method returns true below. For
            // example "42" is accepted here.
            if (pos > end) {
                start = pos;
            } else {
                boolean fracDigits = false;
                if (e.charAt(pos) == '.') {
                    pos++;
                    start = pos;
                    while (start <= end && (e.charAt(start) - '0' & 0xffff) < 10) {
                        start++;
                    }
                    fracDigits = pos != start;
                } else {
                    start = pos;
                }
                // When there are no digits on either side of the point, only NaN or Infinity can
                // still match. end == start + 2 means exactly three chars remain and start + 7
                // means eight. For example "-Infinity" has start 1 and end 8.
                if (!intDigits && !fracDigits) {
                    String special;
                    if (end == start + 2) {
                        special = "NaN";
                    } else if (end == start + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || TextSearch.indexOf(e, special, start, false) != start) {
                        start = -1;
                    } else {
                        // Setting start past end marks the whole special word as consumed, so the
                        // method returns true just below.
                        start = end + 1;
                    }
                }
            }
            if (start == -1) {
                return false;
            }
            if (start > end) {
                return true;
            }
        }
        // start now indexes the first char after the mantissa, and marker is that char lowercased.
        int pos = start + 1;
        int marker = e.charAt(start) | 0x20;
        // A decimal takes 'e' and a hex literal takes 'p'. Any other char is accepted only as a
        // lone trailing f/d on a decimal, so "1.5f" is true and "1.5x" is false.
        if (marker != (hex ? 'p' : 'e')) {
            return !hex && (marker == 'f' || marker == 'd') && pos > end;
        }
        // An exponent letter with nothing after it, as in "1e", is rejected.
        if (pos > end) {
            return false;
        }
        if (e.charAt(pos) == '+' || e.charAt(pos) == '-') {
            pos = start + 2;
            if (pos > end) {
                return false;
            }
        }
        while (pos <= end && (e.charAt(pos) - '0' & 0xffff) < 10) {
            pos++;
        }
        if (pos > end) {
            return true;
        }
        // Exactly one trailing char may follow the exponent digits, and it must be f or d. This
        // applies to hex too, so "0x1p3d" is accepted.
        if (pos == end) {
            int suffix = e.charAt(pos) | 0x20;
            return suffix == 'f' || suffix == 'd';
        }
        return false;
    }

    public static final void throwInvalidNumber(String str) {
        throw new NumberFormatException(StringConcat.concat("Invalid number format: '", str, '\''));
    }

    /**
     * Parses only base-10 digits. It returns null where Integer.parseInt would throw: on empty,
     * non-digit or out-of-range input, or a lone sign.
     */
    public static Integer parseIntOrNull(String str) {
        CharUtils.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            int result = 0;
            char firstChar = str.charAt(0);
            // Only a first char below '0' is treated as a possible sign. Anything else stays at
            // index 0 and must itself be a digit.
            int comparison = Equality.compare(firstChar, 48);
            // A positive result may not go below -Integer.MAX_VALUE. A leading '-' widens this
            // floor to Integer.MIN_VALUE.
            int limit = -2147483647;
            int index = 0;
            boolean negative = false;
            if (comparison < 0) {
                if (length == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Integer.MIN_VALUE;
                    negative = true;
                }
                index = 1;
            }
            // This is a first, coarse threshold. The first time result drops below it, it is
            // replaced once by limit / 10 and tested again. A second crossing returns null.
            int limitBeforeMultiply = -59652323;
            while (index < length) {
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (result < limitBeforeMultiply) {
                    if (limitBeforeMultiply != -59652323) {
                        return null;
                    }
                    limitBeforeMultiply = limit / 10;
                    if (result < limitBeforeMultiply) {
                        return null;
                    }
                }
                int scaled = result * 10;
                // Trace for "2147483648": after nine digits result is -214748364. scaled is then
                // -2147483640, which is below limit + 8 = -2147483639, so the method returns null.
                // For "2147483647" the values are equal, so the parse succeeds.
                if (scaled < limit + digit) {
                    return null;
                }
                result = scaled - digit;
                index++;
            }
            // result already holds the negative value. Negating it for positive input cannot
            // overflow, because the positive floor is -MAX_VALUE.
            if (negative) {
                return Integer.valueOf(result);
            }
            return Integer.valueOf(-result);
        }
        return null;
    }

    /**
     * Long counterpart of parseIntOrNull with the same algorithm and null cases.
     * "-9223372036854775808" is accepted because a '-' moves the floor to Long.MIN_VALUE.
     */
    public static Long parseLongOrNull(String str) {
        CharUtils.checkRadix(10);
        int length = str.length();
        if (length != 0) {
            boolean negative = false;
            char firstChar = str.charAt(0);
            int comparison = Equality.compare(firstChar, 48);
            long limit = -9223372036854775807L;
            int index = 0;
            if (comparison < 0) {
                if (length == 1) {
                    return null;
                }
                if (firstChar != '+') {
                    if (firstChar != '-') {
                        return null;
                    }
                    limit = Long.MIN_VALUE;
                    negative = true;
                }
                index = 1;
            }
            long result = 0;
            long limitBeforeMultiply = -256204778801521550L;
            while (index < length) {
                int digit = Character.digit((int) str.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (result < limitBeforeMultiply) {
                    if (limitBeforeMultiply != -256204778801521550L) {
                        return null;
                    }
                    limitBeforeMultiply = limit / 10;
                    if (result < limitBeforeMultiply) {
                        return null;
                    }
                }
                long scaled = result * 10;
                long digitValue = digit;
                if (scaled < limit + digitValue) {
                    return null;
                }
                result = scaled - digitValue;
                index++;
            }
            if (negative) {
                return Long.valueOf(result);
            }
            return Long.valueOf(-result);
        }
        return null;
    }
}
