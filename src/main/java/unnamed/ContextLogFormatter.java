/*
 * Appends key=value pairs to a caller-owned StringBuilder inside a single "[CONTEXT " section that
 * the first append opens. Null values print as true and boxed numbers and booleans print bare.
 * Every other value is quoted from its toString, with escapes applied.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashSet;

public final class ContextLogFormatter {
    public static final HashSet PRIMITIVE_TYPES;

    static {
        PRIMITIVE_TYPES = new HashSet(Arrays.asList(new Class[]{Boolean.class, Byte.class, Short.class, Integer.class, Long.class, Float.class, Double.class}));
    }

    public final StringBuilder builder;

    /**
     * False until the first append writes the section header; from then on each pair is only
     * preceded by a space.
     */
    public boolean contextOpen;

    public ContextLogFormatter(final StringBuilder builder) {
        this.contextOpen = false;
        this.builder = builder;
    }

    /**
     * Returns the first index at or after n that holds a control character (below space), a double
     * quote or a backslash, or -1 if there is none; e.g. n=0 on a"b gives 1.
     */
    public static int findEscapeIndex(final int n, final String s) {
        for (int i = n; i < s.length(); ++i) {
            final char ch = s.charAt(i);
            if (ch < ' ' || ch == '\"' || ch == '\\') {
                return i;
            }
        }
        return -1;
    }

    public final void append(final Object o, final String s) {
        final boolean contextOpen = this.contextOpen;
        final StringBuilder builder = this.builder;
        if (contextOpen) {
            builder.append(' ');
        } else {
            if (builder.length() > 0) {
                final StringBuilder builder2 = this.builder;
                char c;
                // When the section opens after existing text, a builder over 1000 chars or one
                // already spanning lines gets a newline; otherwise it gets a space.
                if (builder2.length() > 1000 || builder2.indexOf("\n") != -1) {
                    c = '\n';
                }
                else {
                    c = ' ';
                }
                builder.append(c);
            }
            builder.append("[CONTEXT ");
            this.contextOpen = true;
        }
        builder.append(s);
        builder.append('=');
        if (o == null) {
            builder.append(true);
            return;
        }
        if (ContextLogFormatter.PRIMITIVE_TYPES.contains(o.getClass())) {
            builder.append(o);
            return;
        }
        builder.append('\"');
        final String string = o.toString();
        int i = 0;
        int escapeIndex;
        // Copies the text between escape points. Tab, newline and CR become \t, \n and \r, quote
        // and backslash get a backslash prefix, and other control characters become U+FFFD.
        while ((escapeIndex = findEscapeIndex(i, string)) != -1) {
            builder.append(string, i, escapeIndex);
            i = escapeIndex + 1;
            char c2;
            final char c3 = c2 = string.charAt(escapeIndex);
            if (c3 != '\t') {
                if (c3 != '\n') {
                    c2 = c3;
                    if (c3 != '\r') {
                        if (c3 != '\"' && c3 != '\\') {
                            builder.append((char)65533);
                            continue;
                        }
                        c2 = c3;
                    }
                    else {
                        c2 = 'r';
                    }
                }
                else {
                    c2 = 'n';
                }
            }
            else {
                c2 = 't';
            }
            builder.append("\\");
            builder.append(c2);
        }
        builder.append(string, i, string.length()).append('\"');
    }
}
