package app.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.norvanex.modulebase.globalvariable.BaseApplication;

/**
 * Shows short (or long) toasts from any thread, with the application context unless one is given.
 */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static void post(Context context, CharSequence text, int duration) {
        if (text == null) {
            return;
        }
        final Context ctx = context != null ? context.getApplicationContext() : BaseApplication.getInstance();
        if (ctx == null) {
            return;
        }
        Runnable r = () -> Toast.makeText(ctx, text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MAIN.post(r);
        }
    }

    private static void post(Context context, int resId, int duration) {
        Context ctx = context != null ? context : BaseApplication.getInstance();
        if (ctx != null) {
            post(ctx, ctx.getString(resId), duration);
        }
    }

    public static void show(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void show(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showRes(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showRes(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showError(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showError(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showError(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        post(null, text, Toast.LENGTH_LONG);
    }

    public static void showLong(int resId) {
        post(null, resId, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        post(context, resId, Toast.LENGTH_LONG);
    }

    public static void showTip(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showTip(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMsg(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showMsg(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showMsg(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMsg(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showText(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showWithContext(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showWithContext(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showWithContext(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showWithContext(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showIn(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showIn(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showIn(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showIn(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void toast(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void toast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessageRes(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showInfo(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showInfo(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showInfo(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showAppToast(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void showAppToast(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void showAppToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void showAppToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void postToast(CharSequence text) {
        post(null, text, Toast.LENGTH_SHORT);
    }

    public static void postToast(int resId) {
        post(null, resId, Toast.LENGTH_SHORT);
    }

    public static void postToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_SHORT);
    }

    public static void postToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        post(null, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        post(null, resId, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(Context context, int resId) {
        post(context, resId, Toast.LENGTH_LONG);
    }

    public static void showLongToastRes(CharSequence text) {
        post(null, text, Toast.LENGTH_LONG);
    }

    public static void showLongToastRes(int resId) {
        post(null, resId, Toast.LENGTH_LONG);
    }

    public static void showLongToastRes(Context context, CharSequence text) {
        post(context, text, Toast.LENGTH_LONG);
    }

    public static void showLongToastRes(Context context, int resId) {
        post(context, resId, Toast.LENGTH_LONG);
    }
}
