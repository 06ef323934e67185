// Stand-in for AnyLayer's per.goweii.anylayer.dialog.DialogLayer (not served): a dialog drawn as a
// layer over the activity: background (colour or dim), content placed by gravity, outside-touch,
// back-key and swipe dismissal, enter/exit animators. Blur settings are kept; no blur is drawn.
package per.goweii.anylayer.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import per.goweii.anylayer.FrameLayer;
import per.goweii.anylayer.widget.SwipeLayout;

public class DialogLayer extends FrameLayer {

    /** The child is the ContainerLayout; it holds the background and the content wrapper. */
    public static class ViewHolder extends FrameLayer.ViewHolder {
        private BackgroundView mBackground;
        private SwipeLayout mContentWrapper;
        private View mContent;

        public ContainerLayout getContainer() {
            return (ContainerLayout) getChild();
        }

        public BackgroundView getBackground() {
            return mBackground;
        }

        public SwipeLayout getContentWrapper() {
            return mContentWrapper;
        }

        public void setContent(View content) {
            mContent = content;
        }

        public View getContent() {
            return mContent;
        }
    }

    public static class Config extends FrameLayer.Config {
        protected AnimatorCreator mContentAnimator;
        protected AnimatorCreator mBackgroundAnimator;
        protected int mContentViewId = -1;
        protected int mGravity = Gravity.CENTER;
        protected int mBackgroundColor = Color.TRANSPARENT;
        protected float mBackgroundBlurRadius;
        protected float mBackgroundBlurPercent;
        protected boolean mAvoidStatusBar;
        protected boolean mCompatSoftInput;
        protected boolean mCancelableOnTouchOutside = true;
        protected boolean mOutsideInterceptTouchEvent = true;
        protected boolean mOutsideTouchToDismiss;
        protected int mSwipeDirection;
    }

    public static class ListenerHolder extends FrameLayer.ListenerHolder {
        private SwipeTransformer mSwipeTransformer;
    }

    /** Told how far the content is swiped (0 in place, 1 gone), e.g. to fade a custom mask. */
    public interface SwipeTransformer {
        void onSwiping(DialogLayer layer, int direction, float fraction);
    }

    public DialogLayer(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected Config onCreateConfig() {
        return new Config();
    }

    @Override
    protected ListenerHolder onCreateListenerHolder() {
        return new ListenerHolder();
    }

    @Override
    public ViewHolder getViewHolder() {
        return (ViewHolder) super.getViewHolder();
    }

    @Override
    public Config getConfig() {
        return (Config) super.getConfig();
    }

    @Override
    public ListenerHolder getListenerHolder() {
        return (ListenerHolder) super.getListenerHolder();
    }

    public DialogLayer setContentView(int layoutId) {
        getConfig().mContentViewId = layoutId;
        return this;
    }

    public DialogLayer setContentView(View content) {
        getViewHolder().setContent(content);
        return this;
    }

    public View getContentView() {
        return getViewHolder().getContent();
    }

    public ImageView getBackground() {
        return getViewHolder().getBackground();
    }

    public DialogLayer setGravity(int gravity) {
        getConfig().mGravity = gravity;
        return this;
    }

    /** Also recolours the background of a dialog that is showing. */
    public DialogLayer setBackgroundColorInt(int color) {
        getConfig().mBackgroundColor = color;
        BackgroundView background = getViewHolder().getBackground();
        if (isShown() && background != null) {
            background.setBackgroundColor(color);
        }
        return this;
    }

    public DialogLayer setBackgroundColorRes(int colorRes) {
        return setBackgroundColorInt(getContext().getResources().getColor(colorRes));
    }

    /** The usual dim: black at 60%. */
    public DialogLayer setBackgroundDimDefault() {
        return setBackgroundColorInt(Color.argb(153, 0, 0, 0));
    }

    public DialogLayer setBackgroundBlurRadius(float radius) {
        getConfig().mBackgroundBlurRadius = radius;
        return this;
    }

    public DialogLayer setBackgroundBlurPercent(float percent) {
        getConfig().mBackgroundBlurPercent = percent;
        return this;
    }

    /** Keeps the content below the status bar. */
    public DialogLayer setAvoidStatusBar(boolean avoid) {
        getConfig().mAvoidStatusBar = avoid;
        return this;
    }

    /** Lets the window resize for the soft keyboard while the dialog shows. */
    public DialogLayer setCompatSoftInput(boolean compat) {
        getConfig().mCompatSoftInput = compat;
        return this;
    }

    /** A click on the background (outside the content) dismisses. */
    public DialogLayer setCancelableOnTouchOutside(boolean cancelable) {
        getConfig().mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer setCancelableOnClickKeyBack(boolean cancelable) {
        setCancelableOnKeyBack(cancelable);
        return this;
    }

    /** false lets touches outside the content pass to the views below. */
    public DialogLayer setOutsideInterceptTouchEvent(boolean intercept) {
        getConfig().mOutsideInterceptTouchEvent = intercept;
        return this;
    }

    /** Any touch outside the content (even one passed below) dismisses at once. */
    public DialogLayer setOutsideTouchToDismiss(boolean dismiss) {
        getConfig().mOutsideTouchToDismiss = dismiss;
        return this;
    }

    public DialogLayer setContentAnimator(AnimatorCreator creator) {
        getConfig().mContentAnimator = creator;
        return this;
    }

    public DialogLayer setBackgroundAnimator(AnimatorCreator creator) {
        getConfig().mBackgroundAnimator = creator;
        return this;
    }

    /** SwipeLayout directions (LEFT 1, TOP 2, RIGHT 4, BOTTOM 8) in which the content swipes away. */
    public DialogLayer setSwipeDismiss(int direction) {
        getConfig().mSwipeDirection = direction;
        if (getViewHolder().getContentWrapper() != null) {
            getViewHolder().getContentWrapper().setSwipeDirection(direction);
        }
        return this;
    }

    public DialogLayer setSwipeTransformer(SwipeTransformer transformer) {
        getListenerHolder().mSwipeTransformer = transformer;
        return this;
    }

    @Override
    protected View onCreateChild(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        final ViewHolder h = getViewHolder();
        ContainerLayout container = new ContainerLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        final BackgroundView background = new BackgroundView(context);
        container.addView(background, new FrameLayout.LayoutParams(-1, -1));
        SwipeLayout wrapper = new SwipeLayout(context);
        container.addView(wrapper, new FrameLayout.LayoutParams(-1, -1));
        if (h.getContent() == null) {
            if (getConfig().mContentViewId == -1) {
                throw new IllegalStateException("DialogLayer has no content view");
            }
            h.setContent(inflater.inflate(getConfig().mContentViewId, wrapper, false));
        }
        h.mBackground = background;
        h.mContentWrapper = wrapper;
        wrapper.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStart(int direction, float fraction) {
            }

            @Override
            public void onSwiping(int direction, float fraction) {
                background.setAlpha(1f - fraction);
                SwipeTransformer transformer = getListenerHolder().mSwipeTransformer;
                if (transformer != null) {
                    transformer.onSwiping(DialogLayer.this, direction, fraction);
                }
            }

            @Override
            public void onEnd(int direction, float fraction) {
                dismiss(false);
            }
        });
        container.setOnTouchedListener(new ContainerLayout.OnTouchedListener() {
            @Override
            public void onTouched() {
                if (getConfig().mOutsideTouchToDismiss) {
                    dismiss();
                }
            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getConfig().mCancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
        return container;
    }

    @Override
    protected void onAttach() {
        super.onAttach();
        ViewHolder h = getViewHolder();
        View content = h.getContent();
        if (content.getParent() != h.mContentWrapper) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            FrameLayout.LayoutParams flp = lp == null ? new FrameLayout.LayoutParams(-2, -2)
                    : lp instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) lp
                    : new FrameLayout.LayoutParams(lp.width, lp.height);
            h.mContentWrapper.addView(content, flp);
        }
        h.getContainer().setContent(content);
        onInitContainer();
        onInitBackground();
        onInitContent();
    }

    /** The container and the content wrapper: outside touches, swipe, status bar, soft input. */
    protected void onInitContainer() {
        ViewHolder h = getViewHolder();
        Config c = getConfig();
        h.getContainer().setHandleTouch(c.mOutsideInterceptTouchEvent);
        h.mContentWrapper.setSwipeDirection(c.mSwipeDirection);
        int top = 0;
        if (c.mAvoidStatusBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
        }
        h.mContentWrapper.setPadding(0, top, 0, 0);
        Activity activity = getActivity();
        if (c.mCompatSoftInput && activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    protected void onInitBackground() {
        ViewHolder h = getViewHolder();
        h.mBackground.setClickable(getConfig().mOutsideInterceptTouchEvent);
        h.mBackground.setAlpha(1f);
        h.mBackground.setImageDrawable(null);
        h.mBackground.setBackgroundColor(getConfig().mBackgroundColor);
    }

    /** Places the content by the configured gravity. */
    protected void onInitContent() {
        View content = getViewHolder().getContent();
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) content.getLayoutParams();
        flp.gravity = getConfig().mGravity;
        content.setLayoutParams(flp);
        content.setTranslationX(0);
        content.setTranslationY(0);
        content.setClickable(true);
    }

    protected Animator onCreateDefContentInAnimator(View content) {
        return ObjectAnimator.ofFloat(content, View.ALPHA, 0f, 1f);
    }

    protected Animator onCreateDefContentOutAnimator(View content) {
        return ObjectAnimator.ofFloat(content, View.ALPHA, content.getAlpha(), 0f);
    }

    @Override
    protected Animator onCreateInAnimator(View view) {
        ViewHolder h = getViewHolder();
        Config c = getConfig();
        Animator content = c.mContentAnimator != null ? c.mContentAnimator.createInAnimator(h.getContent())
                : onCreateDefContentInAnimator(h.getContent());
        Animator background = c.mBackgroundAnimator != null ? c.mBackgroundAnimator.createInAnimator(h.mBackground)
                : ObjectAnimator.ofFloat(h.mBackground, View.ALPHA, 0f, 1f);
        return together(background, content);
    }

    @Override
    protected Animator onCreateOutAnimator(View view) {
        ViewHolder h = getViewHolder();
        Config c = getConfig();
        Animator content = c.mContentAnimator != null ? c.mContentAnimator.createOutAnimator(h.getContent())
                : onCreateDefContentOutAnimator(h.getContent());
        Animator background = c.mBackgroundAnimator != null ? c.mBackgroundAnimator.createOutAnimator(h.mBackground)
                : ObjectAnimator.ofFloat(h.mBackground, View.ALPHA, h.mBackground.getAlpha(), 0f);
        return together(background, content);
    }

    private static Animator together(Animator a, Animator b) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(a, b);
        return set;
    }

    // Covariant returns so builder chains keep the dialog type.

    @Override
    public DialogLayer setCancelableOnKeyBack(boolean cancelable) {
        super.setCancelableOnKeyBack(cancelable);
        return this;
    }

    @Override
    public DialogLayer setInterceptKeyEvent(boolean intercept) {
        super.setInterceptKeyEvent(intercept);
        return this;
    }

    @Override
    public DialogLayer setOnBackPressedListener(OnBackPressedListener listener) {
        super.setOnBackPressedListener(listener);
        return this;
    }

    @Override
    public DialogLayer addOnVisibleChangeListener(OnVisibleChangedListener listener) {
        super.addOnVisibleChangeListener(listener);
        return this;
    }

    @Override
    public DialogLayer addOnShowListener(OnShowListener listener) {
        super.addOnShowListener(listener);
        return this;
    }

    @Override
    public DialogLayer addOnDismissListener(OnDismissListener listener) {
        super.addOnDismissListener(listener);
        return this;
    }

    @Override
    public DialogLayer addOnBindDataListener(OnBindDataListener listener) {
        super.addOnBindDataListener(listener);
        return this;
    }

    @Override
    public DialogLayer addOnClickListener(OnClickListener listener, int... ids) {
        super.addOnClickListener(listener, ids);
        return this;
    }

    @Override
    public DialogLayer addOnClickToDismiss(int... ids) {
        super.addOnClickToDismiss(ids);
        return this;
    }
}
