/*
 * Abstract base for top-anchored AnyLayer dialogs, built the same way as the centered one. init()
 * must set mContext and mContentView and leave mDialog non-null, and each dismissal detaches the
 * content view and rebuilds the layer. refreshBackground prepares the view as showDialog does,
 * without showing it.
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

public abstract class BaseTopDialog {

    public View mContentView;
    public Context mContext;
    public per.goweii.anylayer.dialog.DialogLayer mDialog;


    /**
     * Shared slot for a subclass instance; clearInstance sets it back to null.
     */
    public static BaseTopDialog mInstance;

    public void clearInstance() {
        mInstance = null;
    }

    public void dismiss() {
        if (mDialog != null) {
            if (mDialog.isShown()) mDialog.dismiss(); // 隐藏弹窗
        }
    }

    protected abstract void init();

    public void buildDialog() {
        this.mDialog = AnyLayer.dialog(mContext)
                .setContentView(this.mContentView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setGravity(Gravity.TOP)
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
                if (mContentView.getParent()!=null){
                    ((ViewGroup)mContentView.getParent()).removeView(mContentView);
                }
                // Rebuilt on every dismissal, so later showDialog calls skip init() because
                // mDialog is no longer null.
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
            // As in the centered dialog, a context that is not a BrowserView throws on the cast,
            // and the catch skips this step.
            if (((BrowserView) mContext).getHostActivity() != null) {
                ((BrowserView) mContext).getHostActivity().finish();
            }
        } catch (Exception e) {

        }
        if (mDialog == null) {
            init();
        }
        // Night mode picks ignore_night, otherwise ignore; applied to the root content view, with
        // no real_bg lookup.
        mContentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                R.drawable.ignore_night : R.drawable.ignore);
        mDialog.show();
    }

    /**
     * Repeats showDialog's steps, including finishing the host activity and the lazy init(), but
     * leaves the layer hidden; it reapplies the day or night background to the current view.
     */
    public void refreshBackground(){
        try {
            if (((BrowserView) mContext).getHostActivity() != null) {
                ((BrowserView) mContext).getHostActivity().finish();
            }
        } catch (Exception e) {

        }
        if (mDialog == null) {
            init();
        }
        mContentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                R.drawable.ignore_night : R.drawable.ignore);
    }

}
