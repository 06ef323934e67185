/*
 * Bottom-sheet dialog, one shared instance per process, that hosts the browser activity's header
 * view in a 600 dp container. updateView is the entry point: on first use it inflates the layout
 * and builds the AnyLayer dialog, then shows it, applies a day or night background and re-parents
 * the header view into the container. On dismissal the header view is unregistered and a fresh
 * dialog is built around the same layout, so the next updateView shows it again without inflating.
 */
package com.norvanex.modulefunc.utils;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import anim.AnimUtil;
import app.browser.web.BrowserView;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;
import app.web.DensityUtil;

public class AiHelpWindow {

    public static AiHelpWindow instance;
    private final Activity activity;
    public per.goweii.anylayer.dialog.DialogLayer anyLayer;
    private View layoutView;
    private View bgView;
    private int mode = 1;
    private boolean shown = false;
    boolean expanded = false;

    public AiHelpWindow(Activity ac) {
        this.activity = ac;
    }

    /**
     * The first caller's activity is kept: later calls return the same window even when passed
     * another activity, until release() nulls the field.
     */
    public synchronized static AiHelpWindow getInstance(Activity activity) {
        if (instance == null)
            instance = new AiHelpWindow(activity);
        return instance;
    }

    /**
     * Each call inflates a new layout and replaces layoutView and bgView, so it must run before
     * buildLayer, which wraps whatever layoutView holds at that moment.
     */
    private void inflateLayout() {
        layoutView = LayoutInflater.from(activity).inflate(R.layout.aiwindow_layout, null);

        {
            RelativeLayout llweb = layoutView.findViewById(R.id.ll_web);
            ViewGroup.LayoutParams viewParams = llweb.getLayoutParams();
            viewParams.height = DensityUtil.dpToPx(600.0F);
            llweb.setLayoutParams(viewParams);
        }

        bgView = layoutView.findViewById(R.id.ll_bg);


        if (activity instanceof BrowserView) {
            View myView = ((BrowserView) activity).getHeaderView();
            if (myView != null) {
                // A view can have only one parent, and addView throws if it is still attached
                // elsewhere, so it is detached first.
                if (myView.getParent() != null) {
                    ((ViewGroup) myView.getParent()).removeView(myView);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);

                RelativeLayout ll_web = layoutView.findViewById(R.id.ll_web);
                ll_web.addView(myView, 0, layoutParams);
            }
        }
    }

    /**
     * Only drops the shared reference; a dialog still on screen is not dismissed here.
     */
    public void release() {
        instance = null;
    }

    public void dismiss() {
        if (anyLayer != null && anyLayer.isShown()) {
            anyLayer.dismiss();
        }
    }

    /**
     * Prepares the layout and dialog but does not display them; updateView calls anyLayer.show()
     * afterwards.
     */
    public void show() {
        inflateLayout();
        buildLayer();
        shown = true;
    }

    public boolean isShowing() {
        return anyLayer != null && anyLayer.isShown();
    }

    public void buildLayer() {
        // Dialog anchored to the bottom below the status bar, closing on an outside touch or the
        // back key, with a translucent backdrop and the AnimUtil enter and exit animations.
        anyLayer = AnyLayer.dialog(activity)
                .setContentView(layoutView)
                .setAvoidStatusBar(true)
                .setOutsideTouchToDismiss(true)
                .setBackgroundColorInt(Color.parseColor("#370C0C0C"))
                .setOutsideInterceptTouchEvent(true)
                .setGravity(Gravity.BOTTOM)
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View view) {
                        return AnimUtil.enterAnimator(view);
                    }

                    @Override
                    public Animator createOutAnimator(View view) {
                        return AnimUtil.exitAnimator(view);
                    }
                });
        anyLayer.addOnDismissListener(new Layer.OnDismissListener() {

                    @Override
                    public void onPreDismiss(Layer layer) {
                        if (activity instanceof BrowserView) {
                            ((BrowserView) activity).setAiHelpView(null);
                        }
                        //移除layoutView

                        if(layoutView.getParent()!=null )
                            ((ViewGroup)layoutView.getParent()).removeView(layoutView);
                        // Rebuilding leaves anyLayer pointing at a new, unshown dialog around the
                        // same layoutView; detaching the view beforehand lets the new dialog
                        // attach it again.
                        buildLayer();
                    }

                    @Override
                    public void onPostDismiss(Layer layer) {
                    }
                }
        );
    }


    public void onQuery(String query) {


    }

    public synchronized void updateView() {
        // anyLayer is null only before the first show, since every dismissal rebuilds it.
        if (anyLayer == null) {
            show();
        }
        anyLayer.show();
        // Drawables are looked up by name at run time; getIdentifier returns 0 when no such
        // resource exists, which selects the plain colour fallback below.
        int dayId = activity.getResources().getIdentifier("v8_ai_agent_bg", "drawable", activity.getPackageName());
        int nightId = activity.getResources().getIdentifier("v8_ai_agent_bg_night", "drawable", activity.getPackageName());
        if (BaseApplication.getAppContext().isNightMode()) {
            if (nightId != 0) {
                layoutView.setBackgroundResource(nightId);
            } else {
                layoutView.setBackgroundColor(activity.getColor(R.color.nightgray));
            }
        } else {
            if (dayId != 0) {
                layoutView.setBackgroundResource(dayId);
            } else {
                layoutView.setBackgroundColor(android.graphics.Color.parseColor("#f8f9fa"));
            }
        }
        if (activity instanceof BrowserView) {
            BrowserView browserView = ((BrowserView) activity);
            View headerView = browserView.getHeaderView();
            if (headerView != null) {
                RelativeLayout llweb = layoutView.findViewById(R.id.ll_web);
                // Skips re-parenting when the header view is already inside this container, as on
                // a second updateView with the same layout.
                if (headerView.getParent() != llweb) {
                    if (headerView.getParent() != null) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            RelativeLayout.LayoutParams.MATCH_PARENT
                    );
                    llweb.addView(headerView, 0, param);
                }
            }
            // Registered even when headerView is null; onPreDismiss later resets it to null.
            browserView.setAiHelpView(headerView);
        }
    }
}
