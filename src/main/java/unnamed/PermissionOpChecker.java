/*
 * Checks whether the app holds a permission, both as a runtime grant and through its app-op. It
 * returns 0 when allowed, -1 when the permission itself is denied or no package is found, and -2
 * when the app-op is not allowed. A second helper fills an editor's missing hint from the nearest
 * ancestor that supplies text, and stops at the first parent that is not a View.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.view.View;
import android.view.ViewParent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import java.util.Objects;

public final class PermissionOpChecker {
    public static final Object LOCK = new Object();

    public static int checkPermissionOp(Context context, String permission) {
        int pid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String pkgName = context.getPackageName();

        if (context.checkPermission(permission, pid, uid) == -1) {
            return -1;
        }
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return 0;
        }
        // When the context gives no package name, the first package sharing this uid is used; if
        // there is none, the result is -1.
        if (pkgName == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return -1;
            }
            pkgName = packages[0];
        }

        int currentUid = android.os.Process.myUid();
        String currentPkg = context.getPackageName();
        int mode;

        // A package that differs from the context's own, as after the fallback above, goes through
        // noteProxyOpNoThrow.
        if (currentUid != uid || !Objects.equals(currentPkg, pkgName)) {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, pkgName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            int callingUid = Binder.getCallingUid();
            mode = appOpsManager == null ? 1 : appOpsManager.checkOpNoThrow(op, callingUid, pkgName);
            // Mode 0 means allowed, and only then is the op checked a second time for this uid
            // under the op package name. A missing AppOpsManager yields mode 1, so the method
            // returns -2.
            if (mode == 0) {
                String opPackageName = context.getOpPackageName();
                mode = appOpsManager != null ? appOpsManager.checkOpNoThrow(op, uid, opPackageName) : 1;
            }
        } else {
            mode = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, pkgName);
        }

        return mode != 0 ? -2 : 0;
    }

    public static void applyHintText(InputConnection connection, EditorInfo outAttrs, TextView view) {
        if (connection != null && outAttrs.hintText == null) {
            for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
                if (parent instanceof TextSupplier) {
                    TextSupplier editableText = (TextSupplier) parent;
                    outAttrs.hintText = editableText.getText();
                    return;
                }
            }
        }
    }
}
