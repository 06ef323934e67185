package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;

/**
 * State of the QQ sign-in that LoginBaseActivity starts: the random state token sent to the
 * sign-in page, the result waiting for the screen (pendingResult), the mode and the screen that
 * asked. The sign-in itself is an outside service that is not rebuilt here: nothing fills
 * pendingResult, and a waiting sign-in gives up after TIMEOUT_MS.
 */
public final class QqLoginState {
    public static final long TIMEOUT_MS = 5 * 60 * 1000L;

    public static final OkHttpClient client = new OkHttpClient();
    public static String state;
    public static JSONObject pendingResult;
    public static long startTime;
    /** True to sign in, false to bind QQ to the signed-in user. */
    public static boolean loginMode;
    public static Class<?> activityClass;
    public static WeakReference<Activity> activityRef;

    static final Handler handler = new Handler(Looper.getMainLooper());

    /** Checks the waiting sign-in every 2 s and drops it once it is older than TIMEOUT_MS. */
    public static final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (state == null) {
                return;
            }
            if (System.currentTimeMillis() - startTime > TIMEOUT_MS) {
                cancel();
                return;
            }
            handler.postDelayed(this, 2000L);
        }
    };

    /** The user came back without a result: the waiting sign-in is dropped. */
    public static void cancel() {
        handler.removeCallbacks(timeoutTask);
        state = null;
        pendingResult = null;
    }
}
