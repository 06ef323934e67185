/*
 * Checks through RoleManager whether the system defines the browser role on this device.
 */
package unnamed;

import android.app.role.RoleManager;

public final class RoleHelper {

    public static boolean isBrowserRoleAvailable(RoleManager roleManager) {
        return roleManager.isRoleAvailable("android.app.role.BROWSER");
    }
}
