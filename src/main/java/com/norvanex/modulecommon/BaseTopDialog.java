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
 * Top dialog base; as with the center dialog, each dismiss detaches the content view and rebuilds
 * the layer.
 */
public abstract class BaseTopDialog {

    public View mContentView;
    public Context mContext;
    public per.goweii.anylayer.dialog.a_2 mDialog;


    public static BaseTopDialog mInstance;

    public void clearInstance() {
        mInstance = null;
    }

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
                .K0(Gravity.TOP)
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

        mDialog.N(new per.goweii.anylayer.c_2.p_2() {
            @Override
            public void a(per.goweii.anylayer.c_2 layer) {
                // Detaching first lets buildDialog reuse the same content view.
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
        mDialog.X();
    }

    /**
     * Same preparation as showDialog, including the lazy init, but without showing, so the
     * background follows a night mode change.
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
