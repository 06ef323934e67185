/*
 * Reports whether the running process is the application's main process. It resolves the current
 * process name and compares it with the processName in the context's ApplicationInfo.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import androidx.work.Configuration;

import java.lang.reflect.Method;
import java.util.List;

public final class ProcessUtils {
    public static final boolean isMainProcess(Context context, Configuration configuration) {
        String processName;
        resolve: {
            // API 28 and later take the name from ProcessNameApi28. Older versions try
            // ActivityThread.currentProcessName by reflection and then fall back to scanning the
            // running processes.
            if (Build.VERSION.SDK_INT >= 28) {
                processName = ProcessNameApi28.getProcessName();
            } else {
                processName = null;
                try {
                    // Loads ActivityThread without initialising it, through this library's class
                    // loader, and opens the hidden method. Any exception or a non-String result
                    // falls through to the pid scan below.
                    Method method = Class.forName("android.app.ActivityThread", false,
                            ClassLoaderAnchor.class.getClassLoader()).getDeclaredMethod("currentProcessName");
                    method.setAccessible(true);
                    Object result = method.invoke(null);
                    if (result instanceof String) {
                        processName = (String) result;
                        break resolve;
                    }
                } catch (Throwable e) {
                    LogTagHelper.get();
                }

                // fall back to looking up this process among the running ones
                int pid = android.os.Process.myPid();
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                // The process list may be null; then, or when no entry has this pid, processName
                // stays null for the comparison.
                if (processes != null) {
                    for (ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.pid == pid) {
                            processName = info.processName;
                            break;
                        }
                    }
                }
            }
        }

        return EqualityUtils.areEqual(processName, context.getApplicationInfo().processName);
    }

    static {
        LogTagHelper.truncateTag("ProcessUtils");
    }
}
