// Stand-in for AnyLayer's per.goweii.anylayer.Layer (com.github.goweii:AnyLayer 4.x, not served):
// a view added over the activity's content, shown and dismissed with animators and listeners.
// Its state lives in a ViewHolder (views), a Config (settings) and a ListenerHolder (listeners),
// each made by an overridable factory so that subclasses can extend them.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

public class Layer {

    public interface AnimatorCreator {
        Animator createInAnimator(View target);

        Animator createOutAnimator(View target);
    }

    public interface OnVisibleChangedListener {
        void onShow(Layer layer);

        void onDismiss(Layer layer);
    }

    public interface OnShowListener {
        void onPreShow(Layer layer);

        void onPostShow(Layer layer);
    }

    public interface OnDismissListener {
        void onPreDismiss(Layer layer);

        void onPostDismiss(Layer layer);
    }

    public interface OnBindDataListener {
        void onBindData(Layer layer);
    }

    public interface OnClickListener {
        void onClick(Layer layer, View view);
    }

    public interface OnBackPressedListener {
        boolean onBackPressed();
    }

    public static class ViewHolder {
        private ViewGroup mParent;
        private View mChild;

        public void setParent(ViewGroup parent) {
            mParent = parent;
        }

        public ViewGroup getParent() {
            return mParent;
        }

        public void setChild(View child) {
            mChild = child;
        }

        public View getChild() {
            return mChild;
        }

        /** The view that addOnClickListener without ids listens to: the child unless a layer says otherwise. */
        public View getDefaultClickView() {
            return getChild();
        }
    }

    public static class Config {
        protected boolean mCancelableOnKeyBack = true;
        protected boolean mInterceptKeyEvent = true;
        protected AnimatorCreator mAnimatorCreator;
    }

    public static class ListenerHolder {
        private final List<OnVisibleChangedListener> mVisibleListeners = new ArrayList<>();
        private final List<OnShowListener> mShowListeners = new ArrayList<>();
        private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
        private final List<OnBindDataListener> mBindDataListeners = new ArrayList<>();
        private final List<Object[]> mClickListeners = new ArrayList<>();
        private OnBackPressedListener mOnBackPressedListener;

        public void addOnVisibleChangeListener(OnVisibleChangedListener listener) {
            mVisibleListeners.add(listener);
        }

        public void addOnShowListener(OnShowListener listener) {
            mShowListeners.add(listener);
        }

        public void addOnDismissListener(OnDismissListener listener) {
            mDismissListeners.add(listener);
        }

        public void addOnBindDataListener(OnBindDataListener listener) {
            mBindDataListeners.add(listener);
        }

        public void addOnClickListener(OnClickListener listener, boolean dismiss, int... ids) {
            mClickListeners.add(new Object[]{listener, dismiss, ids.clone()});
        }

        public void setOnBackPressedListener(OnBackPressedListener listener) {
            mOnBackPressedListener = listener;
        }
    }

    protected final Context mContext;
    private final ViewHolder mViewHolder;
    private final Config mConfig;
    private final ListenerHolder mListenerHolder;
    private boolean mShown;
    private Animator mAnimator;
    private ViewTreeObserver.OnPreDrawListener mPreDrawListener;
    private ComponentCallbacks mComponentCallbacks;

    public Layer(Context context) {
        mContext = context;
        mViewHolder = onCreateViewHolder();
        mConfig = onCreateConfig();
        mListenerHolder = onCreateListenerHolder();
    }

    protected ViewHolder onCreateViewHolder() {
        return new ViewHolder();
    }

    protected Config onCreateConfig() {
        return new Config();
    }

    protected ListenerHolder onCreateListenerHolder() {
        return new ListenerHolder();
    }

    public ViewHolder getViewHolder() {
        return mViewHolder;
    }

    public Config getConfig() {
        return mConfig;
    }

    public ListenerHolder getListenerHolder() {
        return mListenerHolder;
    }

    public Context getContext() {
        return mContext;
    }

    public Activity getActivity() {
        Context c = mContext;
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** The view the layer is shown in: the activity's content frame. */
    protected ViewGroup onGetParent() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("A layer needs an Activity context");
        }
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /** Builds the layer's own view; called while the holder has no child. */
    protected View onCreateChild(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException("No view for this layer");
    }

    protected Animator onCreateInAnimator(View view) {
        AnimatorCreator creator = getConfig().mAnimatorCreator;
        return creator == null ? null : creator.createInAnimator(view);
    }

    protected Animator onCreateOutAnimator(View view) {
        AnimatorCreator creator = getConfig().mAnimatorCreator;
        return creator == null ? null : creator.createOutAnimator(view);
    }

    protected void onAddChild(ViewGroup parent, View child) {
        parent.addView(child);
    }

    /** The child takes focus and the back key; layers that must not (toasts, floats) override this. */
    protected void onBindKeyListener() {
        View child = getChild();
        child.setFocusable(true);
        child.setFocusableInTouchMode(true);
        child.requestFocus();
        child.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return Layer.this.onKey(keyCode, event);
            }
        });
    }

    /** Called each time the child is added, before the listeners and the enter animation. */
    protected void onAttach() {
    }

    /** Called before the first draw after attaching: sizes are known. */
    protected void onPreDraw() {
    }

    /** Called once the enter animation has ended. */
    protected void onShow() {
    }

    /** Called when dismissing starts, before the exit animation. */
    protected void onPreRemove() {
    }

    /** Called after the child was removed. */
    protected void onDetach() {
    }

    protected void onConfigurationChanged(Configuration newConfig) {
    }

    public View getChild() {
        return mViewHolder.getChild();
    }

    public ViewGroup getParent() {
        return mViewHolder.getParent();
    }

    public boolean isShown() {
        return mShown;
    }

    public <V extends View> V getView(int id) {
        View child = getChild();
        return child == null ? null : child.<V>findViewById(id);
    }

    public void show() {
        show(true);
    }

    public void show(final boolean withAnim) {
        if (mShown) {
            return;
        }
        ViewHolder h = mViewHolder;
        if (h.getParent() == null) {
            h.setParent(onGetParent());
        }
        if (h.getChild() == null) {
            h.setChild(onCreateChild(LayoutInflater.from(h.getParent().getContext()), h.getParent()));
        }
        final View child = h.getChild();
        mShown = true;
        if (child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        onAddChild(h.getParent(), child);
        onBindKeyListener();
        onAttach();
        bindClickListeners();
        for (OnBindDataListener l : new ArrayList<>(mListenerHolder.mBindDataListeners)) {
            l.onBindData(this);
        }
        for (OnShowListener l : new ArrayList<>(mListenerHolder.mShowListeners)) {
            l.onPreShow(this);
        }
        for (OnVisibleChangedListener l : new ArrayList<>(mListenerHolder.mVisibleListeners)) {
            l.onShow(this);
        }
        mComponentCallbacks = new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                Layer.this.onConfigurationChanged(newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        };
        mContext.registerComponentCallbacks(mComponentCallbacks);
        cancelAnimator();
        mPreDrawListener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                removePreDrawListener();
                Layer.this.onPreDraw();
                startInAnimator(withAnim);
                return true;
            }
        };
        child.getViewTreeObserver().addOnPreDrawListener(mPreDrawListener);
    }

    private void removePreDrawListener() {
        if (mPreDrawListener != null) {
            View child = getChild();
            if (child != null) {
                child.getViewTreeObserver().removeOnPreDrawListener(mPreDrawListener);
            }
            mPreDrawListener = null;
        }
    }

    private void startInAnimator(boolean withAnim) {
        Animator in = withAnim ? onCreateInAnimator(getChild()) : null;
        if (in == null) {
            postShow();
            return;
        }
        mAnimator = in;
        in.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!canceled) {
                    postShow();
                }
            }
        });
        in.start();
    }

    private void postShow() {
        mAnimator = null;
        onShow();
        for (OnShowListener l : new ArrayList<>(mListenerHolder.mShowListeners)) {
            l.onPostShow(this);
        }
    }

    public void dismiss() {
        dismiss(true);
    }

    public void dismiss(boolean withAnim) {
        if (!mShown) {
            return;
        }
        mShown = false;
        boolean drawn = mPreDrawListener == null;
        removePreDrawListener();
        onPreRemove();
        for (OnDismissListener l : new ArrayList<>(mListenerHolder.mDismissListeners)) {
            l.onPreDismiss(this);
        }
        cancelAnimator();
        Animator out = withAnim && drawn ? onCreateOutAnimator(getChild()) : null;
        if (out == null) {
            detach();
        } else {
            mAnimator = out;
            out.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    detach();
                }
            });
            out.start();
        }
    }

    private void detach() {
        mAnimator = null;
        View child = getChild();
        if (child != null && child.getParent() instanceof ViewGroup) {
            ((ViewGroup) child.getParent()).removeView(child);
        }
        if (mComponentCallbacks != null) {
            mContext.unregisterComponentCallbacks(mComponentCallbacks);
            mComponentCallbacks = null;
        }
        onDetach();
        for (OnVisibleChangedListener l : new ArrayList<>(mListenerHolder.mVisibleListeners)) {
            l.onDismiss(this);
        }
        for (OnDismissListener l : new ArrayList<>(mListenerHolder.mDismissListeners)) {
            l.onPostDismiss(this);
        }
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            Animator a = mAnimator;
            mAnimator = null;
            a.cancel();
        }
    }

    /** Back key: the listener first, then dismiss when cancelable; consumed when intercepting. */
    protected boolean onKey(int keyCode, KeyEvent event) {
        if (!mShown || keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            OnBackPressedListener back = mListenerHolder.mOnBackPressedListener;
            if (back != null && back.onBackPressed()) {
                return true;
            }
            if (getConfig().mCancelableOnKeyBack) {
                dismiss();
                return true;
            }
        }
        return getConfig().mInterceptKeyEvent;
    }

    private void bindClickListeners() {
        for (Object[] entry : mListenerHolder.mClickListeners) {
            final OnClickListener listener = (OnClickListener) entry[0];
            final boolean dismiss = (Boolean) entry[1];
            int[] ids = (int[]) entry[2];
            List<View> views = new ArrayList<>();
            if (ids.length == 0) {
                views.add(mViewHolder.getDefaultClickView());
            }
            for (int id : ids) {
                views.add(getView(id));
            }
            for (View v : views) {
                if (v == null) {
                    continue;
                }
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onClick(Layer.this, view);
                        }
                        if (dismiss) {
                            dismiss();
                        }
                    }
                });
            }
        }
    }

    public Layer setAnimator(AnimatorCreator creator) {
        getConfig().mAnimatorCreator = creator;
        return this;
    }

    public Layer setCancelableOnKeyBack(boolean cancelable) {
        getConfig().mCancelableOnKeyBack = cancelable;
        return this;
    }

    public Layer setInterceptKeyEvent(boolean intercept) {
        getConfig().mInterceptKeyEvent = intercept;
        return this;
    }

    public Layer setOnBackPressedListener(OnBackPressedListener listener) {
        mListenerHolder.setOnBackPressedListener(listener);
        return this;
    }

    public Layer addOnVisibleChangeListener(OnVisibleChangedListener listener) {
        mListenerHolder.addOnVisibleChangeListener(listener);
        return this;
    }

    public Layer addOnShowListener(OnShowListener listener) {
        mListenerHolder.addOnShowListener(listener);
        return this;
    }

    public Layer addOnDismissListener(OnDismissListener listener) {
        mListenerHolder.addOnDismissListener(listener);
        return this;
    }

    public Layer addOnBindDataListener(OnBindDataListener listener) {
        mListenerHolder.addOnBindDataListener(listener);
        return this;
    }

    /** Clicks on the views with these ids (or, with none, the default click view) call the listener. */
    public Layer addOnClickListener(OnClickListener listener, int... ids) {
        return addOnClickListener(listener, false, ids);
    }

    /** Clicks on the views with these ids call the listener (or only dismiss when it is null). */
    public Layer addOnClickListener(OnClickListener listener, boolean dismiss, int... ids) {
        mListenerHolder.addOnClickListener(listener, dismiss, ids);
        if (mShown) {
            bindClickListeners();
        }
        return this;
    }

    public Layer addOnClickToDismiss(int... ids) {
        return addOnClickListener(null, true, ids);
    }
}
