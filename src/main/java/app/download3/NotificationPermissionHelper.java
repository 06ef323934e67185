/*
 * Checks and requests the right to show notifications. On Android 13 and later,
 * hasNotificationPermission requires POST_NOTIFICATIONS to be both declared in the manifest and
 * granted. On every version it also requires notifications to be enabled for the app.
 * requestNotificationPermission shows the system prompt when it can, and otherwise opens the app's
 * notification settings. A requested_before flag in private shared preferences tells a first
 * request apart from one already declined.
 */
package app.download3;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class NotificationPermissionHelper {

    private static boolean isNotificationEnabled(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager != null && notificationManager.areNotificationsEnabled();
    }

    /**
     * Any exception during these checks makes the method report true.
     */
    public static boolean hasNotificationPermission(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // 检查清单是否包含POST_NOTIFICATIONS权限
                if (!isPermissionDeclared(context)) {
                    // 权限未声明，返回false
                    return false;
                }
                // 检查权限是否已授予
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            // 检查通知是否被启用
            return isNotificationEnabled(context);
        }catch (Exception e){
            return true;
        }
    }
    /**
     * Only requestNotificationPermission sets this flag, just before the first prompt. False
     * therefore means this helper has not yet prompted.
     */
    private static boolean wasRequestedBefore(Context context) {
        return context.getSharedPreferences("notification_permission_pref", Context.MODE_PRIVATE)
                .getBoolean("requested_before", false);
    }

    /**
     * Reads the app's own requested-permission list from the package manager. No list, a lookup
     * failure, or no POST_NOTIFICATIONS entry all give false. Below Android 13 it gives true,
     * since there is no such runtime permission to declare.
     */
    private static boolean isPermissionDeclared(Context context) {
        // 仅在 Android 13（TIRAMISU）及更高版本检查
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true; // 低版本无需声明权限
        }

        try {
            // 获取应用的PackageInfo，请求权限列表
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_PERMISSIONS
            );
            // 检查权限数组是否包含目标权限
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if (requestedPermissions == null) {
                return false; // 未声明任何权限
            }
            for (String permission : requestedPermissions) {
                if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
                    return true;
                }
            }
            return false; // 未找到权限声明
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Needs a context that can start an activity; within this class it is always called with the
     * Activity passed to requestNotificationPermission.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        context.startActivity(intent);
    }

    /**
     * On Android 13 and later, an undeclared permission leads to settings. A granted permission
     * leads to settings only when notifications are switched off. Otherwise the system prompt is
     * shown, unless an earlier prompt was recorded and no rationale is expected, which points to a
     * lasting denial and leads to settings. Below Android 13 it always opens settings.
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!isPermissionDeclared(activity)) {
                // 权限未声明
                NotificationPermissionHelper.openNotificationSettings(activity);
                return;
            }
            // 已声明权限，检查当前授予状态
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                // 权限已授予，检查通知是否启用
                if (!isNotificationEnabled(activity)) {
                    // 跳转系统设置页面
                    NotificationPermissionHelper.openNotificationSettings(activity);
                }
                return;
            }


            // A rationale is expected after a plain denial without "don't ask again", so the
            // system prompt can still appear.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                // The result comes back to the activity's onRequestPermissionsResult under request
                // code 51245. The first-time request below uses the same code.
                ActivityCompat.requestPermissions(
                        activity,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        51245
                );
            } else {
                // 首次请求还是永久拒绝？
                if (wasRequestedBefore(activity)) {
                    // 已拒绝（不再询问）→ 跳转设置
                    NotificationPermissionHelper.openNotificationSettings(activity);
                } else {
                    // 首次请求 → 记录状态，弹系统对话框
                    setRequestedBefore(activity, true);
                    // The flag is saved before prompting, so a later call that finds no rationale
                    // goes to settings instead of prompting again.
                    ActivityCompat.requestPermissions(
                            activity,
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            51245
                    );
                }
            }
        } else {
            // Android 12及以下，直接跳转系统设置
            NotificationPermissionHelper.openNotificationSettings(activity);
        }
    }
    // 存储请求状态的SharedPreferences
    private static void setRequestedBefore(Context context, boolean value) {
        context.getSharedPreferences("notification_permission_pref", Context.MODE_PRIVATE)
                .edit().putBoolean("requested_before", value).apply();
    }
}
