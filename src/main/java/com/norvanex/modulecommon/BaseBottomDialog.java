/*
 * Abstract base for bottom-anchored AnyLayer dialogs. A subclass's init() must set mContext and
 * mMDrawercontentView and leave mBuild non-null, because showDialog calls init() only while mBuild
 * is null and then uses both. buildDialog is the method here that sets mBuild; it wires in the
 * enter and exit animators. It also forwards the layer's pre-dismiss to the DismissCallback given
 * to setCallback. The static mInstance is a shared slot that destory clears.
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

public abstract class BaseBottomDialog {

    public View mMDrawercontentView;
    public Context mContext;
    public per.goweii.anylayer.dialog.DialogLayer mBuild;
    /**
     * Optional; called from the layer's pre-dismiss callback.
     */
    protected DismissCallback mCb;

    public static BaseBottomDialog mInstance;


    public void destory() {
        mInstance = null;
    }

    /**
     * Dismisses only a layer that is showing; with no layer or a hidden one this does nothing.
     */
    public void dismiss() {
        if (mBuild != null) {
            if (mBuild.isShown()) mBuild.dismiss(); // 隐藏弹窗
        }
    }

    public boolean isShowing() {
        if (mBuild != null) {
            return mBuild.isShown();
        }
        return false;
    }

    protected abstract void init();

    public Context getContext2() {
        return mContext;
    }

    /**
     * Replaces mBuild on each call, so mContext and mMDrawercontentView must already be set. The
     * background "#370C0C0C" is ARGB: alpha 0x37 (about 22%) over near-black.
     */
    public void buildDialog() {
        this.mBuild = AnyLayer.dialog(mContext)
                .setContentView(this.mMDrawercontentView)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setOutsideInterceptTouchEvent(true)
                .setGravity(Gravity.BOTTOM)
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

        mBuild.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // Exceptions from the callback are printed so the dismissal still proceeds.
                try {
                    if (mCb != null) mCb.onDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {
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
            // When the context is a BrowserView with a host activity, that activity is finished
            // before the dialog shows; any exception here is swallowed.
            if (mContext instanceof BrowserView) {
                if (((BrowserView) mContext).getHostActivity() != null) {
                    ((BrowserView) mContext).getHostActivity().finish();
                }
            }
        } catch (Exception e) {

        }
        if (mBuild == null) {
            init();
        }
        if (mMDrawercontentView != null) {
            ViewGroup.LayoutParams layoutParams = mMDrawercontentView.getLayoutParams();
            // A view with no params gets full width and wrapped height; existing params keep their
            // height but are forced to full width, so the sheet always spans its container.
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mMDrawercontentView.setLayoutParams(layoutParams);
        }
        // Night mode picks ignore_addpage_night, otherwise bg_download_sheet.
        mMDrawercontentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ?
                R.drawable.ignore_addpage_night : R.drawable.bg_download_sheet);

        // show() passes false, so View.GONE reaches setSwipeDismiss only through a direct
        // showDialog(true) call.
        if (showAnim) {
            mBuild.setSwipeDismiss(View.GONE);
        }
        mBuild.show();
    }

    public void show() {
        // Default entry point: shows the dialog without that swipe setting.
        showDialog(false);
    }


}
