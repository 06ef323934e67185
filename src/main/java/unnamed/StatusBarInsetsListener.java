/*
 * Window-insets callback that, shortly after the activity's startTime, works out the status-bar
 * height and the bottom inset and applies them to the activity. The height is published to
 * StatusBarUtil, the host and KeyValueStore. A small positive bottom inset triggers a one-time
 * bottom-view adjustment and navigation-bar styling, while any other bottom inset becomes bottom
 * padding on the view. Every exception is printed and swallowed, and the insets are always
 * returned as consumed.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import app.web.DensityUtil;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public final class StatusBarInsetsListener implements OnApplyWindowInsetsListener {
    public final CompatStatusBarActivity activity;

    public StatusBarInsetsListener(CompatStatusBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        CompatStatusBarActivity host = this.activity;
        int initialValue = CompatStatusBarActivity.INITIAL_VALUE;

        try {
            // insets arriving more than three seconds after startTime are ignored
            if (System.currentTimeMillis() - host.startTime > 3000L) {
                return WindowInsetsCompat.CONSUMED;
            }

            Insets systemInsets = insets.getInsets(519);
            int stableInsetBottom;

            try {
                // Reads the stable bottom inset from the decor view's root insets; any failure,
                // such as the view having no root insets yet, falls back to 0.
                stableInsetBottom = ((ViewGroup) host.getWindow().getDecorView()).getRootWindowInsets()
                        .getStableInsetBottom();
            } catch (Exception e) {
                e.printStackTrace();
                stableInsetBottom = 0;
            }

            int bottom = systemInsets.bottom;
            int statusBarHeight = systemInsets.top;
            // Keeps the larger of the stable and current bottom insets; for example, stable 0 and
            // system 48 give 48.
            if (stableInsetBottom <= bottom) {
                stableInsetBottom = bottom;
            }

            // The height falls back from the inset top to StatusBarUtil's measurement, then to the
            // host's stored height if positive, and finally to 40dp.
            if (statusBarHeight == 0) {
                statusBarHeight = StatusBarUtil.getStatusBarHeight(host.activity);
            }

            if (statusBarHeight == 0) {
                statusBarHeight = host.statusBarHeight;
                if (statusBarHeight <= 0) {
                    statusBarHeight = 0;
                }
            }

            if (statusBarHeight == 0) {
                statusBarHeight = DensityUtil.dp2px(40.0F);
            }

            // The chosen height goes to the static StatusBarUtil field, the host and persistent
            // storage under mStatusBarHeight.
            StatusBarUtil.statusBarHeight = statusBarHeight;
            host.barHeight = statusBarHeight;
            KeyValueStore.putInt(statusBarHeight, "mStatusBarHeight");
            // Only a bottom inset above 0 and below 30dp reworks the bottom view; zero or larger
            // insets just pad v.
            if (stableInsetBottom < DensityUtil.dp2px(30.0F) && stableInsetBottom > 0) {
                // StatusBarUtil.isNightMode works as a once-only flag here. It is set before the
                // bottom-view work, so an exception in that work does not cause a retry on a later
                // call.
                if (!StatusBarUtil.isNightMode) {
                    StatusBarUtil.isNightMode = true;

                    try {
                        HomeViewContract bottomView = host.bottomView;
                        // A HomeTopBarView bottom view is left untouched. Any other bottom view is
                        // padded by the inset, its height is adjusted through applyBottomHeight,
                        // and the navigation bar colour is set to 0.
                        if (!(bottomView instanceof HomeTopBarView)) {
                            View view = bottomView.getView();
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                            view.setPadding(0, 0, 0, stableInsetBottom);
                            host.applyBottomHeight(layoutParams, stableInsetBottom);
                            StatusBarUtil.setNavigationBarColor2(host.activity, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                StatusBarUtil.isNightMode = true;

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        NavigationBarApi29.configure(host.activity.getWindow());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                View contentPlace = host.contentPlace;
                if (contentPlace != null) {
                    int color;
                    // The content placeholder takes the theme default colour in night mode and
                    // white otherwise.
                    if (BaseApplication.getAppContext().isNightMode()) {
                        AppSettings.getInstance();
                        color = AppSettings.getDefaultTheme();
                    } else {
                        color = host.activity.getResources().getColor(R.color.white);
                    }

                    contentPlace.setBackgroundColor(color);
                }
            } else {
                v.setPadding(0, 0, 0, systemInsets.bottom);
            }

            // Both branches record the bottom inset in DisplayCutoutHelper before
            // updateBottomMargin runs.
            DisplayCutoutHelper.bottomInset = stableInsetBottom;
            host.updateBottomMargin();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return WindowInsetsCompat.CONSUMED;
    }
}
