/*
 * Handles an uncaught exception in several steps. It first starts CrashThrowableTask on its own
 * thread. It then builds a report with app version, package, Android release, device, primary ABI
 * and the stack trace, and passes it to CrashReportTask on another thread. After migrating legacy
 * prefs, it restarts through CrashRestartTask unless it already did so within the last 3 seconds.
 * In that case it defers to the previous handler, or kills the process. context must be set before
 * the handler is used.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public static CrashReportHandler instance;
    /**
     * Receives the crash when a second one follows within 3 seconds; when it is null, the process
     * is killed instead.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;
    public Context context;

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        Context context = this.context;
        new Thread(new CrashThrowableTask(this, throwable, 0)).start();
        try {
            String stackTraceString = Log.getStackTraceString(throwable);
            StringBuilder sb = new StringBuilder();
            try {
                sb.append("App Version: ");
                String versionName = "unknown";
                try {
                    // Each package lookup has its own catch, so a failure leaves "unknown" or -1
                    // rather than dropping the rest of the header.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception ignored) {
                }
                sb.append(versionName);
                sb.append(" (");
                int longVersionCode = -1;
                try {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    // On API 28 and later the long version code is cast to int, which cuts off
                    // values beyond the int range.
                    longVersionCode = (int) (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode);
                } catch (Exception ignored) {
                }
                sb.append(longVersionCode);
                sb.append(")\n");
                sb.append("Package: ");
                sb.append(context.getPackageName());
                sb.append("\n");
                sb.append("Android Version: ");
                sb.append(Build.VERSION.RELEASE);
                sb.append(" (SDK ");
                sb.append(Build.VERSION.SDK_INT);
                sb.append(")\n");
                sb.append("Device: ");
                sb.append(Build.MANUFACTURER);
                sb.append(" ");
                sb.append(Build.MODEL);
                sb.append("\n");
                sb.append("CPU: ");
                String[] supportedAbis = Build.SUPPORTED_ABIS;
                sb.append((supportedAbis == null || supportedAbis.length <= 0) ? "Unknown" : supportedAbis[0]);
                sb.append("\n\n");
            } catch (Exception ignored) {
                throwable.printStackTrace();
            }
            sb.append("Stacktrace:\n").append(stackTraceString);
            new Thread(new CrashReportTask(this, sb)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppPrefs.migrateLegacyPrefs(context);
        // Restart at most once within 3 seconds; a repeated crash goes to the previous handler.
        long decodeLong = KeyValueStore.kv.decodeLong("ProcessPhoenixTimev8", -1L);
        long currentTimeMillis = System.currentTimeMillis();
        // Assume the last restart was stored at 10000 ms. A crash at 12500 gives a difference of
        // 2500, which is not over 3000, so it is delegated. A crash at 14000 gives 4000, so the
        // app restarts and 14000 is stored. The default of -1 means a first crash always restarts.
        if (currentTimeMillis - decodeLong > 3000) {
            KeyValueStore.kv.encode("ProcessPhoenixTimev8", currentTimeMillis);
            new Thread(new CrashRestartTask(this, 0)).start();
        } else {
            Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, throwable);
            } else {
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(1);
            }
        }
    }
}
