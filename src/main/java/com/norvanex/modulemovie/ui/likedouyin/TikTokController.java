/*
 * Drives the overlay of a full-screen, swipe-style video page on top of the player's gesture
 * controller. initView inflates the layout into this view and caches the overlay widgets, and host
 * code reads them through the getters to fill in titles, prices, intro text and images. The
 * inherited controller then calls onVisibilityChanged, setPlayState and setProgress. These show or
 * hide the side panels, swap the cover image for the video once playback starts, and move the
 * bottom progress bar. initView must run before any getter or callback, because every field stays
 * null until then.
 */
package com.norvanex.modulemovie.ui.likedouyin;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norvanex.modulemovie.R;
import com.norvanex.moduleplayer.videocontroller.component.PrepareView;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.util.L;

/**
 * 抖音界面控制器
 */
public class TikTokController extends GestureVideoController {

    private ImageView mIv_good_img;
    private ImageView mIv_top;
    private TextView mTv_goods_title;
    private TextView mTv_goods_money;
    private TextView mTv_goods_oldmoney;
    private TextView mTv_intro;
    private TextView goods_off_prise;
    private TextView mTv_origin;
    private View mCl_goods;
    private TextView mTv_head;
    private LinearLayout mLl_bg;
    private View mControllerView;
    private ProgressBar mBottom_progress;
    private View mTv_comment;
    private View mTv_download;
    private ImageView thumb;
    private LinearLayout iv_download;
    /**
     * cl_goods and mCl_goods are both looked up by the same id, so they hold the same view;
     * onVisibilityChanged works through cl_goods while the getter returns mCl_goods.
     */
    private View cl_goods;

    public TikTokController(Context context) {
        super(context);
    }

    public TikTokController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TikTokController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_tiktok_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        // Inflating with this as the parent attaches the layout straight to the controller and
        // returns the controller itself, so the lookups below search the whole inflated tree.
        mControllerView = LayoutInflater.from(getContext()).inflate(getLayoutId(), this);

        iv_download = mControllerView.findViewById(R.id.iv_download);
        cl_goods = mControllerView.findViewById(R.id.cl_goods);
        thumb=  mControllerView.findViewById(R.id.iv_thumb);
        mIv_good_img = mControllerView.findViewById(R.id.iv_good_img);
        mTv_goods_title = mControllerView.findViewById(R.id.tv_goods_title);
        mTv_goods_money = mControllerView.findViewById(R.id.tv_goods_money2);
        mTv_goods_oldmoney = mControllerView.findViewById(R.id.tv_goods_oldmoney);
        // The strike-through flag is added to the paint flags already on the view, so the
        // old price shows crossed out.
        mTv_goods_oldmoney.setPaintFlags(mTv_goods_oldmoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mCl_goods = mControllerView.findViewById(R.id.cl_goods);
        mIv_top = mControllerView.findViewById(R.id.iv_top);
        mTv_intro = mControllerView.findViewById(R.id.tv_intro);
        mTv_head = mControllerView.findViewById(R.id.tv_head);
        goods_off_prise = mControllerView.findViewById(R.id.goods_off_prise);
        mLl_bg = mControllerView.findViewById(R.id.ll_bg);
        mTv_comment = mControllerView.findViewById(R.id.tv_comment);
        mTv_origin = mControllerView.findViewById(R.id.tv_origin);
        mTv_download = mControllerView.findViewById(R.id.tv_download);
        mBottom_progress = mControllerView.findViewById(R.id.bottom_progress);
    }

    public ImageView getThumb() {
        return thumb;
    }

    public View getiv_download() {
        return mTv_download;
    }

    public View getmTv_comment() {
        return mTv_comment;
    }

    public ImageView getmIv_top() {
        return mIv_top;
    }

    public TextView getmTv_head() {
        return mTv_head;
    }

    public TextView getmTv_goods_title() {
        return mTv_goods_title;
    }

    public TextView getmTv_goods_money() {
        return mTv_goods_money;
    }

    public TextView getTv_goods_oldmoney() {
        return mTv_goods_oldmoney;
    }

    public TextView getGoods_off_prise() {
        return goods_off_prise;
    }

    public View getmCl_goods() {
        return mCl_goods;
    }

    public TextView getmTv_intro() {
        return mTv_intro;
    }

    public TextView getmTv_origin() {
        return mTv_origin;
    }

    public ImageView getmIv_good_img() {
        return mIv_good_img;
    }

    /**
     * Showing only touches views that are currently GONE, so a view already on screen does not
     * replay the animation when the controller becomes visible again. Hiding clears, hides and
     * animates all four views whatever their state, and the one Animation object is started on
     * each so they run in step. A null anim just switches visibility.
     */
    @Override
    protected void onVisibilityChanged(boolean isVisible, Animation anim) {
        super.onVisibilityChanged(isVisible, anim);
        if (isVisible) {
            if (mLl_bg.getVisibility() == GONE) {
                mLl_bg.clearAnimation();
                mLl_bg.setVisibility(VISIBLE);
                if (anim != null) {
                    mLl_bg.startAnimation(anim);
                }
            }

            if (cl_goods.getVisibility() == GONE) {
                cl_goods.clearAnimation();
                cl_goods.setVisibility(VISIBLE);
                if (anim != null) {
                    cl_goods.startAnimation(anim);
                }
            }
            if (mIv_top.getVisibility() == GONE) {
                mIv_top.clearAnimation();
                mIv_top.setVisibility(VISIBLE);
                if (anim != null) {
                    mIv_top.startAnimation(anim);
                }
            }
            if (mTv_head.getVisibility() == GONE) {
                mTv_head.clearAnimation();
                mTv_head.setVisibility(VISIBLE);
                if (anim != null) {
                    mTv_head.startAnimation(anim);
                }
            }
        } else {
            // Clearing first cancels an unfinished show animation before the views are hidden.
            mLl_bg.clearAnimation();
            cl_goods.clearAnimation();
            mIv_top.clearAnimation();
            mTv_head.clearAnimation();
            mLl_bg.setVisibility(GONE);
            cl_goods.setVisibility(GONE);
            mIv_top.setVisibility(GONE);
            mTv_head.setVisibility(GONE);
            if (anim != null) {
                mLl_bg.startAnimation(anim);
                cl_goods.startAnimation(anim);
                mIv_top.startAnimation(anim);
                mTv_head.startAnimation(anim);
            }
        }
    }

    /**
     * The base class handles the state first, and the switch then only adjusts this overlay.
     * STATE_IDLE puts the cover image and panels on screen. STATE_PLAYING fades the cover out and
     * starts progress. STATE_PREPARED and every other state leave the overlay as it is.
     */
    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);

        switch (playState) {

            case VideoView.STATE_IDLE:
                L.e("STATE_IDLE");
                thumb.setVisibility(View.VISIBLE);
                mLl_bg.setVisibility(View.VISIBLE);
                mIv_top.setVisibility(View.VISIBLE);
                mTv_head.setVisibility(View.VISIBLE);
                mBottom_progress.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                L.e("STATE_PLAYING");
                // The fade is loaded from resources and given an accelerating interpolator, so the
                // cover's alpha changes slowly at first and faster toward the end.
                Animation animation = AnimationUtils.loadAnimation(mControllerView.getContext(), R.anim.animal_alpha_dismiss);
                animation.setInterpolator(new AccelerateInterpolator());
                thumb.setAnimation(animation);
                thumb.setVisibility(View.GONE);
                mLl_bg.setVisibility(View.VISIBLE);
                mIv_top.setVisibility(View.VISIBLE);
                mTv_head.setVisibility(View.VISIBLE);
                mBottom_progress.setVisibility(View.VISIBLE);
                // startProgress begins the base controller's progress updates, which reach this
                // class through setProgress.
                startProgress();
                break;
            case VideoView.STATE_PREPARED:
                L.e("STATE_PREPARED");

                break;
        }
    }

    /**
     * The position becomes a fraction of the duration, scaled to the bar's maximum. For example,
     * duration 200000, position 50000 and a max of 100 give 0.25 * 100 = 25. Multiplying by 1.0
     * forces floating-point division, so any position below the duration does not round down to
     * zero.
     */
    @Override
    protected void setProgress(int duration, int position) {
        int end = (int)((position * 1.0 / duration) * mBottom_progress.getMax());
        mBottom_progress.setProgress(end);
        mBottom_progress.setProgress(end);
        super.setProgress(duration, position);
    }

    /**
     * Creates a PrepareView on this controller's context, calls setClickStart on it and registers
     * it through addControlComponent so the base controller manages it along with its other
     * components.
     */
    public void addDefaultControlComponent() {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        addControlComponent(prepareView);
    }

}
