package com.norvanex.modulecommon;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import browser.BrowserView;

import anim.AnimUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;

import layer.DialogBuilder;

/**
 * Centered dialog base; the layer is rebuilt after each dismiss so the content view can be shown
 * again.
 */
public abstract class BaseCenterDialog {

    public View mContentView;
    public Context mContext;
    public per.goweii.anylayer.dialog.a_2 mDialog;

    public static BaseCenterDialog mInstance;

    public void dismiss() {
        if (mDialog != null) {
            if (mDialog.w()) mDialog.i(); // 隐藏弹窗
        }
    }

    protected abstract void init();

    public void buildDialog() {
        this.mDialog = DialogBuilder.create(mContext)
                .C0(this.mContentView)
                .r0(true)
                .t0(Color.parseColor("#370C0C0C"))
                .K0(Gravity.CENTER)
                .y0(true)
                .x0(true)
                .A0(new per.goweii.anylayer.c_2.j_2() {
                    @Override
                    public Animator a(View target) {
                        return AnimUtil.enterAnimator(target);
                    }

                    @Override
                    public Animator b(View target) {
                        return AnimUtil.exitAnimator(target);
                    }
                })

        ;

        // On dismiss the content view is detached from its old parent before rebuilding, since a
        // view with a parent cannot be added to a new layer.
        mDialog.N(new per.goweii.anylayer.c_2.p_2() {
            @Override
            public void a(per.goweii.anylayer.c_2 layer) {
                if (mContentView.getParent()!=null){
                    ((ViewGroup)mContentView.getParent()).removeView(mContentView);
                }
                buildDialog();
            }

            @Override
            public void b(per.goweii.anylayer.c_2 layer) {
            }
        });

    }

    public static abstract class DismissCallback {
    }

    public void showDialog() {
        try {
            // Casts without a type check; a non-BrowserView context throws and is silently
            // skipped.
            if (((BrowserView) mContext).getHostActivity() != null) {
                ((BrowserView) mContext).getHostActivity().finish();
            }
        } catch (Exception e) {

        }
        if (mDialog == null) {
            init();
        }
        // Prefers a real_bg child for the night or day background, falling back to the root view.
        View view = mContentView.findViewById(R.id.real_bg);
        if (view != null)
            view.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                    R.drawable.ignore_night : R.drawable.ignore);
        else
            mContentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                    R.drawable.ignore_night : R.drawable.ignore);
        mDialog.X();
    }

}
