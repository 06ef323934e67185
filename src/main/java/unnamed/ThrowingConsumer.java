package unnamed;

import com.google.gson.JsonSyntaxException;

import android.util.Log;
import org.mozilla.geckoview.GeckoResult;

public final class ThrowingConsumer implements GeckoResult.Consumer {
    public static void throwIllegalArgument(int number, String prefix, Object suffix) {
        // Always throws. The message is prefix, then number, then suffix; for example, ("index ", 5, "!")
        // gives "index 5!".
        throw new IllegalArgumentException(new StringBuilder(prefix).append(number).append(suffix).toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /**
     * Always throws, with the given cause.
     */
    public static void throwJsonSyntax(StringBuilder sb, Object value, Throwable cause) {
        sb.append(value);
        throw new JsonSyntaxException(sb.toString(), cause);
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Throwable throws ClassCastException.
        Log.e("GeckoThread", "uncaught", (Throwable) value);
    }
}
