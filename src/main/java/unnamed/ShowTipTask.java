/*
 * Shows a snack bar tip with saved texts, buttons and listeners. It first looks up the sc_tip view
 * inside the root. If a tip is already visible, it hides it and schedules a RetryShowTipTask 50 ms
 * later instead of showing now. Otherwise it resets the retry count and hands the arguments to
 * SnackBarDisplayTask on the activity's UI thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvanex.modulebase.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class ShowTipTask implements Runnable {
    public final DownloadSnackBar snackBar;
    public final Context context;
    public final String msg;
    public final String title;
    public final String suMsg;
    public final View.OnClickListener listener;
    public final View.OnClickListener secondLinster;
    public final View.OnClickListener thirdLinster;
    public final boolean defaultListener;
    public final String secondButton;
    public final String firstButton;

    public ShowTipTask(DownloadSnackBar snackBar, Context context, View.OnClickListener listener, View.OnClickListener secondLinster, View.OnClickListener thirdLinster, String msg, String title, String suMsg, String firstButton, String secondButton, boolean defaultListener) {
        this.snackBar = snackBar;
        this.context = context;
        this.msg = msg;
        this.title = title;
        this.suMsg = suMsg;
        this.firstButton = firstButton;
        this.listener = listener;
        this.secondLinster = secondLinster;
        this.thirdLinster = thirdLinster;
        this.defaultListener = defaultListener;
        this.secondButton = secondButton;
    }

    @Override
    public final void run() {
        try {
            // Lookup failures, such as a null root, are swallowed and fall through to displaying
            // directly.
            snackBar.tipView = snackBar.snackBarRoot.findViewById(R.id.sc_tip);
            if (snackBar.tipView.getVisibility() == View.VISIBLE) {
                snackBar.hideTip();
                // The hide is itself posted to the application handler, so the retry posted 50 ms
                // later on the same handler runs after it.
                BaseApplication.getAppContext().getHandler().postDelayed(new RetryShowTipTask(this), 50);
                return;
            }
        } catch (Exception ignored) {

        }

        try {
            // SnackBarDisplayTask takes the listeners as secondLinster, listener, thirdLinster and
            // the texts as suMsg, msg, title, an order different from this constructor's.
            snackBar.retryCount = 0;
            ((Activity) context).runOnUiThread(
                    new SnackBarDisplayTask(snackBar, context, secondLinster, listener, thirdLinster, suMsg, msg, title, firstButton, secondButton, defaultListener)
            );

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
