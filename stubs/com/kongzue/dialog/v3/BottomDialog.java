// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.ButtonDialog;

/** A dialog at the bottom of the screen with a custom layout, an optional title and buttons. */
public class BottomDialog extends ButtonDialog<BottomDialog> {

    protected BottomDialog(AppCompatActivity context) {
        super(context);
    }

    public static BottomDialog show(AppCompatActivity context, int layoutId, OnBindView onBindView) {
        return showDialog(new BottomDialog(context), layoutId, onBindView);
    }

    @Override
    protected void setupWindow(Window window) {
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean showsDefaultOkButton() {
        return false;
    }

    public interface OnBindView extends OnBind<BottomDialog> {
    }
}
