// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.ButtonDialog;

/** A dialog that fills the screen with a custom layout, with an optional title and buttons. */
public class FullScreenDialog extends ButtonDialog<FullScreenDialog> {

    protected FullScreenDialog(AppCompatActivity context) {
        super(context);
    }

    public static FullScreenDialog show(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        return showDialog(new FullScreenDialog(context), layoutId, onBindView);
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

    @Override
    protected boolean showsDefaultOkButton() {
        return false;
    }

    public interface OnBindView extends OnBind<FullScreenDialog> {
    }
}
