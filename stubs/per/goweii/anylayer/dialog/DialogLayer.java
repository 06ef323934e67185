// Stand-in for AnyLayer's per.goweii.anylayer.dialog.DialogLayer (not served): a dialog drawn as a
// layer over the activity: background (colour or dim), content placed by gravity, outside-touch,
// back-key and swipe dismissal, enter/exit animators.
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

    public static class ViewHolder {
        private ContainerLayout mContainer;
        private BackgroundView mBackground;
        private SwipeLayout mContentWrapper;
        private View mContent;

        public ContainerLayout getContainer() {
            return mContainer;
        }

        public BackgroundView getBackground() {
            return mBackground;
        }

        public SwipeLayout getContentWrapper() {
            return mContentWrapper;
        }

        public View getContent() {
            return mContent;
        }
    }

    /** Told how far the content is swiped (0 in place, 1 gone), e.g. to fade a custom mask. */
    public interface SwipeTransformer {
        void onSwiping(DialogLayer layer, int direction, float fraction);
    }

    private final ViewHolder mViewHolder = new ViewHolder();
    private SwipeTransformer mSwipeTransformer;
    private int mContentViewId = -1;
    private int mGravity = Gravity.CENTER;
    private int mBackgroundColor = Color.TRANSPARENT;
    private float mBackgroundBlurRadius;
    private boolean mAvoidStatusBar;
    private boolean mCompatSoftInput;
    private boolean mCancelableOnTouchOutside = true;
    private boolean mOutsideInterceptTouchEvent = true;
    private boolean mOutsideTouchToDismiss;
    private int mSwipeDirection;
    private AnimatorCreator mContentAnimator;

    public DialogLayer(Context context) {
        super(context);
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public DialogLayer setContentView(int layoutId) {
        mContentViewId = layoutId;
        return this;
    }

    public DialogLayer setContentView(View content) {
        mViewHolder.mContent = content;
        return this;
    }

    public View getContentView() {
        return mViewHolder.mContent;
    }

    public ImageView getBackground() {
        return mViewHolder.mBackground;
    }

    public DialogLayer setGravity(int gravity) {
        mGravity = gravity;
        return this;
    }

    public DialogLayer setBackgroundColorInt(int color) {
        mBackgroundColor = color;
        return this;
    }

    /** The usual dim: black at 60%. */
    public DialogLayer setBackgroundDimDefault() {
        mBackgroundColor = Color.argb(153, 0, 0, 0);
        return this;
    }

    /** Kept for the caller; the stand-in draws no blur (the background stays its colour). */
    public DialogLayer setBackgroundBlurRadius(float radius) {
        mBackgroundBlurRadius = radius;
        return this;
    }

    /** Keeps the content below the status bar. */
    public DialogLayer setAvoidStatusBar(boolean avoid) {
        mAvoidStatusBar = avoid;
        return this;
    }

    /** Lets the window resize for the soft keyboard while the dialog shows. */
    public DialogLayer setCompatSoftInput(boolean compat) {
        mCompatSoftInput = compat;
        return this;
    }

    /** A click on the background (outside the content) dismisses. */
    public DialogLayer setCancelableOnTouchOutside(boolean cancelable) {
        mCancelableOnTouchOutside = cancelable;
        return this;
    }

    public DialogLayer setCancelableOnClickKeyBack(boolean cancelable) {
        setCancelableOnKeyBack(cancelable);
        return this;
    }

    /** false lets touches outside the content pass to the views below. */
    public DialogLayer setOutsideInterceptTouchEvent(boolean intercept) {
        mOutsideInterceptTouchEvent = intercept;
        return this;
    }

    /** Any touch outside the content (even one passed below) dismisses at once. */
    public DialogLayer setOutsideTouchToDismiss(boolean dismiss) {
        mOutsideTouchToDismiss = dismiss;
        return this;
    }

    public DialogLayer setContentAnimator(AnimatorCreator creator) {
        mContentAnimator = creator;
        return this;
    }

    /** SwipeLayout directions (LEFT 1, TOP 2, RIGHT 4, BOTTOM 8) in which the content swipes away. */
    public DialogLayer setSwipeDismiss(int direction) {
        mSwipeDirection = direction;
        if (mViewHolder.mContentWrapper != null) {
            mViewHolder.mContentWrapper.setSwipeDirection(direction);
        }
        return this;
    }

    public DialogLayer setSwipeTransformer(SwipeTransformer transformer) {
        mSwipeTransformer = transformer;
        return this;
    }

    @Override
    protected View onCreateChild(LayoutInflater inflater, ViewGroup parent) {
        Context context = parent.getContext();
        ContainerLayout container = new ContainerLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        BackgroundView background = new BackgroundView(context);
        container.addView(background, new FrameLayout.LayoutParams(-1, -1));
        SwipeLayout wrapper = new SwipeLayout(context);
        container.addView(wrapper, new FrameLayout.LayoutParams(-1, -1));
        if (mViewHolder.mContent == null) {
            if (mContentViewId == -1) {
                throw new IllegalStateException("DialogLayer has no content view");
            }
            mViewHolder.mContent = inflater.inflate(mContentViewId, wrapper, false);
        }
        mViewHolder.mContainer = container;
        mViewHolder.mBackground = background;
        mViewHolder.mContentWrapper = wrapper;
        wrapper.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
            @Override
            public void onStart(int direction, float fraction) {
            }

            @Override
            public void onSwiping(int direction, float fraction) {
                background.setAlpha(1f - fraction);
                if (mSwipeTransformer != null) {
                    mSwipeTransformer.onSwiping(DialogLayer.this, direction, fraction);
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
                if (mOutsideTouchToDismiss) {
                    dismiss();
                }
            }
        });
        background.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelableOnTouchOutside) {
                    dismiss();
                }
            }
        });
        return container;
    }

    @Override
    protected void onAttach() {
        ViewHolder h = mViewHolder;
        View content = h.mContent;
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
        FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) content.getLayoutParams();
        flp.gravity = mGravity;
        content.setLayoutParams(flp);
        content.setTranslationX(0);
        content.setTranslationY(0);
        content.setClickable(true);
        h.mContainer.setContent(content);
        h.mContainer.setHandleTouch(mOutsideInterceptTouchEvent);
        h.mBackground.setClickable(mOutsideInterceptTouchEvent);
        h.mBackground.setAlpha(1f);
        h.mBackground.setImageDrawable(null);
        h.mBackground.setBackgroundColor(mBackgroundColor);
        h.mContentWrapper.setSwipeDirection(mSwipeDirection);
        int top = 0;
        if (mAvoidStatusBar) {
            int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
            top = id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
        }
        h.mContentWrapper.setPadding(0, top, 0, 0);
        Activity activity = getActivity();
        if (mCompatSoftInput && activity != null) {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    protected Animator onCreateInAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        Animator content = mContentAnimator != null
                ? mContentAnimator.createInAnimator(mViewHolder.mContent)
                : ObjectAnimator.ofFloat(mViewHolder.mContent, View.ALPHA, 0f, 1f);
        Animator background = ObjectAnimator.ofFloat(mViewHolder.mBackground, View.ALPHA, 0f, 1f);
        if (content == null) {
            set.play(background);
        } else {
            set.playTogether(background, content);
        }
        return set;
    }

    @Override
    protected Animator onCreateOutAnimator(View view) {
        AnimatorSet set = new AnimatorSet();
        Animator content = mContentAnimator != null
                ? mContentAnimator.createOutAnimator(mViewHolder.mContent)
                : ObjectAnimator.ofFloat(mViewHolder.mContent, View.ALPHA, 1f, 0f);
        Animator background = ObjectAnimator.ofFloat(mViewHolder.mBackground, View.ALPHA,
                mViewHolder.mBackground.getAlpha(), 0f);
        if (content == null) {
            set.play(background);
        } else {
            set.playTogether(background, content);
        }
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
    public DialogLayer addOnClickToDismiss(int... ids) {
        super.addOnClickToDismiss(ids);
        return this;
    }
}
