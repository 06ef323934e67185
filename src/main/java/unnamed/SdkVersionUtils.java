/*
 * Reports whether a numeric feature code is supported on the running device: 7 and 8 on every
 * version, 26 and 27 from Android 12 (S), and 30 from Android 13 (TIRAMISU).
 */
package unnamed;

import android.os.Build;

public final class SdkVersionUtils {
    public static boolean isFeatureSupported(int featureCode) {
        switch (featureCode) {
            case 7:
            case 8:
                return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            switch (featureCode) {
                case 26:
                case 27:
                    return true;
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            switch (featureCode) {
                case 30:
                    return true;
            }
        }

        return false;
    }
}
