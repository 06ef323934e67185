/*
 * Holds a bottom drawer built on AnyLayer's DialogLayer. buildDialog configures the layer around
 * mMDrawercontentView in mContext and stores it in mBuild. showSheet calls the subclass's init()
 * while mBuild is null and then uses mBuild, so init() must leave it set, normally through
 * buildDialog. showSheet then stretches the content to full width, picks a day or night background
 * and shows the layer. dismiss does nothing and isShowing returns false until a shown layer
 * exists, and a DismissListener is told when dismissal begins.
 */
package com.norvanex.modulecommon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BrowserBridge;

public abstract class DrawerDialog {

    public per.goweii.anylayer.dialog.DialogLayer mBuild;

    protected DismissListener mCb;

    public Context mContext;
    public View mMDrawercontentView;

    public static DrawerDialog mInstance;

    public void buildDialog() {

        per.goweii.anylayer.dialog.DialogLayer build = new per.goweii.anylayer.dialog.DialogLayer(mContext);
        build.setContentView(mMDrawercontentView);
        build.setAvoidStatusBar(true);
        build.setBackgroundColorInt(Color.parseColor("#370C0C0C"));
        build.setOutsideInterceptTouchEvent(true);
        build.setGravity(Gravity.BOTTOM);
        build.setCancelableOnClickKeyBack(true);
        build.setCancelableOnTouchOutside(true);
        build.setContentAnimator(new DrawerAnimator());

        mBuild = build;
        build.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public void onPreDismiss(per.goweii.anylayer.Layer layer) {
                // Runs as dismissal begins; an exception from the listener is only logged, so the
                // dismissal still goes on.
                try {
                    if (mCb != null)
                        mCb.onDismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPostDismiss(per.goweii.anylayer.Layer layer) {

            }
        });

    }

    public void dismiss() {
        per.goweii.anylayer.Layer dialogLayer = mBuild;
        // Only a shown layer is dismissed, with animation; before buildDialog, or once hidden,
        // this does nothing.
        if (dialogLayer != null && dialogLayer.isShown()) {
            mBuild.dismiss(true);
        }
    }

    public abstract void init();

    public final void setDismissListener(DismissListener dismissListener) {
        mCb = dismissListener;
    }

    public void showSheet(boolean expand) {
        try {
            if (mContext instanceof BrowserBridge) {
                ((BrowserBridge) mContext).getClass();
            }
        } catch (Exception ignored) {

        }
        if (mBuild == null)
            init();
        // Existing LayoutParams keep their height and only get full width; when there are none,
        // full width and wrap-content height are supplied.
        if (mMDrawercontentView != null) {
            ViewGroup.LayoutParams layoutParams = mMDrawercontentView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }

            mMDrawercontentView.setLayoutParams(layoutParams);
        }
        mMDrawercontentView.setBackgroundResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.ignore_addpage_night : R.drawable.bg_download_sheet);
        if (expand) {
            // setSwipeDismiss gets 8 only when expand is true, and the setting stays on the reused
            // layer for later calls.
            mBuild.setSwipeDismiss(8);
        }
        mBuild.show();
    }

    public boolean isShowing() {
        per.goweii.anylayer.Layer dialogLayer = mBuild;
        if (dialogLayer == null || !dialogLayer.isShown())
            return false;
        return true;
    }


    public static abstract class DismissListener {
        public abstract void onDismiss();
    }
}
