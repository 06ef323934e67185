/*
 * Static helpers that concatenate message parts and throw IOException or PluginException with the
 * result, plus two callbacks. invoke throws if its argument is null or is not an EventTarget, and
 * otherwise does nothing; onValue casts its argument to Boolean and returns it unchanged.
 */
package unnamed;

import java.io.IOException;

import org.mozilla.geckoview.GeckoResult;
import mozilla.appservices.tracing.EventTarget;

public final class TranslationCallbacks implements Callbacks.Callback2, GeckoResult.OnValueMapper {
    public static StringBuilder buildMessage(String prefix, String value, String separator, String value2, String suffix) {
        return new StringBuilder(prefix).append(value).append(separator).append(value2).append(suffix);
    }

    public static void throwIoMismatch(Object value, Object mismatch, String prefix) throws IOException {
        // Prefix "cannot map ", value A and mismatch B give the message "cannot map A to B".
        throw new IOException(new StringBuilder(prefix).append(value).append((Object)" to ").append(mismatch).toString());
    }

    public static void throwMismatch(Object value, String prefix) {
        throw new PluginException(new StringBuilder(prefix).append(value).toString());
    }

    @Override
    public void invoke(Object target) {
        ((EventTarget) target).getClass();
    }

    @Override
    public Object onValue(Object value) {
        return (Boolean) value;
    }
}
