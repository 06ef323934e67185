package com.norvanex.modulecommon;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BrowserBridge;

/**
 * Centered dialog shown over activity. showWithBackground calls init only while dialog is null, so
 * init must set contentView and leave dialog built, or dialog.w() throws.
 */
public abstract class StatusBarDialog {

    public View contentView;
    public per.goweii.anylayer.dialog.a dialog;
    public CompatStatusBarActivity activity;

    /**
     * Every call creates a new layer and replaces the dialog reference.
     */
    public final void show() {
        per.goweii.anylayer.dialog.a build = new per.goweii.anylayer.dialog.a(activity);
        ((per.goweii.anylayer.dialog.a.k) build.F()).h = contentView;
        ((per.goweii.anylayer.dialog.a.g) build.D()).h = true;
        ((per.goweii.anylayer.dialog.a.g) build.D()).o = Color.parseColor("#370C0C0C");
        ((per.goweii.anylayer.dialog.a.g) build.D()).i = Gravity.CENTER;
        ((per.goweii.anylayer.dialog.a.g) build.D()).f = true;
        build.b(true);
        ((per.goweii.anylayer.dialog.a.g) build.D()).d = new StatusBarDialogAnimator();
        dialog = build;
        build.u(new per.goweii.anylayer.c.l() {
            @Override
            public void a(per.goweii.anylayer.c layer) {
                // detach the content and build the dialog again
                if (contentView.getParent() != null) {
                    ((ViewGroup) (contentView.getParent())).removeView(contentView);
                }
                // A view can have only one parent, so the content was detached first. show()
                // rebuilds the layer and registers this listener again, but it does not call w().
                show();

            }

            @Override
            public void b(per.goweii.anylayer.c layer) {

            }
        });
    }

    public abstract void init();

    public final void dismiss() {
        per.goweii.anylayer.c dialogLayer = dialog;
        // Same guard as DrawerDialog: only a built layer that reports itself shown is closed.
        if (dialogLayer != null && dialogLayer.d.a()) {
            dialog.c(true);
        }
    }

    public void showWithBackground() {
        try {
            ((BrowserBridge) activity).getClass();
        } catch (Exception ignored) {

        }

        if (dialog == null)
            init();
        // The background goes on real_bg when the layout has one, otherwise on the whole content
        // view.
        View real_bg = contentView.findViewById(R.id.real_bg);
        if (real_bg != null) {
            real_bg.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_night : R.drawable.ignore);
        } else {
            contentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_night : R.drawable.ignore);
        }
        dialog.w();
    }


}
