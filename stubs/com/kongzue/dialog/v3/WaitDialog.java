// Stands in for the dialog library com.kongzue.dialog (DialogV3), which no registry here serves.
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A tip dialog with a spinning progress in place of the icon, which stays until it is dismissed
 * (TipDialog.dismiss) or replaced by another tip.
 */
public class WaitDialog extends TipDialog {

    protected WaitDialog(AppCompatActivity context) {
        super(context);
    }

    public static WaitDialog build(AppCompatActivity context) {
        return new WaitDialog(context);
    }

    public static WaitDialog show(AppCompatActivity context, CharSequence message) {
        WaitDialog d = build(context);
        d.setMessage(message);
        d.showNoAutoDismiss();
        return d;
    }

    public static WaitDialog show(AppCompatActivity context, int messageResId) {
        return show(context, context.getString(messageResId));
    }

    @Override
    public void show() {
        showNoAutoDismiss();
    }

    @Override
    protected View createIcon() {
        return type != null ? super.createIcon() : new ProgressBar(context);
    }
}
