/*
 * Shows, updates and hides a single download tip bar at the bottom of the screen through one
 * shared instance. Each show call funnels into showTipWithOptions, which posts a ShowTipTask to
 * the activity's UI thread unless disabled. Hiding is posted to the application handler and
 * removes the root view from its parent. Progress text and the bottom margin act on the same
 * tipView and snackBarRoot fields, and return early while tipView is unset.
 */
package unnamed;


import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class DownloadSnackBar {
    /**
     * Holds the value last passed to updateLayoutParams, which adds it to the computed bottom
     * margin.
     */
    public int extraBottomMargin = 0;
    /**
     * When true, every show call returns before posting anything.
     */
    public boolean disabled = false;
    /**
     * The sc_tip view found inside snackBarRoot by ShowTipTask; its visibility is what hideTip and
     * updateProgress test.
     */
    public View tipView;
    public static DownloadSnackBar me;
    /**
     * Shared by dismissLater and created on first use; a no-argument Handler binds to the calling
     * thread's looper.
     */
    public static Handler handler;
    /**
     * Reset to 0 by ShowTipTask and RetryShowTipTask before each display.
     */
    public int retryCount;
    public View.OnClickListener missListener;

    /**
     * Root of the snack bar layout; it is not assigned in this class, and tipView and the remember
     * checkbox are looked up inside it.
     */
    public View snackBarRoot;

    /**
     * Synchronized so concurrent first calls get the same object; the open-download button clears
     * me, so the next call creates a fresh instance.
     */
    public static synchronized DownloadSnackBar getInstance() {
        if (me == null) {
            me = new DownloadSnackBar();
        }
        return me;
    }

    public final void showTip(final Context context, final String msg, final String secondMsg, final String firstButton, final View.OnClickListener listener) {
        // Passes an empty success message, no second or third listener, defaultListener true and
        // no second button.
        showTipWithListeners(context, msg, "", secondMsg, firstButton, listener, null, null);
    }

    public final void showTipWithListeners(final Context context, final String title, final String sucMsg, final String oncliclMsg, final String firstButton, final View.OnClickListener listener, View.OnClickListener secondLinster, View.OnClickListener thirdLinster) {
        showTipWithOptions(context, title, sucMsg, oncliclMsg, firstButton, listener, secondLinster, thirdLinster, true, null);
    }

    /**
     * The context must be an Activity or the cast fails. Arguments go to ShowTipTask by position,
     * so title becomes its msg, sucMsg its title and oncliclMsg its suMsg.
     */
    public final void showTipWithOptions(final Context context, final String title, final String sucMsg, final String oncliclMsg, final String firstButton, final View.OnClickListener listener, final View.OnClickListener secondLinster, final View.OnClickListener thirdLinster, final boolean defaultListener, final String secondButton) {
        if (disabled) return;
        ((Activity) context).runOnUiThread(
                new ShowTipTask(this, context, listener, secondLinster, thirdLinster, title, sucMsg, oncliclMsg, firstButton, secondButton, defaultListener)
        );
    }


    public void setOnMissListener(View.OnClickListener onMissListener) {
        this.missListener = onMissListener;
    }


    /**
     * Only one delayed hide is pending at a time, because everything on the shared handler is
     * cancelled before posting; calling with 5000 and then 2000 hides after 2000.
     */
    public final void dismissLater(int ms) {
        if (handler == null) {
            handler = new Handler();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                DownloadSnackBar.this.hideTip();
            }
        }, ms);
    }

    public final void hideTip() {
        // Runs on the application handler, so it can be called from any thread; any exception
        // while hiding is swallowed.
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                        // The remember checkbox is unchecked before the view is removed, so a tip
                        // shown later starts unchecked.
                        AppCompatCheckBox checkBox = (AppCompatCheckBox) snackBarRoot.findViewById(R.id.cb_remember);
                        if (checkBox != null) {
                            checkBox.setChecked(false);
                        }
                        tipView.setVisibility(View.GONE);
                        tipView.clearAnimation();
                        ((ViewGroup) snackBarRoot.getParent()).removeView(snackBarRoot);
                        if (missListener != null) {
                            // The miss listener gets a null view, and is called only when a
                            // visible tip was actually hidden.
                            missListener.onClick(null);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }


    public final void showDownloadSuccess(CompatStatusBarActivity context, String tabId, String path) {

            // The path is shown as the message, and the open button gets a FileOpenClickListener
            // for this tab and path.
            showTip(context, path, context.getResources().getString(R.string.download_success2), context.getResources().getString(R.string.open), new FileOpenClickListener(context,tabId,path));
        }



    public final void showDownloadStart(Context context, String msg) {
        try {
            showTip(context, msg, context.getResources().getString(R.string.HomeActivity_addtodownload), context.getResources().getString(R.string.opendown), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping clears the singleton and the static handler, cancelling any pending
                    // hide, before asking the home activity to open the download screen.
                    me = null;
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler = null;
                    }
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.NEWINTENT, "DONWLOADACTIVITY"));
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * The bottom margin is 66dp, plus the navigation bar height (0 without a bar), plus 50dp when
     * fullScream is 0, plus fullScream itself as pixels; with 0 and no bar it is 66dp + 50dp.
     */
    public final void updateLayoutParams(Context context,int fullScream) {
        extraBottomMargin = fullScream;
        try {
            if (tipView != null) {
                ViewGroup.LayoutParams layoutParams = snackBarRoot.getLayoutParams();
                // Only FrameLayout params are updated; other params leave the view where it is.
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    FrameLayout.LayoutParams newLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                    newLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                    int baseMargin = ScreenUtils.dpToPx(66.0F);
                    int navigationBarHeight;
                    if (StatusBarUtil.hasNavigationBar(context)) {
                        Resources resources = context.getResources();
                        // The height is read from the platform dimen resource
                        // navigation_bar_height.
                        navigationBarHeight = resources.getDimensionPixelSize(resources.getIdentifier("navigation_bar_height", "dimen", "android"));
                    } else {
                        navigationBarHeight = 0;
                    }
                    newLayoutParams.bottomMargin = baseMargin + navigationBarHeight+(fullScream==0?ScreenUtils.dpToPx(50.0F):0)+extraBottomMargin;
                    snackBarRoot.setLayoutParams(newLayoutParams);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateProgress(Context context, String percent) {
        if (tipView == null || tipView.getVisibility() != View.VISIBLE || snackBarRoot == null) {
            return;
        }
        TextView msg = (TextView) snackBarRoot.findViewById(R.id.jepack_snack_bar_msg);
        // The exact string "100" shows the finish text and schedules a hide after 5 seconds. Other
        // integers above 100 show the downloading text. Anything else, including non-integers such
        // as "42.5", is shown as a percentage.
        if (TextUtils.equals(percent, "100")) {
            msg.setText(R.string.finish);
            dismissLater(5000);
        } else {
            try {
                int temp = Integer.parseInt(percent);
                if (temp > 100) {
                    msg.setText(R.string.download_ing);
                } else {
                    msg.setText(String.format(context.getString(R.string.current_percent), percent.concat("%")));
                }
            } catch (Exception e) {
                msg.setText(String.format(context.getString(R.string.current_percent), percent.concat("%")));
            }
        }

    }
}
