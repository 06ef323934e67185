/*
 * A toast-style layer built on FrameLayer. It inflates a root frame holding a content view once,
 * and on attach it applies the config's gravity, margins, background, alpha, text colour and
 * message. When shown, it posts its own dismissal after the configured duration. With
 * dismissOthers set, attaching also dismisses every other ToastLayer in the same parent, which it
 * finds through the view tag each toast puts on its root. Config values are read at attach time,
 * so setters take effect on the next attach.
 */
package unnamed;

import anim.AnimUtil;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import per.goweii.anylayer.FrameLayer;
import per.goweii.anylayer.R;

public final class ToastLayer extends FrameLayer {
    /**
     * A single instance, so onPreRemove() can remove exactly the callback that onShow() posted.
     */
    public final Runnable hideTask = new ToastDismissTask();

    /**
     * Supplies the listener holder type the base layer uses, and that type adds nothing of its
     * own.
     */
    @Override
    public final ToastDefaultArgs onCreateListenerHolder() {
        return new ToastDefaultArgs();
    }

    /**
     * Holds the inflated root frame as the child, plus the content view placed inside it.
     */
    public static final class ToastHolder extends FrameLayer.ViewHolder {
        public View contentView;

        @Override
        public final View getChild() {
            return (FrameLayout) super.getChild();
        }

        @Override
        public final void setChild(View view) {
            super.setChild(view);
        }

        public final FrameLayout getRootLayout() {
            return (FrameLayout) super.getChild();
        }

        /**
         * contentView is set only once onCreateChild() has inflated the views; calling this earlier fails the
         * null check.
         */
        public final View getContentView() {
            ViewUtils.checkNotNull(this.contentView, "必须在show方法后调用");
            return this.contentView;
        }

        /**
         * Unlike getContentView, this does no null check on contentView, so it only works after
         * inflation.
         */
        public final TextView getMessageView() {
            return (TextView) this.contentView.findViewById(R.id.anylayler_toast_content_msg);
        }
    }

    private final class ToastDismissTask implements Runnable {
        ToastDismissTask() {
        }

        @Override
        public final void run() {
            // Posted on the root view after durationMillis; dismisses with dismiss(true) only while
            // isShown() holds.
            if (ToastLayer.this.isShown()) {
                ToastLayer.this.dismiss(true);
            }
        }
    }

    /**
     * The final fields stay at their constructor defaults; only the message, duration, background
     * colour, gravity and text colour can change later.
     */
    public static final class ToastConfig extends FrameLayer.Config {
        public final boolean dismissOthers;
        public CharSequence message;
        public long durationMillis;
        public final int backgroundRes;
        public final float alpha;
        public int backgroundColor;
        public int gravity;
        public final int marginLeft;
        public final int marginTop;
        public final int marginRight;
        public final int marginBottom;
        public final int textColorRes;
        public int textColor;
        public final int contentLayoutRes = R.layout.anylayer_toast_content;

        public ToastConfig() {
            this.dismissOthers = true;
            // A duration of 0 or less turns off the automatic dismiss in onShow.
            this.durationMillis = 3000L;
            this.message = "";
            // -1 means no background resource, and onAttach applies the resource only when it is
            // positive.
            this.backgroundRes = -1;
            // 0 is transparent, which the SRC_ATOP filter in onAttach leaves visually unchanged.
            this.backgroundColor = 0;
            // A text colour of 0 means it is unset, so onAttach falls back to textColorRes, and -1
            // there keeps the layout's own colour.
            this.textColor = 0;
            this.textColorRes = -1;
            this.alpha = 1.0f;
            // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL.
            this.gravity = 81;
            // Integer.MIN_VALUE marks a margin as unset, so onAttach keeps the layout's own margin
            // on that side.
            this.marginLeft = Integer.MIN_VALUE;
            this.marginTop = Integer.MIN_VALUE;
            this.marginRight = Integer.MIN_VALUE;
            this.marginBottom = Integer.MIN_VALUE;
        }
    }

    public static final class ToastDefaultArgs extends FrameLayer.ListenerHolder {
    }

    public ToastLayer(Activity activity) {
        super(activity);
    }

    @Override
    public final ToastHolder getViewHolder() {
        return (ToastHolder) super.getViewHolder();
    }

    @Override
    public final ToastConfig getConfig() {
        return (ToastConfig) super.getConfig();
    }

    @Override
    public final View onCreateChild(LayoutInflater layoutInflater, ViewGroup levelLayout) {
        // Inflation happens only once; a layer that already has a child skips straight to
        // returning its root.
        if (getViewHolder().getChild() == null) {
            getViewHolder().setChild((FrameLayout) layoutInflater.inflate(R.layout.anylayer_toast_layer, levelLayout, false));
            ToastHolder toastHolder = getViewHolder();
            FrameLayout rootLayout = getViewHolder().getRootLayout();
            // A content view that already exists is first detached from its old parent, because a
            // view can have only one parent.
            if (getViewHolder().contentView == null) {
                getViewHolder().contentView = layoutInflater.inflate(getConfig().contentLayoutRes, rootLayout, false);
            } else {
                ViewGroup viewGroup = (ViewGroup) getViewHolder().getContentView().getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(getViewHolder().getContentView());
                }
            }
            toastHolder.contentView = getViewHolder().getContentView();
            ViewGroup.LayoutParams layoutParams = getViewHolder().getContentView().getLayoutParams();
            // Keeps the content view's width and height but converts its params to FrameLayout
            // params; missing params default to wrap_content both ways.
            FrameLayout.LayoutParams frameParams = layoutParams == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT) : layoutParams instanceof FrameLayout.LayoutParams ? (FrameLayout.LayoutParams) layoutParams : new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
            getViewHolder().getContentView().setLayoutParams(frameParams);
            getViewHolder().getRootLayout().addView(getViewHolder().getContentView());
        }
        return getViewHolder().getRootLayout();
    }

    @Override
    public final Animator onCreateInAnimator(View view) {
        Animator animator = AnimUtil.createInAnimator(view);
        animator.setDuration(220L);
        return animator;
    }

    @Override
    public final ToastConfig onCreateConfig() {
        return new ToastConfig();
    }

    @Override
    public final Animator onCreateOutAnimator(View view) {
        Animator animator = AnimUtil.createOutAnimator(view);
        animator.setDuration(220L);
        return animator;
    }

    @Override
    public final ToastHolder onCreateViewHolder() {
        return new ToastHolder();
    }

    /**
     * onAttach copies config.gravity into the layout params, so this takes effect on the next
     * attach.
     */
    public final void setGravityCenter() {
        getConfig().gravity = Gravity.CENTER;
    }

    public final void setMessage(String message) {
        getConfig().message = message;
    }

    @Override
    public final void onBindKeyListener() {
        // Clears the key listener on the child, so the toast's root handles no key events.
        View manager = getChild();
        manager.setOnKeyListener(null);
    }

    /**
     * -1 is non-zero, so onAttach applies it directly as a colour int instead of falling back to
     * textColorRes.
     */
    public final void resetTextColor() {
        getConfig().textColor = -1;
    }

    /**
     * Takes a colour resource id and resolves it right away through the context's resources.
     */
    public final void setBackgroundColor(int i) {
        getConfig().backgroundColor = getContext().getResources().getColor(i);
    }

    @Override
    public final void onDetach() {
        // Clears the tag set in onAttach(), so other toasts no longer find this layer.
        getChild().setTag(null);
        super.onDetach();
    }

    @Override
    public final void onAttach() {
        super.onAttach();
        // The tag lets toasts attached later in the same parent recognise this layer.
        getChild().setTag(this);
        if (getConfig().dismissOthers) {
            ViewGroup group = getParent();
            // Each other toast found in the same parent is dismissed with dismiss(false), while
            // the timed task uses dismiss(true).
            for (int childCount = group.getChildCount() - 1; childCount >= 0; childCount--) {
                Object tag = group.getChildAt(childCount).getTag();
                if (tag instanceof ToastLayer) {
                    ToastLayer toastLayer = (ToastLayer) tag;
                    if (toastLayer != this) {
                        toastLayer.dismiss(false);
                    }
                }
            }
        }
        // The cast expects the parent to give the child FrameLayout.LayoutParams.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getChild().getLayoutParams();
        layoutParams.gravity = getConfig().gravity;
        if (getConfig().marginLeft != Integer.MIN_VALUE) {
            layoutParams.leftMargin = getConfig().marginLeft;
        }
        if (getConfig().marginTop != Integer.MIN_VALUE) {
            layoutParams.topMargin = getConfig().marginTop;
        }
        if (getConfig().marginRight != Integer.MIN_VALUE) {
            layoutParams.rightMargin = getConfig().marginRight;
        }
        if (getConfig().marginBottom != Integer.MIN_VALUE) {
            layoutParams.bottomMargin = getConfig().marginBottom;
        }
        getChild().setLayoutParams(layoutParams);
        // Resource ids are positive, so the default -1 skips this step.
        if (getConfig().backgroundRes > 0) {
            getViewHolder().getContentView().setBackgroundResource(getConfig().backgroundRes);
        }
        if (getViewHolder().getContentView().getBackground() != null) {
            getViewHolder().getContentView().getBackground().setColorFilter(getConfig().backgroundColor, PorterDuff.Mode.SRC_ATOP);
        }
        getViewHolder().getContentView().setAlpha(getConfig().alpha);
        // The icon view is always hidden when the content layout has one.
        if (((ImageView) getViewHolder().contentView.findViewById(R.id.anylayler_toast_content_icon)) != null) {
            ((ImageView) getViewHolder().contentView.findViewById(R.id.anylayler_toast_content_icon)).setVisibility(View.GONE);
        }
        if (getViewHolder().getMessageView() != null) {
            if (getConfig().textColor != 0) {
                getViewHolder().getMessageView().setTextColor(getConfig().textColor);
            } else if (getConfig().textColorRes != -1) {
                getViewHolder().getMessageView().setTextColor(getContext().getColor(getConfig().textColorRes));
            }
            // A null or empty message hides the message view and clears its text.
            if (TextUtils.isEmpty(getConfig().message)) {
                getViewHolder().getMessageView().setVisibility(View.GONE);
                getViewHolder().getMessageView().setText("");
            } else {
                getViewHolder().getMessageView().setVisibility(View.VISIBLE);
                getViewHolder().getMessageView().setText(getConfig().message);
            }
        }
    }

    @Override
    public final void onPreRemove() {
        // Cancelling here means a toast that was dismissed early, or replaced by another, gets no
        // second dismiss from its timer.
        getChild().removeCallbacks(this.hideTask);
        super.onPreRemove();
    }

    @Override
    public final void onShow() {
        super.onShow();
        // Posted only after the base onShow runs; with the default 3000 ms, the toast dismisses
        // itself three seconds after it shows.
        if (getConfig().durationMillis > 0) {
            getChild().postDelayed(this.hideTask, getConfig().durationMillis);
        }
    }

    @Override
    public final int getLevel() {
        return 6000;
    }
}
