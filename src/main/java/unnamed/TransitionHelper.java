/*
 * Base helper for fragment transitions. Its static utilities collect views that carry a transition
 * name and compute a view's on-screen bounds through each ancestor's scroll and transform. Its
 * instance methods are the operations a transition implementation supplies. The non-abstract
 * defaults do nothing, report no support or return null, and runTransition just runs the end
 * callback, so a subclass that keeps them finishes each transition at once.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"UnknownNullness"})
public abstract class TransitionHelper {

    // Appends view and the descendants reachable through named views, and returns at once if view
    // is already in the list. Only views with a transition name are added, and only added
    // ViewGroups have their children looked at, so an unnamed child hides its own descendants. If
    // view itself has no name, nothing is added. The duplicate check for children scans only the
    // first s entries.
    public static void addTransitionTargets(List<View> result, View view) {
        int s = result.size();
        for (int i = 0; i < s; i++) {
            if (result.get(i) == view) {
                return;
            }
        }
        if (view.getTransitionName() != null) {
            result.add(view);
        }
        // Views added here are visited too, so the whole subtree is collected
        for (int i2 = s; i2 < result.size(); i2++) {
            View child = result.get(i2);
            if (child instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) child;
                int c = parent.getChildCount();
                for (int j = 0; j < c; j++) {
                    View view2 = parent.getChildAt(j);
                    boolean alreadyAdded = false;
                    int k = 0;
                    while (true) {
                        if (k >= s) {
                            break;
                        } else if (result.get(k) == view2) {
                            alreadyAdded = true;
                            break;
                        } else {
                            k++;
                        }
                    }
                    if (!alreadyAdded && view2.getTransitionName() != null) {
                        result.add(view2);
                    }
                }
            }
        }
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    // Leaves outRect unchanged when the view is detached. Otherwise it maps the local rectangle
    // through the view's matrix and then climbs each View parent, undoing its scroll, applying its
    // matrix and adding its left and top. Last it adds the root's screen location. Example: a 100
    // by 50 view at (10, 20) in an unscrolled, untransformed root on screen at (0, 75) gives (10,
    // 95, 110, 145).
    public static void getBoundsOnScreen(Rect outRect, View view) {
        if (!view.isAttachedToWindow()) {
            return;
        }
        RectF bounds = new RectF();
        bounds.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
        view.getMatrix().mapRect(bounds);
        bounds.offset((float) view.getLeft(), (float) view.getTop());
        ViewParent parent = view.getParent();
        while (parent instanceof View) {
            View parentView = (View) parent;
            bounds.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
            parentView.getMatrix().mapRect(bounds);
            bounds.offset((float) parentView.getLeft(), (float) parentView.getTop());
            parent = parentView.getParent();
        }
        int[] loc = new int[2];
        view.getRootView().getLocationOnScreen(loc);
        bounds.offset((float) loc[0], (float) loc[1]);
        outRect.set(Math.round(bounds.left), Math.round(bounds.top), Math.round(bounds.right), Math.round(bounds.bottom));
    }

    // Calls FragmentManager.J and then reports false in every case.
    public boolean supportsTransitions() {
        FragmentManager.J(4);
        return false;
    }

    public boolean supportsAnimation(Object transition) {
        return false;
    }

    public abstract boolean canHandle(Object transition);

    public void startTransition(Object transition) {
    }

    public void setProgress(Object option, float progress) {
    }

    public abstract void scheduleTransitionSwap(Object transition, Object otherTransition, ArrayList views, Object sharedTransition, ArrayList sharedViews);

    public void setTransitionListener(Object transition, TransitionListener transitionListener) {
    }

    public Object wrapTransition(ViewGroup parent, Object transition) {
        return null;
    }

    public abstract void addTarget(View view, Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object copyTransition(Object transition);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transition);

    // Ignores the fragment and passes no listener, so in this base class the transition ends
    // through runTransition's immediate end callback.
    public void beginTransition(Fragment currentFragment, Object transition, CancelCallback cancellationSignal, Runnable endCallback) {
        runTransition(transition, cancellationSignal, null, endCallback);
    }

    // Runs endCallback at once on the calling thread and ignores the transition and the
    // cancellation signal; endCallback must not be null.
    public void runTransition(Object transition, CancelCallback cancellationSignal, FolderRunnable listener, Runnable endCallback) {
        endCallback.run();
    }

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void setEpicenterView(Object transition, View sharedView, ArrayList<View> targets);

    public abstract void setSharedTargets(Object transitionImpl, View nonExistentView, ArrayList<View> sharedViews);

    public abstract void setTargets(Object transitionImpl, ArrayList<View> targets);

    public abstract void removeTarget(View sharedElement, Object wrappedTransition);

    public abstract Object mergeTransitions(Object exitTransitionImpl, Object sharedElementTransitionImpl, Object wrappedTransition);

    public abstract void swapTargets(Object transition, ArrayList<View> resultsTargets, ArrayList<View> targets);

    public abstract Object wrapTransitions(Object sharedElementTransitionImpl, Object wrappedTransition);
}
