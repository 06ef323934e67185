/*
 * Builds runtime exceptions whose message quotes a source string with the faulty range in
 * brackets. A factory picks the range: one character, start to end, or start to the end of the
 * source. withMessage ignores the source. formatContext adds at most five characters of context on
 * each side and writes "..." where it cuts text off.
 */
package unnamed;

public final class ContextualIndexException extends RuntimeException {
    /**
     * Returns itself without recording a stack trace, so these exceptions are cheaper to create
     * and carry no trace.
     */
    @Override
    public final synchronized Throwable fillInStackTrace() {
        return this;
    }

    /**
     * A negative end means the end of the source. Example: source "abcdefghijklmnop", index 10,
     * end 11 gives "msg: ...fghij[k]lmnop", because the index is over 8 but only 5 characters
     * follow the range.
     */
    public static String formatContext(int index, int end, String message, String source) {
        if (end < 0) end = source.length();
        StringBuilder builder = new StringBuilder();
        builder.append(message);
        builder.append(':');
        builder.append(' ');
        if (index > 8) {
            builder.append('.');
            builder.append('.');
            builder.append('.');
            builder.append(source, index - 5, index);
        } else {
            builder.append(source, 0, index);
        }
        builder.append('[');
        String segment = source.substring(index, end);
        builder.append(segment);
        builder.append(']');
        if ((source.length() - end) > 8) {
            builder.append(source, end, end + 5);
            builder.append('.');
            builder.append('.');
            builder.append('.');
        } else {
            builder.append(source, end, source.length());
        }
        return builder.toString();
    }

    public static ContextualIndexException rangeError(String message, String source, int start, int end) {
        String text = formatContext(start, end, message, source);
        return new ContextualIndexException(text);
    }

    public static ContextualIndexException indexError(String message, String source, int index) {
        String text = formatContext(index, index + 1, message, source);
        return new ContextualIndexException(text);
    }

    public static ContextualIndexException fromIndex(String message, String source, int start) {
        String text = formatContext(start, -1, message, source);
        return new ContextualIndexException(text);
    }

    public static ContextualIndexException withMessage(String message, String source) {
        return new ContextualIndexException(message);
    }

    public ContextualIndexException(String message) {
        super(message);
    }

}
