/*
 * Centres a content view in an AnyLayer DialogLayer over a CompatStatusBarActivity, with a dimmed
 * backdrop and a fade-and-scale animation. showWithBackground calls init() while dialog is null,
 * gives the content's real_bg child (or the content itself) a day or night background, then shows
 * the layer. dismiss acts only on a shown layer. show() builds the layer, and its dismiss listener
 * rebuilds it on each dismissal.
 */
package com.norvanex.modulecommon;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BrowserBridge;

public abstract class StatusBarDialog {

    public View contentView;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public CompatStatusBarActivity activity;

    public final void show() {
        per.goweii.anylayer.dialog.DialogLayer build = new per.goweii.anylayer.dialog.DialogLayer(activity);
        build.setContentView(contentView);
        build.setAvoidStatusBar(true);
        build.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        build.setGravity(Gravity.CENTER);
        build.setCancelableOnClickKeyBack(true);
        build.setCancelableOnTouchOutside(true);
        build.setContentAnimator(new StatusBarDialogAnimator());
        dialog = build;
        // Each dismissal calls show() again, which replaces dialog with a fresh, unshown layer and
        // listener; the content must first leave its old parent, since a view can have only one
        // parent.
        build.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // detach the content and build the dialog again
                if (contentView.getParent() != null) {
                    ((ViewGroup) (contentView.getParent())).removeView(contentView);
                }
                show();

            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });
    }

    public abstract void init();

    public final void dismiss() {
        per.goweii.anylayer.Layer dialogLayer = dialog;
        if (dialogLayer != null && dialogLayer.isShown()) {
            dialog.dismiss(true);
        }
    }

    public void showWithBackground() {
        try {
            ((BrowserBridge) activity).getClass();
        } catch (Exception ignored) {

        }

        // init() must leave dialog set, because it is used below without a null check.
        if (dialog == null)
            init();
        View real_bg = contentView.findViewById(R.id.real_bg);
        if (real_bg != null) {
            real_bg.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_night : R.drawable.ignore);
        } else {
            contentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_night : R.drawable.ignore);
        }
        dialog.show();
    }


}
