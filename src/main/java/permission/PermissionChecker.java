package permission;

import android.content.Context;

public final class PermissionChecker {
    /**
     * The runtime notification permission applies only to an app that targets API 33 or later,
     * so the download dialogs ask for it only then.
     */
    public static boolean isEnabled(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= 33;
    }
}
