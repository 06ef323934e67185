/*
 * Application entry point that installs a process-wide crash handler, runs the base app's setup,
 * swaps in a fresh AppUtils as the shared storage instance and then tracks activity lifecycles.
 * The crash handler is set before super.onCreate, so failures during the base setup already reach
 * it. The tracker keeps a count of resumed activities and records the latest resumed one.
 */
package com.norvanex.geckomainbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.norvanex.modulemain.BrowserApp;

import unnamed.AppSettings;
import unnamed.AppUtils;
import unnamed.CrashReportHandler;
import unnamed.PackageChecks;
import unnamed.PasswordStore;
import unnamed.StorageConfig;
import unnamed.SharedConfig;

public class MainBaseApp extends BrowserApp {
    public static final int DEFAULT_STATE = 0;

    /**
     * Counts resumed activities in AppSettings.sCounter: each resume adds one and each pause
     * removes one, so two resumes followed by one pause leave 1.
     */
    public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
            activity.getClass();
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
            activity.getClass();
        }

        @Override
        public final void onActivityPaused(Activity activity) {
            AppSettings.sCounter--;
            activity.getClass();
        }

        @Override
        public final void onActivityResumed(Activity activity) {
            AppSettings.sCounter++;
            // Makes the most recently resumed activity available through ActivityProvider.
            lifecycle.ActivityProvider.setCurrentActivity(activity);
            activity.getClass();
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            activity.getClass();
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            activity.getClass();
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            activity.getClass();
        }
    }

    @Override
    public void onCreate() {
        // Installs a handler only if no CrashReportHandler instance exists yet, so an existing one
        // is never replaced.
        if (CrashReportHandler.instance == null) {
            CrashReportHandler handler = new CrashReportHandler();
            handler.context = getApplicationContext();
            CrashReportHandler.instance = handler;
            // The previous default handler is kept on the new handler before it is replaced.
            handler.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(CrashReportHandler.instance);
        }
        super.onCreate();
        PackageChecks.cached = true;
        AppUtils appUtils = new AppUtils();
        // Locking the StorageConfig class makes the instance swap and the callback update one step
        // for any code that locks the same class.
        synchronized (StorageConfig.class) {
            // When a different instance was already installed, the password-store callback is
            // cleared before the swap.
            if (!(StorageConfig.sharedInstance == null || StorageConfig.sharedInstance == appUtils)) {
                StorageConfig.sharedInstance.getClass();
                PasswordStore.onChangeCallback = null;
            }
            StorageConfig.sharedInstance = appUtils;
            if (StorageConfig.sharedInstance != null) {
                AppUtils appUtils2 = StorageConfig.sharedInstance;
                SharedConfig sharedConfig = StorageConfig.sharedConfig;
                appUtils2.getClass();
                // After the swap, the password store's callback is set to
                // StorageConfig.sharedConfig.
                PasswordStore.onChangeCallback = sharedConfig;
            }
        }
        // Registered last, so lifecycle callbacks begin only after the setup above.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
    }
}
