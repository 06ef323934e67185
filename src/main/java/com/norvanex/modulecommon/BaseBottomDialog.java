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
 * Bottom sheet base: subclasses set mContext and the content view in init and are expected to call
 * buildDialog.
 */
public abstract class BaseBottomDialog {

    public View mMDrawercontentView;
    public Context mContext;
    public per.goweii.anylayer.dialog.a_2 mBuild;
    protected DismissCallback mCb;

    /**
     * A single static slot shared by every subclass; destory only clears it.
     */
    public static BaseBottomDialog mInstance;


    public void destory() {
        mInstance = null;
    }

    public void dismiss() {
        if (mBuild != null) {
            // Hides only when the layer reports it is showing, so repeated calls are harmless.
            if (mBuild.w()) mBuild.i(); // 隐藏弹窗
        }
    }

    public boolean isShowing() {
        if (mBuild != null) {
            return mBuild.w();
        }
        return false;
    }

    protected abstract void init();

    public Context getContext2() {
        return mContext;
    }

    public void buildDialog() {
        // Dim background, bottom gravity, with enter and exit animators from AnimUtil.
        this.mBuild = DialogBuilder.create(mContext)
                .C0(this.mMDrawercontentView)
                .r0(true)
                .t0(Color.parseColor("#370C0C0C"))
                .z0(true)
                .K0(Gravity.BOTTOM)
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

        mBuild.N(new per.goweii.anylayer.c_2.p_2() {
            @Override
            public void a(per.goweii.anylayer.c_2 layer) {
                try {
                    // A failing dismiss callback is caught so it cannot break the layer's dismiss
                    // flow.
                    if (mCb != null) mCb.onDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void b(per.goweii.anylayer.c_2 layer) {
            }
        });

    }

    public void setCallback(DismissCallback dismissCallback) {
        this.mCb = dismissCallback;
    }

    public static abstract class DismissCallback {
        public abstract void onDismiss();
    }

    public void showDialog(boolean showAnim) {
        try {
            // Any host activity of a BrowserView context is finished before showing; failures are
            // ignored.
            if (mContext instanceof BrowserView) {
                if (((BrowserView) mContext).getHostActivity() != null) {
                    ((BrowserView) mContext).getHostActivity().finish();
                }
            }
        } catch (Exception e) {

        }
        // Builds lazily the first time; init must leave mBuild set, or X() below throws.
        if (mBuild == null) {
            init();
        }
        if (mMDrawercontentView != null) {
            ViewGroup.LayoutParams layoutParams = mMDrawercontentView.getLayoutParams();
            if (layoutParams == null) {
                // Forces full width while keeping any existing height; missing params get
                // wrap-content height.
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mMDrawercontentView.setLayoutParams(layoutParams);
        }
        // Outside the null check above, so a null content view throws here.
        mMDrawercontentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                R.drawable.ignore_addpage_night : R.drawable.bg_download_sheet);

        if (showAnim) {
            // With showAnim set, visibility goes to GONE before the show call.
            mBuild.c1(View.GONE);
        }
        mBuild.X();
    }

    public void show() {
        showDialog(false);
    }


}
