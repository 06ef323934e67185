/*
 * Tests whether a code point belongs to a set built from a string. ASCII members go into a
 * 128-entry boolean table, and all other members are kept in a string that is searched with
 * indexOf. The shared instances are built once in the static initializer, and URL_SAFE holds the
 * ASCII letters, the digits, the hyphen and the underscore.
 */
package unnamed;

import java.util.Arrays;

public final class SafeCharMatcher
{
    public final static SafeCharMatcher EMPTY_FRAGMENT;
    public final static SafeCharMatcher EMPTY_HOST;
    public final static SafeCharMatcher EMPTY_PATH;
    public final static SafeCharMatcher EMPTY_QUERY;
    public final static SafeCharMatcher EMPTY_USERINFO;
    public final static SafeCharMatcher URL_SAFE;
    public final boolean[] asciiSafe;
    /**
     * hasNonAscii guards nonAsciiChars, which stays null when the source string has no character
     * at or above 128.
     */
    public boolean hasNonAscii;
    public String nonAsciiChars;
    
    public SafeCharMatcher(final String s) {
        this.asciiSafe = new boolean[128];
        this.hasNonAscii = false;
        Arrays.fill(this.asciiSafe, false);
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); ++i) {
            final int codePoint = s.codePointAt(i);
            if (codePoint < 128) {
                this.asciiSafe[codePoint] = true;
            }
            else {
                sb.appendCodePoint(codePoint);
            }
        }
        if (sb.length() > 0) {
            this.hasNonAscii = true;
            this.nonAsciiChars = sb.toString();
        }
    }
    
    public final boolean contains(final int n) {
        // Values below 128 use the table directly, and others match only if they appear in the
        // non-ASCII set. For URL_SAFE, 'a' matches and 'é' does not.
        return (n < 128) ? this.asciiSafe[n] : (this.hasNonAscii && this.nonAsciiChars.indexOf(n) != -1);
    }
    
    public final boolean notContains(final int n) {
        return !this.contains(n);
    }
    
    static {
        EMPTY_QUERY = new SafeCharMatcher("");
        EMPTY_FRAGMENT = new SafeCharMatcher("");
        EMPTY_USERINFO = new SafeCharMatcher("");
        EMPTY_HOST = new SafeCharMatcher("");
        new SafeCharMatcher("");
        EMPTY_PATH = new SafeCharMatcher("");
        URL_SAFE = new SafeCharMatcher("abcdefghijklmnopqrstuvwxyz0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-_");
    }
}
