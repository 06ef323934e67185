/*
 * Builds a top-anchored AnyLayer DialogLayer around a subclass-supplied container, with a dimmed
 * backdrop, back-key and outside-touch cancel, and a slide-from-top animation, then stores it in
 * dialog. context and container must be set before show() is called.
 */
package com.norvanex.modulecommon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

public abstract class ContainerDialog {

    public ViewGroup container;
    public per.goweii.anylayer.dialog.DialogLayer dialog;
    public Context context;

    public final void show() {
        per.goweii.anylayer.dialog.DialogLayer build = new per.goweii.anylayer.dialog.DialogLayer(context);
        build.setContentView(container);
        build.setAvoidStatusBar(true);
        build.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        build.setGravity(Gravity.TOP);
        build.setCancelableOnClickKeyBack(true);
        build.setCancelableOnTouchOutside(true);
        build.setContentAnimator(new ContainerDialogAnimator());
        dialog = build;
        build.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // detach the container and build the dialog again
                if (container.getParent() != null) {
                    ((ViewGroup) (container.getParent())).removeView(container);
                }
                // Calling show() here replaces dialog with a new layer that has its own listener,
                // so the rebuild repeats on every dismiss; the earlier removal is needed because a
                // view can have only one parent.
                show();
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });
    }


}
