/*
 * Builds a bottom confirmation popup from the alertdialog_custom layout, fills its title, message
 * and two button labels, and wires each button to a caller's click listener through a wrapper that
 * also receives this popup. The constructor only prepares the PopupWindow; show() must be called
 * to display it, and show() dims the activity window first. A dismiss listener is given the
 * activity whose window show() dims, and a key listener on the content view gets this popup so key
 * presses can act on it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.R;

public final class BottomAlertPopup {
    public final Context context;
    public final PopupWindow popupWindow;
    public final View anchorView;
    public final View dialogView;

    @SuppressLint("ParserError")
    public BottomAlertPopup(final CompatStatusBarActivity ctx, View anchorView, String message, String title, String ok, String cancle, final View.OnClickListener listener, final View.OnClickListener listener2) {
        this.context = ctx;
        this.anchorView = anchorView;
        // Inflated with a null parent, so the popup window, not a view group, becomes the
        // content's host.
        dialogView = ctx.getLayoutInflater().inflate(R.layout.alertdialog_custom, null);

        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        TextView tvMsg = dialogView.findViewById(R.id.tv_msg);
        tvMsg.setText(message);

        TextView btnDismiss = dialogView.findViewById(R.id.tv_dismiss);
        btnDismiss.setText(cancle);
        // The dismiss button gets listener2, while the ok button below gets listener.
        btnDismiss.setOnClickListener(new DialogClickListener(this, listener2));

        TextView btnOk = dialogView.findViewById(R.id.tv_ok);
        btnOk.setText(ok);
        btnOk.setOnClickListener(new PopupActionClickListener(this, listener));

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the popup spans the full width and is as
        // tall as its content.
        popupWindow = new PopupWindow(dialogView, -1, -2);
        // A background drawable is set so that the outside-touch setting below takes effect on
        // platform versions that require one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        int screenWidth = ScreenUtils.getScreenWidth(ctx);
        System.out.println("deviceWidthPixels=======" + screenWidth);
        popupWindow.setAnimationStyle(R.style.BottomPopupWindow);
        popupWindow.setOnDismissListener(new PopupAlphaRestorer(ctx));

        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true); // 设置popupwindow可点击
        popupWindow.setFocusable(true);
        popupWindow.update();

        // The content view must be focusable in touch mode to receive the key events the listener
        // below handles.
        dialogView.setFocusableInTouchMode(true);
        dialogView.setOnKeyListener(new MenuKeyDismissListener(this));

    }

    public final void show() {
        // The constructor stores a CompatStatusBarActivity in context, so this cast holds.
        Activity activity = (Activity) context;
        // Called with 1.0 and 0.6 to dim the activity window behind the popup before it appears.
        ScreenUtils.animateWindowAlpha(activity, 1.0f, 0.6f);
        // With no anchor, the decor view supplies the window token; either way the popup sits at
        // the bottom edge with no offset.
        if (anchorView == null)
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        else
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

    }

}
