package unnamed;

import android.net.Uri;

/** Concatenates a string prefix with a Uri to produce a single string. */
public final class UriStringUtils {
    public static String concatUri(Uri u, String s) {
        // The prefix comes first, followed by the Uri's string form.
        return new StringBuilder(s).append(u).toString();
    }
}
