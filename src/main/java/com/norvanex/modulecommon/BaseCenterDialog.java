/*
 * Abstract base for centered AnyLayer dialogs. A subclass's init() must set mContext and
 * mContentView and leave mDialog non-null; buildDialog is what sets it. Each dismissal detaches
 * the content view and builds a fresh layer around it, so the next showDialog can show the same
 * view again.
 */
package com.norvanex.modulecommon;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import app.browser.web.BrowserView;

import anim.AnimUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;

import per.goweii.anylayer.AnyLayer;

public abstract class BaseCenterDialog {

    public View mContentView;
    public Context mContext;
    public per.goweii.anylayer.dialog.DialogLayer mDialog;

    public static BaseCenterDialog mInstance;

    public void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShown()) mDialog.dismiss(); // 隐藏弹窗
        }
    }

    protected abstract void init();

    /**
     * Called from onPreDismiss as well as by subclasses, so mDialog is replaced on every
     * dismissal.
     */
    public void buildDialog() {
        this.mDialog = AnyLayer.dialog(mContext)
                .setContentView(this.mContentView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.CENTER)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new per.goweii.anylayer.Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.enterAnimator(target);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.exitAnimator(target);
                    }
                })

        ;

        mDialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // A View can have only one parent, so it is removed from the old layer's container
                // before the new layer takes it.
                if (mContentView.getParent()!=null){
                    ((ViewGroup)mContentView.getParent()).removeView(mContentView);
                }
                buildDialog();
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {
            }
        });

    }

    public static abstract class DismissCallback {
    }

    public void showDialog() {
        try {
            // The cast assumes a BrowserView; with any other context it throws, and the empty
            // catch skips finishing the host activity.
            if (((BrowserView) mContext).getHostActivity() != null) {
                ((BrowserView) mContext).getHostActivity().finish();
            }
        } catch (Exception e) {

        }
        if (mDialog == null) {
            init();
        }
        // The night or day drawable goes on the child with id real_bg when the layout has one, and
        // on the root view otherwise.
        View view = mContentView.findViewById(R.id.real_bg);
        if (view != null)
            view.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                    R.drawable.ignore_night : R.drawable.ignore);
        else
            mContentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                    R.drawable.ignore_night : R.drawable.ignore);
        mDialog.show();
    }

}
