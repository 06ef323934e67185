// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * A small box in the middle of the screen with a tip icon (by TYPE) and a message. One tip or wait
 * dialog is on screen at a time (waitDialogTemp); a new one replaces it. A tip closes by itself after
 * its tip time unless shown with showNoAutoDismiss; the static dismiss closes the one on screen.
 */
public class TipDialog extends BaseDialog {
    public enum TYPE { WARNING, SUCCESS, ERROR, OTHER }

    /** The tip or wait dialog on screen, if any. */
    public static TipDialog waitDialogTemp;

    protected CharSequence message;
    protected TYPE type;
    protected int tipTime = 1500;
    protected boolean autoDismiss = true;
    private TextView messageView;
    private ImageView iconView;

    protected TipDialog(AppCompatActivity context) {
        super(context);
    }

    public static TipDialog build(AppCompatActivity context) {
        return new TipDialog(context);
    }

    public static TipDialog show(AppCompatActivity context, CharSequence message, TYPE type) {
        TipDialog d = build(context).setMessage(message).setTip(type);
        d.show();
        return d;
    }

    public static TipDialog show(AppCompatActivity context, int messageResId, TYPE type) {
        return show(context, context.getString(messageResId), type);
    }

    /** Closes the tip or wait dialog on screen. */
    public static void dismiss() {
        TipDialog d = waitDialogTemp;
        if (d != null) d.doDismiss();
    }

    /** Closes the tip or wait dialog now on screen after the given time. */
    public static void dismiss(int millis) {
        TipDialog d = waitDialogTemp;
        if (d != null) new Handler(Looper.getMainLooper()).postDelayed(d::doDismiss, millis);
    }

    @Override
    public void show() {
        autoDismiss = true;
        showTip();
    }

    public void showNoAutoDismiss() {
        autoDismiss = false;
        showTip();
    }

    private void showTip() {
        TipDialog old = waitDialogTemp;
        waitDialogTemp = this;
        if (old != null && old != this) old.doDismiss();
        super.show();
        if (autoDismiss && tipTime > 0)
            new Handler(Looper.getMainLooper()).postDelayed(this::doDismiss, tipTime);
    }

    @Override
    protected void onDismissed() {
        if (waitDialogTemp == this) waitDialogTemp = null;
    }

    @Override
    protected View createView() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(120));
        box.setPadding(dp(20), dp(18), dp(20), dp(16));
        box.setBackground(background(isDark() ? 0xeeffffff : 0xcc000000, 12));
        View icon = createIcon();
        if (icon != null) box.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextColor(isDark() ? Color.BLACK : Color.WHITE);
        messageView.setTextSize(14);
        messageView.setGravity(Gravity.CENTER);
        messageView.setPadding(0, dp(8), 0, 0);
        box.addView(messageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        updateViews();
        return box;
    }

    /** The view above the message: the tip type's icon. */
    protected View createIcon() {
        iconView = new ImageView(context);
        iconView.setId(android.R.id.icon);
        return iconView;
    }

    private void updateViews() {
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        if (iconView != null) {
            iconView.setVisibility(type == null ? View.GONE : View.VISIBLE);
            if (type != null) iconView.setImageResource(iconOf(type));
        }
    }

    private static int iconOf(TYPE type) {
        switch (type) {
            case SUCCESS:
                return android.R.drawable.checkbox_on_background;
            case WARNING:
                return android.R.drawable.ic_dialog_alert;
            case ERROR:
                return android.R.drawable.ic_delete;
            default:
                return android.R.drawable.ic_dialog_info;
        }
    }

    @Override
    protected void setupWindow(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public CharSequence getMessage() {
        return message;
    }

    public TipDialog setMessage(CharSequence message) {
        this.message = message;
        runOnMain(this::updateViews);
        return this;
    }

    public TipDialog setMessage(int messageResId) {
        return setMessage(context.getString(messageResId));
    }

    public TipDialog setTip(TYPE type) {
        this.type = type;
        runOnMain(this::updateViews);
        return this;
    }

    public TipDialog setTipTime(int tipTime) {
        this.tipTime = tipTime;
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
        return this;
    }

    public TipDialog setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
        return this;
    }

    public TipDialog setOnShowListener(OnShowListener listener) {
        onShowListener = listener;
        return this;
    }

    public TipDialog setOnBackClickListener(OnBackClickListener listener) {
        onBackClickListener = listener;
        return this;
    }
}
