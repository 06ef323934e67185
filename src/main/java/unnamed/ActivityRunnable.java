/*
 * Runs one of two UI actions chosen by mode. Mode 0 recreates an Activity that is not finishing:
 * from API 28 it recreates directly, and below that it uses a reflection path built on
 * RecreateCompat's fields when they are present, falling back to a plain recreate. Any other mode
 * shows a confirmation dialog for clearing encrypted bookmarks from a BookmarkLayer.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduleuser.R;

import java.lang.reflect.Method;

public final class ActivityRunnable implements Runnable {
    public final int mode;
    public final Object target;

    public ActivityRunnable(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object target = this.target;
        switch (mode) {
            case 0:
                Activity activity = (Activity) target;
                if (!activity.isFinishing()) {
                    Handler handler = RecreateCompat.mainHandler;
                    Method relaunchMethod = RecreateCompat.relaunchMethod;
                    int sdkInt = Build.VERSION.SDK_INT;
                    if (sdkInt >= 28) {
                        activity.recreate();
                        return;
                    }
                    // Both conditions must hold: on API 26 and 27 relaunchMethod must be present,
                    // and on every version at least one of tokenField or recordField must be
                    // present. For example, SDK 27 with relaunchMethod null goes straight to the
                    // plain recreate.
                    if ((!(sdkInt == 26 || sdkInt == 27) || relaunchMethod != null)
                            && (RecreateCompat.tokenField != null || RecreateCompat.recordField != null)) {
                        try {
                            // A missing token or record also ends in the plain recreate below.
                            Object token = RecreateCompat.activityTokens.get(activity);
                            if (token != null) {
                                Object record = RecreateCompat.activityRecords.get(activity);
                                if (record != null) {
                                    Application application = activity.getApplication();
                                    // The callbacks are registered and the token task is queued on
                                    // the main handler before the relaunch runs.
                                    RecreateCompat.LifecycleCallbacks lifecycleCallbacks = new RecreateCompat.LifecycleCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                                    handler.post(new ActivityTokenTask(lifecycleCallbacks, token));
                                    boolean relaunch = sdkInt == 26 || sdkInt == 27;
                                    try {
                                        if (relaunch) {
                                            // The argument count and order must match
                                            // relaunchMethod's parameters; if invoke throws, the
                                            // catch below falls back to the plain recreate.
                                            relaunchMethod.invoke(record, new Object[]{token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE});
                                        } else {
                                            activity.recreate();
                                        }
                                    } finally {
                                        // Posted in finally so the callbacks are unregistered even
                                        // when the relaunch throws; the handler runs it after the
                                        // token task posted earlier.
                                        handler.post(new UnregisterTask(application, lifecycleCallbacks));
                                    }
                                    return;
                                }
                            }
                        } catch (Throwable th) {
                            // Reflection failed; fall back to a plain recreate below.
                        }
                    }
                    activity.recreate();
                }
                return;
            default:
                BookmarkLayer bookmarkLayer = (BookmarkLayer) target;
                Context context = bookmarkLayer.activity;
                if (context != null) {
                    // The message asks whether to reset the password, which clears encrypted
                    // bookmarks. Only the OK button runs ClearEncryptedListener, and the context
                    // must be an AppCompatActivity for the cast.
                    MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), "重置密码会清空加密书签，您确定这样做吗").setOkButton(R.string.sure, new ClearEncryptedListener(bookmarkLayer)).setCancelButton(R.string.cancel);
                }
                return;
        }
    }
}
