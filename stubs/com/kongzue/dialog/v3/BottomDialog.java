// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.ButtonDialog;

/** A dialog at the bottom of the screen with a custom layout, an optional title and buttons. */
public class BottomDialog extends ButtonDialog<BottomDialog> {
    private OnBindView onBindView;

    protected BottomDialog(AppCompatActivity context) {
        super(context);
    }

    public static BottomDialog build(AppCompatActivity context) {
        return new BottomDialog(context);
    }

    public static BottomDialog show(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        BottomDialog d = build(context).setCustomView(layoutId, onBindView);
        d.show();
        return d;
    }

    public BottomDialog setCustomView(int layoutId, OnBindView onBindView) {
        customView = null;
        customLayoutId = layoutId;
        this.onBindView = onBindView;
        return refresh();
    }

    @Override
    protected void bindCustomView(View view) {
        if (onBindView != null) onBindView.onBind(this, view);
    }

    @Override
    protected boolean showsDefaultOkButton() {
        return false;
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public interface OnBindView {
        void onBind(BottomDialog dialog, View v);
    }
}
