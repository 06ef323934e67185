/*
 * Checks that an angle lies in 0..360 inclusive; anything else, such as -1 or 361, calls
 * WebPushErrorConsumer.fail with a message naming the value.
 */
package unnamed;

import java.util.Locale;

public final class AngleValidator {
    public static void checkAngle(int angle) {
        boolean z;
        if (angle >= 0 && angle <= 360) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            Locale locale = Locale.US;
            WebPushErrorConsumer.fail(StringHelper.wrapNumber(angle, "Illegal angle ", ": must be >=0 and <=360"));
        }
    }
}
