// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDismissListener;
import com.kongzue.dialog.interfaces.OnShowListener;

/**
 * A dialog shown in an android.app.Dialog over the activity: subclasses build its content view and
 * place its window; this class shows and dismisses it (on the main thread) and calls the listeners.
 */
public abstract class BaseDialog {
    protected final Activity context;
    protected Dialog dialog;
    protected boolean cancelable = true;
    protected DialogSettings.STYLE style;
    protected DialogSettings.THEME theme;
    protected OnDismissListener onDismissListener;
    protected OnShowListener onShowListener;
    protected OnBackClickListener onBackClickListener;
    public boolean isShow;

    protected BaseDialog(Activity context) {
        this.context = context;
    }

    /** The content of the dialog window, built when it is shown. */
    protected abstract View createView();

    /** Places and sizes the window. */
    protected void setupWindow(Window window) {
    }

    protected void onShown() {
    }

    public void show() {
        runOnMain(() -> {
            if (context == null || context.isFinishing() || isShow) return;
            Dialog d = new Dialog(context);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setContentView(createView());
            d.setCancelable(cancelable);
            d.setCanceledOnTouchOutside(cancelable);
            d.setOnKeyListener((di, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction() == KeyEvent.ACTION_UP
                    && onBackClickListener != null && onBackClickListener.onBackClick());
            d.setOnDismissListener(di -> {
                if (dialog != di) return;
                dialog = null;
                isShow = false;
                onDismissed();
                if (onDismissListener != null) onDismissListener.onDismiss();
            });
            Window window = d.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                setupWindow(window);
            }
            dialog = d;
            isShow = true;
            d.show();
            onShown();
            if (onShowListener != null) onShowListener.onShow(this);
        });
    }

    protected void onDismissed() {
    }

    public void doDismiss() {
        runOnMain(() -> {
            if (dialog != null) dialog.dismiss();
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    public Activity getContext() {
        return context;
    }

    public boolean isCancelable() {
        return cancelable;
    }

    protected boolean isDark() {
        return theme == DialogSettings.THEME.DARK;
    }

    protected int textColor() {
        return isDark() ? Color.WHITE : Color.BLACK;
    }

    protected GradientDrawable background(int color, float radiusDp) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(color);
        bg.setCornerRadius(dp(radiusDp));
        return bg;
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    protected static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run();
        else new Handler(Looper.getMainLooper()).post(task);
    }
}
