package com.norvanex.modulecommon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * Top-gravity dialog that wraps container. Each show() call builds a new layer and replaces
 * dialog.
 */
public abstract class ContainerDialog {

    public ViewGroup container;
    public per.goweii.anylayer.dialog.a dialog;
    public Context context;

    public final void show() {
        per.goweii.anylayer.dialog.a build = new per.goweii.anylayer.dialog.a(context);
        ((per.goweii.anylayer.dialog.a.k) build.F()).h = container;
        ((per.goweii.anylayer.dialog.a.g) build.D()).h = true;
        ((per.goweii.anylayer.dialog.a.g) build.D()).o = Color.parseColor("#370C0C0C");
        ((per.goweii.anylayer.dialog.a.g) build.D()).i = Gravity.TOP;
        ((per.goweii.anylayer.dialog.a.g) build.D()).f = true;
        build.b(true);
        ((per.goweii.anylayer.dialog.a.g) build.D()).d = new ContainerDialogAnimator();
        dialog = build;
        build.u(new per.goweii.anylayer.c.l() {
            @Override
            public void a(per.goweii.anylayer.c layer) {
                // detach the container and build the dialog again
                if (container.getParent() != null) {
                    ((ViewGroup) (container.getParent())).removeView(container);
                }
                // The container was detached because a view can have only one parent. show() only
                // rebuilds; nothing here calls w().
                show();
            }

            @Override
            public void b(per.goweii.anylayer.c layer) {

            }
        });
    }


}
