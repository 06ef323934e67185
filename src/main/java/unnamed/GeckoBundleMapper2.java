/*
 * Gecko result mapper that casts each result value to GeckoBundle and passes it to
 * GeckoPreferenceController.b. It also has static helpers that build messages and then log or
 * throw them.
 */
package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoPreferenceController;
import org.mozilla.geckoview.GeckoResult;

public final class GeckoBundleMapper2 implements GeckoResult.OnValueMapper
{
    /**
     * Appends to the caller's builder, so the logged text is whatever the builder already held
     * plus the message. A null message appends the text "null".
     */
    public static void appendMessageAndLog(final Exception e, final StringBuilder builder, final String tag) {
        builder.append(e.getMessage());
        AppLog.write(tag, builder.toString());
    }

    /**
     * Always throws, with the message made of the prefix followed by String.valueOf(value).
     */
    public static void throwIllegalState(final Object value, final String prefix) {
        final String message = new StringBuilder(prefix).append(value).toString();
        throw new IllegalStateException(message);
    }

    public static void throwFailure(final String message) throws FailureException {
        throw new FailureException(message);
    }

    public static void throwRuntime(final String message, final Throwable cause) {
        throw new RuntimeException(message, cause);
    }

    /**
     * Writes prefix, number and suffix with no separators. For example, "size ", 42, " bytes"
     * gives "size 42 bytes".
     */
    public static void appendWithNumber(final StringBuilder builder, final String prefix, final long number, final String suffix) {
        builder.append(prefix);
        builder.append(number);
        builder.append(suffix);
    }

    @Override
    public Object onValue(final Object o) {
        return onValue_2(o);
    }

    // Maps a GeckoBundle result through GeckoPreferenceController.
    public Object onValue_2(final Object o) {
        // A non-null value that is not a GeckoBundle throws ClassCastException here.
        return GeckoPreferenceController.b((GeckoBundle)o);
    }
}
