package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.norvanex.modulebase.R;

/**
 * Shows the download snack bar on the activity's content view: title, message, the first button
 * (and a second one when its text is given), then hides it after five seconds.
 */
public final class SnackBarDisplayTask implements Runnable {
    public final DownloadSnackBar snackBar;
    public final Context context;
    public final View.OnClickListener secondListener;
    public final View.OnClickListener listener;
    public final View.OnClickListener thirdListener;
    public final String msg;
    public final String title;
    public final String subTitle;
    public final String firstButton;
    public final String secondButton;
    public final boolean defaultListener;

    public SnackBarDisplayTask(DownloadSnackBar snackBar, Context context, View.OnClickListener secondListener, View.OnClickListener listener, View.OnClickListener thirdListener, String msg, String title, String subTitle, String firstButton, String secondButton, boolean defaultListener) {
        this.snackBar = snackBar;
        this.context = context;
        this.secondListener = secondListener;
        this.listener = listener;
        this.thirdListener = thirdListener;
        this.msg = msg;
        this.title = title;
        this.subTitle = subTitle;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.defaultListener = defaultListener;
    }

    @Override
    public final void run() {
        Activity activity = (Activity) context;
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        if (snackBar.snackBarRoot == null) {
            snackBar.snackBarRoot = LayoutInflater.from(activity).inflate(R.layout.jepack_snack_bar, content, false);
        }
        View root = snackBar.snackBarRoot;
        if (root.getParent() != content) {
            if (root.getParent() != null) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            content.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        snackBar.updateLayoutParams(activity, snackBar.extraBottomMargin);
        snackBar.tipView = root.findViewById(R.id.sc_tip);

        TextView titleView = root.findViewById(R.id.jepack_snack_bar_title);
        titleView.setText(TextUtils.isEmpty(subTitle) ? title : title + "\n" + subTitle);
        TextView msgView = root.findViewById(R.id.jepack_snack_bar_msg);
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);

        TextView first = root.findViewById(R.id.jepack_snack_bar_action);
        first.setText(firstButton);
        first.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (defaultListener) {
                snackBar.hideTip();
            }
        });
        TextView second = root.findViewById(R.id.jepack_snack_bar_action2);
        if (TextUtils.isEmpty(secondButton)) {
            second.setVisibility(View.GONE);
        } else {
            second.setVisibility(View.VISIBLE);
            second.setText(secondButton);
            second.setOnClickListener(v -> {
                if (secondListener != null) {
                    secondListener.onClick(v);
                }
                snackBar.hideTip();
            });
        }
        AppCompatCheckBox remember = root.findViewById(R.id.cb_remember);
        remember.setVisibility(thirdListener == null ? View.GONE : View.VISIBLE);
        remember.setOnClickListener(thirdListener);

        snackBar.tipView.setVisibility(View.VISIBLE);
        snackBar.dismissLater(5000);
    }
}
