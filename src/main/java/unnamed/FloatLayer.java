/*
 * A floating layer that hosts one content view inside a DragLayout, places it by fractional
 * offsets before each draw, and lets the user drag it between edges. FloatConfig holds every
 * placement and animation value: the setters write into it, and onAttach, onPreDraw and the two
 * runnables read from it. When a drag stops, scheduleAutoMove posts autoMoveRunnable after the
 * configured duration. That runnable fades and scales the view to its exit values and can slide it
 * past its edge. A drag start or a pre-draw removes that post and queues resetRunnable, which
 * brings the view back to its enter values. getContentView checks that a content view was set,
 * either by setContentView or by onCreateChild.
 */
package unnamed;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import per.goweii.anylayer.FrameLayer;
import per.goweii.anylayer.R;
import per.goweii.anylayer.widget.DragLayout;

public final class FloatLayer extends FrameLayer {
    // Moves the view past the edge it sits on and animates it to the exit alpha and scale
    public final Runnable autoMoveRunnable = new Runnable() {
        @Override
        public final void run() {
            float translationX;
            float translationY;
            FloatLayer floatLayer = FloatLayer.this;
            if (floatLayer.getConfig().swipeRatio != 0.0f) {
                DragLayout dragLayout = FloatLayer.this.getViewHolder().getDragLayout();
                View contentView = FloatLayer.this.getViewHolder().getContentView();
                // The result is a bit set whose bits pick the slide direction: bit 1 gives
                // negative X, bit 4 positive X, bit 2 negative Y and bit 8 positive Y.
                int calcCurrEdge = dragLayout.calcCurrEdge(contentView);
                // Width and height include the margins, so the slide is measured against the whole
                // box the view occupies.
                int width = contentView.getWidth() + ViewUtils.getMarginLeft(contentView) + ViewUtils.getMarginRight(contentView);
                int height = contentView.getHeight() + ViewUtils.getMarginTop(contentView) + ViewUtils.getMarginBottom(contentView);
                float offsetY = 0.0f;
                // Example: width 200 plus margins 10 and 10 gives 220; with swipeRatio 0.5 and bit
                // 1 set, offsetX is -110. If bits 1 and 4 are both set, the later check for bit 4
                // wins, and bit 8 wins over bit 2 the same way.
                float offsetX = (calcCurrEdge & 1) != 0 ? -width*FloatLayer.this.getConfig().swipeRatio : 0.0f;
                if ((calcCurrEdge&4) != 0) {
                    offsetX = width*FloatLayer.this.getConfig().swipeRatio;
                }
                if ((calcCurrEdge&2) != 0) {
                    offsetY = -height*FloatLayer.this.getConfig().swipeRatio;
                }
                if ((calcCurrEdge&8) != 0) {
                    offsetY = height*FloatLayer.this.getConfig().swipeRatio;
                }
                translationX = offsetX;
                translationY = offsetY;
            } else {
                // With swipeRatio 0, any earlier translation is cleared, so only alpha and scale
                // change.
                translationX = 0.0f;
                translationY = 0.0f;
            }
            float[] translation = {translationX, translationY};
            // The ViewPropertyAnimator runs with its default duration; the configured duration is
            // only the delay before this runnable runs.
            FloatLayer.this.getViewHolder().getContentView().animate().alpha(FloatLayer.this.getConfig().exitAlpha).scaleX(FloatLayer.this.getConfig().exitScale).scaleY(FloatLayer.this.getConfig().exitScale).translationX(translation[0]).translationY(translation[1]).start();
        }
    };
    /**
     * Undoes autoMoveRunnable by animating to the enter alpha and scale and clearing the
     * translation; cancelAutoMove posts it.
     */
    public final Runnable resetRunnable = new Runnable() {
        @Override
        public final void run() {
            FloatLayer.this.getViewHolder().getContentView().animate().alpha(FloatLayer.this.getConfig().enterAlpha).scaleX(FloatLayer.this.getConfig().enterScale).scaleY(FloatLayer.this.getConfig().enterScale).translationX(0.0f).translationY(0.0f).start();
        }
    };

    public FloatLayer(Context context) {
        // The Activity comes from ViewUtils.getActivity and is handed to the Activity constructor.
        this(ViewUtils.getActivity(context));
    }

    public FloatLayer(Activity activity) {
        super(activity);
    }

    @Override
    public final FloatViews getViewHolder() {
        // The cast holds because onCreateViewHolder supplies a FloatViews.
        return (FloatViews) super.getViewHolder();
    }

    @Override
    public final FloatViews onCreateViewHolder() {
        return new FloatViews();
    }

    @Override
    public final FloatConfig onCreateConfig() {
        return new FloatConfig();
    }

    @Override
    public final Animator onCreateInAnimator(View view) {
        return anim.AnimUtil.createInAnimator(view);
    }

    @Override
    public final Animator onCreateOutAnimator(View view) {
        return anim.AnimUtil.createOutAnimator(view);
    }

    @Override
    public final FloatTouchState onCreateListenerHolder() {
        // onAttach casts getListenerHolder to this type so it can store the gesture detector
        // there.
        return new FloatTouchState();
    }

    @Override
    public final FloatConfig getConfig() {
        return (FloatConfig) super.getConfig();
    }

    @Override
    public final int getLevel() {
        return 4000;
    }

    @Override
    public final View onCreateChild(LayoutInflater layoutInflater, ViewGroup levelLayout) {
        // The DragLayout is built only once; later calls return the existing one unchanged.
        if (getViewHolder().getChild() == null) {
            getViewHolder().setChild((DragLayout) layoutInflater.inflate(R.layout.anylayer_float_layer, levelLayout, false));
            FloatViews floatViews = getViewHolder();
            DragLayout dragLayout = getViewHolder().getDragLayout();
            if (getViewHolder().contentView == null) {
                // With no preset view, the content is inflated from layoutRes using the DragLayout
                // as parent for its params, without attaching it.
                getViewHolder().contentView = layoutInflater.inflate(getConfig().layoutRes, dragLayout, false);
            } else {
                // A preset view may still belong to another parent, and Android refuses to add a
                // view that already has one, so it is detached first.
                ViewGroup viewGroup = (ViewGroup) getViewHolder().getContentView().getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(getViewHolder().getContentView());
                }
            }
            floatViews.contentView = getViewHolder().getContentView();
            ViewGroup.LayoutParams currentParams = getViewHolder().getContentView().getLayoutParams();
            ViewGroup.LayoutParams contentParams = currentParams;
            // Missing params become wrap_content. Params of another type are replaced with
            // FrameLayout params that keep width and height but drop margins. onAttach() casts to
            // FrameLayout.LayoutParams.
            if (currentParams == null) {
                contentParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            } else if (!(currentParams instanceof FrameLayout.LayoutParams)) {
                contentParams = new FrameLayout.LayoutParams(currentParams.width, currentParams.height);
            }
            getViewHolder().getContentView().setLayoutParams(contentParams);
            // The content view's params are fixed before it is added, so DragLayout measures it
            // with FrameLayout params.
            getViewHolder().getDragLayout().addView(getViewHolder().getContentView());
        }
        return getViewHolder().getDragLayout();
    }

    public final void cancelAutoMove() {
        View contentView = getViewHolder().getContentView();
        // A pending auto move is dropped, and the reset is posted even when nothing was pending,
        // so it runs on a later pass of the message loop rather than inline.
        contentView.removeCallbacks(this.autoMoveRunnable);
        getViewHolder().getContentView().post(this.resetRunnable);
    }

    public final void scheduleAutoMove() {
        // Auto move runs only when it would change something: enter and exit alpha or scale
        // differ, or swipeRatio is non-zero.
        if (getConfig().enterAlpha != getConfig().exitAlpha
                || getConfig().enterScale != getConfig().exitScale
                || getConfig().swipeRatio != 0.0f) {
            View contentView = getViewHolder().getContentView();
            Runnable runnable = this.autoMoveRunnable;
            // Removing the earlier post first makes repeated drags restart the countdown instead
            // of stacking runs; with the default duration of 3000 the auto move fires 3 s after
            // the last drag stop.
            contentView.removeCallbacks(runnable);
            getViewHolder().getContentView().postDelayed(runnable, getConfig().duration);
        }
    }

    @Override
    public final void onShow() {
        super.onShow();
        // After the base show, the content is moved to an edge through DragLayout.goEdge.
        getViewHolder().getDragLayout().goEdge(getViewHolder().getContentView());
    }

    @Override
    public final void onBindKeyListener() {
        View layerView = getChild();
        // Instead of binding a key listener, any listener on the child view is removed.
        layerView.setOnKeyListener(null);
    }

    @Override
    public final void onPreDraw() {
        super.onPreDraw();
        FloatConfig floatConfig = getConfig();
        DragLayout dragLayout = getViewHolder().getDragLayout();
        View contentView = getViewHolder().getContentView();
        // These are DragLayout's smallest and largest left and top values for the content view;
        // the offsets are mapped onto these ranges.
        int viewLeftMinInside = dragLayout.getViewLeftMinInside(contentView);
        int viewLeftMaxInside = dragLayout.getViewLeftMaxInside(contentView);
        int viewTopMinInside = dragLayout.getViewTopMinInside(contentView);
        int viewTopMaxInside = dragLayout.getViewTopMaxInside(contentView);
        // Offsets outside [-1, 1] are clamped; the rest moves the view by multiples of its own size
        float offsetX = floatConfig.offsetX;
        float offsetY = floatConfig.offsetY;
        float overflowX = 0.0f;
        if (offsetX < -1.0f) {
            overflowX = offsetX + 1.0f;
            offsetX = -1.0f;
        } else if (offsetX > 1.0f) {
            overflowX = offsetX - 1.0f;
            offsetX = 1.0f;
        }
        float overflowY = 0.0f;
        if (offsetY < -1.0f) {
            overflowY = offsetY + 1.0f;
            offsetY = -1.0f;
        } else if (offsetY > 1.0f) {
            overflowY = offsetY - 1.0f;
            offsetY = 1.0f;
        }
        // Integer division, so with an odd span the centre is rounded down by half a pixel.
        int halfRangeX = (viewLeftMaxInside - viewLeftMinInside) / 2;
        int halfRangeY = (viewTopMaxInside - viewTopMinInside) / 2;
        int width = contentView.getWidth() + ViewUtils.getMarginLeft(contentView) + ViewUtils.getMarginRight(contentView);
        int height = contentView.getHeight() + ViewUtils.getMarginTop(contentView) + ViewUtils.getMarginBottom(contentView);
        // offsetLeftAndRight takes a delta, so the current left is subtracted to land on the
        // absolute target. Example: min 0, max 800, width 200 and the default offsetX 2.0 give
        // overflow 1.0 and offset 1.0, so the target is 200 + 400 + 0 + 400 = 1000, one view width
        // past the max. An offsetX of 0 gives 400, the centre.
        contentView.offsetLeftAndRight((int) (width * overflowX + (halfRangeX * offsetX + (viewLeftMinInside + halfRangeX))) - contentView.getLeft());
        // Example: min 0, max 1000 and the default offsetY 0.236 give 500 * 0.236 + 500 = 618.
        contentView.offsetTopAndBottom((int) (height * overflowY + (halfRangeY * offsetY + (viewTopMinInside + halfRangeY))) - contentView.getTop());
        // Pivots are fractions of the view's own size; 0.5 scales and slides around the centre.
        contentView.setPivotX(contentView.getWidth() * floatConfig.pivotX);
        contentView.setPivotY(contentView.getHeight() * floatConfig.pivotY);
        // The start alpha and scale are applied at once, and the reset that cancelAutoMove posts
        // then animates from them to the enter values.
        contentView.setAlpha(floatConfig.startAlpha);
        contentView.setScaleX(floatConfig.startScale);
        contentView.setScaleY(floatConfig.startScale);
        cancelAutoMove();
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        FloatConfig floatConfig = getConfig();
        DragLayout dragLayout = getViewHolder().getDragLayout();
        // Padding goes to the DragLayout in pixels, shrinking the area the content can be dragged
        // in.
        dragLayout.setPadding(floatConfig.leftPadding, floatConfig.topPadding, floatConfig.rightPadding, floatConfig.bottomPadding);
        dragLayout.setOutside(floatConfig.outside);
        dragLayout.setSnapEdge(floatConfig.snapEdge);
        final DragCallback dragCallback = new DragCallback();
        // A new DragCallback ties drag start and stop to cancelAutoMove and scheduleAutoMove.
        dragLayout.setOnDragListener(dragCallback);
        FloatConfig floatConfig2 = getConfig();
        // The cast depends on onCreateChild() having replaced any other params type.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getViewHolder().getContentView().getLayoutParams();
        // Integer.MIN_VALUE means unset, so the margin already in the layout params is kept; any
        // other value, including 0, replaces it.
        if (floatConfig2.leftMargin != Integer.MIN_VALUE) {
            layoutParams.leftMargin = floatConfig2.leftMargin;
        }
        if (floatConfig2.topMargin != Integer.MIN_VALUE) {
            layoutParams.topMargin = floatConfig2.topMargin;
        }
        if (floatConfig2.rightMargin != Integer.MIN_VALUE) {
            layoutParams.rightMargin = floatConfig2.rightMargin;
        }
        if (floatConfig2.bottomMargin != Integer.MIN_VALUE) {
            layoutParams.bottomMargin = floatConfig2.bottomMargin;
        }
        FloatTouchState floatTouchState = (FloatTouchState) getListenerHolder();
        final View contentView = getViewHolder().getContentView();
        // The detector is stored in the FloatTouchState that the TouchForwarder also receives, so
        // the touch listener can reach it through that holder.
        GestureDetector gestureDetector = new GestureDetector(contentView.getContext(), new GestureListener(this, contentView));
        floatTouchState.gestureDetector = gestureDetector;
        contentView.setOnTouchListener(new TouchForwarder(floatTouchState));
    }

    public final void resetStartAlpha() {
        // Both start values at 0 make the view appear transparent and at zero size, and the
        // pre-draw reset then grows it to the enter values.
        getConfig().startAlpha = 0.0f;
    }

    public final void resetStartScale() {
        getConfig().startScale = 0.0f;
    }

    public final void resetEnterAlpha() {
        // 0.9 differs from the FloatConfig default of 1.0, so after this call scheduleAutoMove
        // also acts whenever exitAlpha is not 0.9.
        getConfig().enterAlpha = 0.9f;
    }

    public final void resetEnterScale() {
        getConfig().enterScale = 1.0f;
    }

    public final void setOffsetX(float value) {
        // Values from -1 to 1 span DragLayout's inside range from min to max; beyond that, each
        // extra unit moves one more view width outward.
        getConfig().offsetX = value;
    }

    public final void setOffsetY(float value) {
        getConfig().offsetY = value;
    }

    public final void setEndAlpha(float value) {
        // Stored as exitAlpha, which autoMoveRunnable animates to; exitAlpha equal to enterAlpha
        // (with equal scales and zero swipeRatio) turns auto move off.
        getConfig().exitAlpha = value;
    }

    public final void setEndScale(float value) {
        getConfig().exitScale = value;
    }

    public final void setDuration(long duration) {
        // Milliseconds between the end of a drag and the auto move, since postDelayed takes
        // milliseconds.
        getConfig().duration = duration;
    }

    public final void setSwipeRatio(float swipeRatio) {
        // A fraction of the view's size including margins; 0 keeps the auto move in place, and 1
        // slides it by one full width or height.
        getConfig().swipeRatio = swipeRatio;
    }

    public final void setTopMargin(int topMargin) {
        // Applied to the layout params in onAttach, so it takes effect when the layer is attached.
        getConfig().topMargin = topMargin;
    }

    public final void clearLeftMargin() {
        // Setting 0 rather than Integer.MIN_VALUE makes onAttach overwrite whatever margin the
        // layout params had.
        getConfig().leftMargin = 0;
    }

    public final void clearRightMargin() {
        getConfig().rightMargin = 0;
    }

    public final void clearBottomMargin() {
        getConfig().bottomMargin = 0;
    }

    public final void setSnapEdge(int edge) {
        // Handed unchanged to DragLayout.setSnapEdge in onAttach.
        getConfig().snapEdge = edge;
    }

    /**
     * Padding is in pixels; onAttach() passes it to setPadding unchanged.
     */
    public final void setTopPaddingDefault() {
        getConfig().topPadding = 45;
    }

    public final void setLeftPaddingDefault() {
        // Same 45 px default as the top padding, applied in onAttach.
        getConfig().leftPadding = 45;
    }

    public final void setRightPaddingDefault() {
        getConfig().rightPadding = 45;
    }

    public final void setBottomPaddingDefault() {
        getConfig().bottomPadding = 45;
    }

    public final void setOutside(boolean outside) {
        // Handed to DragLayout.setOutside in onAttach.
        getConfig().outside = outside;
    }

    public final void setContentView(FrameLayout frameLayout) {
        // onCreateChild reads this only while no child exists yet, so it must be called before the
        // layer first builds its view.
        getViewHolder().contentView = frameLayout;
    }

    public final void addOnFloatClickListener(per.goweii.anylayer.Layer.OnClickListener listener) {
        addOnClickListener(listener);
    }

    public final class DragCallback implements DragLayout.OnDragListener {
        /**
         * onStart clears any pending auto move and restores the enter look during a drag; onStop
         * starts the countdown again.
         */
        @Override
        public final void onStart() {
            FloatLayer.this.cancelAutoMove();
        }

        @Override
        public final void onStop() {
            FloatLayer.this.scheduleAutoMove();
        }
    }

    public static final class FloatConfig extends FrameLayer.Config {
        /**
         * By default exitAlpha 0.8 differs from enterAlpha 1.0, so auto move is active unless
         * these are changed. The Integer.MIN_VALUE margins mean unset, and padding is in pixels.
         */
        public final int layoutRes = -1;
        public float offsetX = 2.0f;
        public float offsetY = 0.236f;
        public int leftPadding = 0;
        public int topPadding = 0;
        public int rightPadding = 0;
        public int bottomPadding = 0;
        public int snapEdge = 5;
        public boolean outside = true;
        public int leftMargin = Integer.MIN_VALUE;
        public int topMargin = Integer.MIN_VALUE;
        public int rightMargin = Integer.MIN_VALUE;
        public int bottomMargin = Integer.MIN_VALUE;
        public float startScale = 1.0f;
        public float enterScale = 1.0f;
        public float exitScale = 1.0f;
        public float swipeRatio = 0.0f;
        public float startAlpha = 1.0f;
        public float enterAlpha = 1.0f;
        public float exitAlpha = 0.8f;
        public final float pivotX = 0.5f;
        public final float pivotY = 0.5f;
        public long duration = 3000;
    }

    public static final class FloatViews extends FrameLayer.ViewHolder {
        public View contentView;

        @Override
        public final View getChild() {
            return (DragLayout) super.getChild();
        }

        public final DragLayout getDragLayout() {
            return (DragLayout) getChild();
        }

        public final View getContentView() {
            // checkNotNull guards the field, whose message says to call this only after show.
            ViewUtils.checkNotNull(this.contentView, "必须在show方法后调用");
            return this.contentView;
        }

        @Override
        public final View getDefaultClickView() {
            // Returns the raw field with no check, so it is null until a content view is set.
            return this.contentView;
        }

        @Override
        public final void setChild(View view) {
            super.setChild(view);
        }
    }


    public static final class FloatTouchState extends FrameLayer.ListenerHolder {
        /**
         * Filled in by onAttach; null before the layer is attached.
         */
        public GestureDetector gestureDetector = null;
    }
}
