// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.ButtonDialog;

/** A dialog that fills the screen with a custom layout, with an optional title and buttons. */
public class FullScreenDialog extends ButtonDialog<FullScreenDialog> {
    private OnBindView onBindView;

    protected FullScreenDialog(AppCompatActivity context) {
        super(context);
    }

    public static FullScreenDialog build(AppCompatActivity context) {
        return new FullScreenDialog(context);
    }

    public static FullScreenDialog show(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        FullScreenDialog d = build(context).setCustomView(layoutId, onBindView);
        d.show();
        return d;
    }

    public FullScreenDialog setCustomView(int layoutId, OnBindView onBindView) {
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
    protected View createView() {
        View root = super.createView();
        root.setBackgroundColor(backgroundColor != null ? backgroundColor : isDark() ? 0xff222222 : 0xffffffff);
        root.setPadding(0, 0, 0, 0);
        return root;
    }

    @Override
    protected void setupWindow(Window window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    public interface OnBindView {
        void onBind(FullScreenDialog dialog, View rootView);
    }
}
