/*
 * Checks whether the app can show notifications and walks the user toward enabling them. On
 * Android 13 and later, a check passes only when POST_NOTIFICATIONS is declared in the manifest,
 * granted at runtime and allowed by the system notification switch; older versions check only the
 * switch. requestNotificationPermission asks at runtime at most once without a rationale, tracking
 * that in shared preferences, and otherwise opens the app's notification settings.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * 通知权限管理工具类
 */
public final class NotificationPermissions {
    
    /**
     * 检查应用是否拥有通知权限
     */
    public static boolean canPostNotifications(Context context) {
        try {
            // Android 13+ 需要检查应用权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!hasPostNotificationPermission(context)) {
                    return false; // 应用没有声明权限，直接返回false
                }
                
                if (androidx.core.content.ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != 
                    PackageManager.PERMISSION_GRANTED) {
                    return false; // 没有运行时权限
                }
            }
            
            // 检查系统通知开关
            NotificationManager notificationManager = 
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // A missing NotificationManager counts as notifications being disabled.
            return notificationManager != null && notificationManager.areNotificationsEnabled();
        } catch (Exception e) {
            // 出现异常时默认返回true
            return true;
        }
    }
    
    /**
     * 检查应用是否声明了POST_NOTIFICATIONS权限
     */
    public static boolean hasPostNotificationPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true; // Android 13以下不需要检查
        }
        
        try {
            // 检查应用是否声明了POST_NOTIFICATIONS权限
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                context.getPackageName(), PackageManager.GET_PERMISSIONS);
            
            // Looks only at what the manifest declares, not at whether it is granted; a null array
            // means nothing is declared.
            if (packageInfo.requestedPermissions != null) {
                for (String permission : packageInfo.requestedPermissions) {
                    if (Manifest.permission.POST_NOTIFICATIONS.equals(permission)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            // 检查失败时返回false
            return false;
        }
    }
    
    /**
     * 打开系统通知设置页面
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent = new Intent();
        
        // Opens the settings page for this package's notifications.
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        
        activity.startActivity(intent);
    }
    
    /**
     * 请求通知权限
     */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // 首先检查应用是否声明了POST_NOTIFICATIONS权限
            if (!hasPostNotificationPermission(activity)) {
                // 应用没有声明权限，直接跳转到系统设置
                openNotificationSettings(activity);
                return;
            }
            
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, Manifest.permission.POST_NOTIFICATIONS) != 
                PackageManager.PERMISSION_GRANTED) {
                
                // 检查是否应该显示权限说明
                if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.POST_NOTIFICATIONS)) {
                    // 用户之前拒绝过，再次请求
                    androidx.core.app.ActivityCompat.requestPermissions(activity, 
                        new String[]{Manifest.permission.POST_NOTIFICATIONS}, 51245);
                } else {
                    // 检查之前是否请求过
                    SharedPreferences prefs = activity.getSharedPreferences("notification_permission_pref", Context.MODE_PRIVATE);
                    // Stored in the notification_permission_pref file; once true, later calls
                    // without a rationale go to the settings page instead of asking again.
                    boolean hasRequestedBefore = prefs.getBoolean("requested_before", false);
                    
                    if (!hasRequestedBefore) {
                        // 标记已经请求过
                        prefs.edit().putBoolean("requested_before", true).apply();
                        
                        // 直接请求权限
                        androidx.core.app.ActivityCompat.requestPermissions(activity, 
                            new String[]{Manifest.permission.POST_NOTIFICATIONS}, 51245);
                    } else {
                        // 已经请求过，直接跳转到系统设置
                        openNotificationSettings(activity);
                    }
                }
            } else {
                // 权限已经获得，但可能系统通知开关被关闭，检查并引导用户
                NotificationManager notificationManager = 
                    (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                // The permission is granted here, so only a disabled system switch sends the user
                // to settings.
                if (notificationManager == null || !notificationManager.areNotificationsEnabled()) {
                    // 系统通知被禁用，跳转设置
                    openNotificationSettings(activity);
                }
            }
        } else {
            // Android 12及以下版本，直接跳转系统设置
            openNotificationSettings(activity);
        }
    }
}
