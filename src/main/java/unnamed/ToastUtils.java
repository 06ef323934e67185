/*
 * Toast helpers that always display through the application context. The methods that take a
 * Context reuse one shared static Toast and replace its text, so a new message replaces the
 * visible one instead of queuing behind it. The other show methods create a new Toast on each
 * call, and postToast posts an event instead of showing anything. closeQuietly is a separate
 * helper for closing resources.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class ToastUtils {
    /**
     * Created by whichever Context-taking method runs first, then reused from then on. It keeps
     * the duration it was created with, so after showLongToast a later showShortToast still shows
     * for the long duration.
     */
    public static Toast lastToast;
    /**
     * Hex of the identity hash, which ignores any overridden hashCode; an identity hash of 255
     * gives "ff".
     */
    public static final String identityHex(Object o) {
        return Integer.toHexString(System.identityHashCode(o));
    }

    public static void showToastRes(int resourceId) {
        Toast.makeText(BaseApplication.getAppContext(), resourceId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Nothing is shown here. Whether the text appears depends on whatever handles
     * ShowToastMessageEvent on the default dispatcher.
     */
    public static void postToast(String text) {
        EventDispatcher.getDefault().post(new ShowToastMessageEvent(text));
    }

    public static void showLongToastRes(Context context, int resourceId) {
        // The context is only checked for null and is not used to build the toast. A null context
        // shows nothing and raises no error.
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), resourceId, Toast.LENGTH_LONG);
            } else {
                lastToast.setText(resourceId);
            }
            lastToast.show();
        }
    }

    public static void showLongToast(Context context, String text) {
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG);
            } else {
                lastToast.setText(text);
            }
            lastToast.show();
        }
    }

    public static void showShortToastRes(Context context, int resourceId) {
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), resourceId, Toast.LENGTH_SHORT);
            } else {
                lastToast.setText(resourceId);
            }
            lastToast.show();
        }
    }

    public static void showShortToast(Context context, String text) {
        if (context != null) {
            if (lastToast == null) {
                lastToast = Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_SHORT);
            } else {
                lastToast.setText(text);
            }
            lastToast.show();
        }
    }

    public static void showToast(Context context, String text) {
        showShortToast(context, text);
    }

    public static void show(String text) {
        showToast(text);
    }

    public static void show(Context context, String text) {
        showShortToast(context, text);
    }

    public static void show(Context context, int resourceId) {
        showShortToastRes(context, resourceId);
    }

    public static void showMsg(String text) {
        showToast(text);
    }

    public static void showError(String text) {
        showToast(text);
    }

    public static void showWarning(String text) {
        showToast(text);
    }

    public static void showSuccess(Context context, String text) {
        showShortToast(context, text);
    }

    public static void showLong(String text) {
        Toast.makeText(BaseApplication.getAppContext(), text, Toast.LENGTH_LONG).show();
    }

    /** Closes the resource; a failure while closing joins the pending cause, else is thrown on. */
    public static void closeQuietly(AutoCloseable resource, Throwable cause) {
        // A null resource is a no-op.
        if (resource == null) {
            return;
        }
        try {
            resource.close();
        } catch (Throwable closeError) {
            // With no pending cause, the close error propagates: unchecked errors as they are,
            // checked ones wrapped in RuntimeException. With a cause, the close error is only
            // recorded, and the caller's exception stays the primary one.
            if (cause == null) {
                if (closeError instanceof RuntimeException) throw (RuntimeException) closeError;
                if (closeError instanceof Error) throw (Error) closeError;
                throw new RuntimeException(closeError);
            }
            cause.addSuppressed(closeError);
        }
    }
}
