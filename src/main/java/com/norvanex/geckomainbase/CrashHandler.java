/*
 * Catches uncaught exceptions for the whole process. It shows the stack trace as a toast and
 * builds a report of app version, device and stack trace for an error dialog. It then saves
 * settings and either schedules a crash report or passes the crash to the previous handler. The
 * handler that was in place before install is kept so the last step can hand off to it. A
 * timestamp in SettingsStore tells a first crash apart from one within three seconds of the
 * previous one.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;

import app.web.ToastUtil;

import crash.CrashReporter;

import app.jsbridge.ErrorDialog;

import unnamed.AppSettings;
import settings.SettingsStore;
import prefs.PrefKeys;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context appContext;

    private CrashHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * On P and later the long version code is cast to int, so larger values are truncated. Any
     * lookup failure gives -1.
     */
    private static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return (int) pi.getLongVersionCode();
            } else {
                return pi.versionCode;
            }
        } catch (Exception e) {
            return -1;
        }
    }

    private static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName;
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Only the first call has any effect, so later calls keep the first context and the handler
     * captured then.
     */
    public static void install(Context context) {
        if (instance == null) {
            instance = new CrashHandler(context);
            instance.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(instance);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        // 在新线程中准备 Looper 后显示 Toast
        new Thread(() -> {
            Looper.prepare();
            ToastUtil.showText(appContext, android.util.Log.getStackTraceString(throwable));
            Looper.loop();
        }).start();

        try {
            String stacktraceStr = android.util.Log.getStackTraceString(throwable);

            StringBuilder sb = new StringBuilder();
            try {
                sb.append("App Version: ").append(getVersionName(appContext)).append(" (").append(getVersionCode(appContext)).append(")").append("\n");
                sb.append("Package: ").append(appContext.getPackageName()).append("\n");
                sb.append("Android Version: ").append(Build.VERSION.RELEASE).append(" (SDK ").append(Build.VERSION.SDK_INT).append(")\n");
                sb.append("Device: ").append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("\n");
                String cpu = "Unknown";
                if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) cpu = Build.SUPPORTED_ABIS[0];
                sb.append("CPU: ").append(cpu).append("\n\n");
            } catch (Exception e) {
                throwable.printStackTrace();
            }

            sb.append("Stacktrace:\n").append(stacktraceStr);

            StringBuilder finalSb = sb;
            // The dialog runs on its own thread, so an exception there does not stop the steps
            // below.
            new Thread(() -> {
                try {
                    new ErrorDialog().show(appContext, "闪退提示", finalSb.toString());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }

        AppSettings.save(appContext);

        // With the default of -1, a first crash always passes the three-second check.
        long lastCrashTime = SettingsStore.getLong(PrefKeys.LAST_CRASH_TIME, -1);
        long nowTime = System.currentTimeMillis();
        // Last crash at 10000 ms and now at 12000: the gap of 2000 falls through to the default
        // handler. At 14000 the gap of 4000 records the time and returns without ending the
        // process, reporting one second later.
        if (nowTime - lastCrashTime > 3000) { // 3秒内没有连续崩溃
            SettingsStore.putLong(PrefKeys.LAST_CRASH_TIME, nowTime);
            new Thread(() -> {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ignored) {
                }
                CrashReporter.report(appContext);
            }).start();
            return;
        }

        // 流程结束，交给默认处理器结束程序
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
