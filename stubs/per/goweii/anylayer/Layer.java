// Stand-in for AnyLayer's per.goweii.anylayer.Layer (com.github.goweii:AnyLayer 4.x, not served):
// a view added over the activity's content, shown and dismissed with animators and listeners.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

    protected final Context mContext;
    private View mChild;
    private ViewGroup mParent;
    private boolean mShown;
    private boolean mCancelableOnKeyBack = true;
    private boolean mInterceptKeyEvent = true;
    private Animator mAnimator;
    private final List<OnVisibleChangedListener> mVisibleListeners = new ArrayList<>();
    private final List<OnShowListener> mShowListeners = new ArrayList<>();
    private final List<OnDismissListener> mDismissListeners = new ArrayList<>();
    private final List<OnBindDataListener> mBindDataListeners = new ArrayList<>();
    private OnBackPressedListener mOnBackPressedListener;

    public Layer(Context context) {
        mContext = context;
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
    protected ViewGroup onCreateParent() {
        Activity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("A layer needs an Activity context");
        }
        return (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    /** Builds the layer's own view once. */
    protected View onCreateChild(LayoutInflater inflater, ViewGroup parent) {
        throw new IllegalStateException("No view for this layer");
    }

    protected Animator onCreateInAnimator(View view) {
        return null;
    }

    protected Animator onCreateOutAnimator(View view) {
        return null;
    }

    /** Called each time the view is attached, before the enter animation. */
    protected void onAttach() {
    }

    protected void onDetach() {
    }

    protected void onAddChild(ViewGroup parent, View child) {
        parent.addView(child);
    }

    public View getChild() {
        return mChild;
    }

    public ViewGroup getParent() {
        return mParent;
    }

    public boolean isShown() {
        return mShown;
    }

    public <V extends View> V getView(int id) {
        return mChild == null ? null : mChild.<V>findViewById(id);
    }

    public void show() {
        show(true);
    }

    public void show(boolean withAnim) {
        if (mShown) {
            return;
        }
        if (mParent == null) {
            mParent = onCreateParent();
        }
        if (mChild == null) {
            mChild = onCreateChild(LayoutInflater.from(mParent.getContext()), mParent);
        }
        mShown = true;
        if (mChild.getParent() instanceof ViewGroup) {
            ((ViewGroup) mChild.getParent()).removeView(mChild);
        }
        onAddChild(mParent, mChild);
        mChild.setFocusable(true);
        mChild.setFocusableInTouchMode(true);
        mChild.requestFocus();
        mChild.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return Layer.this.onKey(keyCode, event);
            }
        });
        onAttach();
        for (OnBindDataListener l : new ArrayList<>(mBindDataListeners)) {
            l.onBindData(this);
        }
        for (OnShowListener l : new ArrayList<>(mShowListeners)) {
            l.onPreShow(this);
        }
        for (OnVisibleChangedListener l : new ArrayList<>(mVisibleListeners)) {
            l.onShow(this);
        }
        cancelAnimator();
        Animator in = withAnim ? onCreateInAnimator(mChild) : null;
        if (in == null) {
            postShow();
        } else {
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
    }

    private void postShow() {
        mAnimator = null;
        for (OnShowListener l : new ArrayList<>(mShowListeners)) {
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
        for (OnDismissListener l : new ArrayList<>(mDismissListeners)) {
            l.onPreDismiss(this);
        }
        cancelAnimator();
        Animator out = withAnim ? onCreateOutAnimator(mChild) : null;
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
        if (mChild != null && mChild.getParent() instanceof ViewGroup) {
            ((ViewGroup) mChild.getParent()).removeView(mChild);
        }
        onDetach();
        for (OnVisibleChangedListener l : new ArrayList<>(mVisibleListeners)) {
            l.onDismiss(this);
        }
        for (OnDismissListener l : new ArrayList<>(mDismissListeners)) {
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
            if (mOnBackPressedListener != null && mOnBackPressedListener.onBackPressed()) {
                return true;
            }
            if (mCancelableOnKeyBack) {
                dismiss();
                return true;
            }
        }
        return mInterceptKeyEvent;
    }

    public Layer setCancelableOnKeyBack(boolean cancelable) {
        mCancelableOnKeyBack = cancelable;
        return this;
    }

    public Layer setInterceptKeyEvent(boolean intercept) {
        mInterceptKeyEvent = intercept;
        return this;
    }

    public Layer setOnBackPressedListener(OnBackPressedListener listener) {
        mOnBackPressedListener = listener;
        return this;
    }

    public Layer addOnVisibleChangeListener(OnVisibleChangedListener listener) {
        mVisibleListeners.add(listener);
        return this;
    }

    public Layer addOnShowListener(OnShowListener listener) {
        mShowListeners.add(listener);
        return this;
    }

    public Layer addOnDismissListener(OnDismissListener listener) {
        mDismissListeners.add(listener);
        return this;
    }

    public Layer addOnBindDataListener(OnBindDataListener listener) {
        mBindDataListeners.add(listener);
        return this;
    }

    /** Clicks on the views with these ids call the listener (or only dismiss when it is null). */
    public Layer addOnClickListener(final OnClickListener listener, final boolean dismiss, int... ids) {
        final int[] idArray = ids.clone();
        addOnBindDataListener(new OnBindDataListener() {
            @Override
            public void onBindData(Layer layer) {
                for (int id : idArray) {
                    View v = getView(id);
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
        });
        return this;
    }

    public Layer addOnClickToDismiss(int... ids) {
        return addOnClickListener(null, true, ids);
    }
}
