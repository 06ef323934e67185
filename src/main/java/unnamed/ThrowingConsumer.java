package unnamed;

import com.google.gson.JsonSyntaxException;

import android.util.Log;
import org.mozilla.geckoview.GeckoResult;

public final class ThrowingConsumer implements GeckoResult.Consumer {
    public static void throwIllegalArgument(int i, String str, Object obj) {
        // Always throws. The message is str, then i, then obj; for example, ("index ", 5, "!")
        // gives "index 5!".
        throw new IllegalArgumentException(new StringBuilder(str).append(i).append(obj).toString());
    }

    public static void throwIllegalState(String str) {
        throw new IllegalStateException(str);
    }

    /**
     * Always throws, with th as the cause.
     */
    public static void throwJsonSyntax(StringBuilder sb, Object obj, Throwable th) {
        sb.append(obj);
        throw new JsonSyntaxException(sb.toString(), th);
    }

    @Override
    public void accept(Object value) {
        // A value that is not a Throwable throws ClassCastException.
        Log.e("GeckoThread", "uncaught", (Throwable) value);
    }
}
