/*
 * Maps a GeckoResult string value to a GeckoSession.SessionState through fromString, and offers
 * two static helpers.
 */
package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class SessionValueMapper implements GeckoResult.OnValueMapper {
    public static String concatFour(StringBuilder sb, String first, String second, String third,
                                    String fourth) {
        // Appends to whatever the builder already holds and returns its full contents.
        sb.append(first);
        sb.append(second);
        sb.append(third);
        sb.append(fourth);
        return sb.toString();
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    @Override
    public Object onValue(Object o) {
        return GeckoSession.SessionState.fromString((String) o);
    }
}
