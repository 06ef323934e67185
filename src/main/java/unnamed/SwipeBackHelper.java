/*
 * Keeps a static stack of SwipeBackController records, one per attached activity, and gives an
 * activity a transparent window background plus a full-size SwipeBackLayout.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.jude.swipbackhelper.SwipeBackLayout;
import com.norvanex.modulefunc.activitys.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

public final class SwipeBackHelper {
    public static final Stack<SwipeBackController> stack = new Stack<>();

    /**
     * Linear search by identity, starting from the bottom of the stack; returns null when the
     * activity has no record.
     */
    public static SwipeBackController findSwipeBackInfo(Activity activity) {
        Iterator<SwipeBackController> it = stack.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            SwipeBackController next = it.next();
            if (next.activity == activity) {
                return next;
            }
        }
    }

    /**
     * Logs a hint and returns null when no record exists, so callers must still check for null.
     */
    public static SwipeBackController requireSwipeBackInfo(BaseActivity baseActivity) {
        SwipeBackController findSwipeBackInfo = findSwipeBackInfo(baseActivity);
        if (findSwipeBackInfo != null) {
            return findSwipeBackInfo;
        }
        LogUtil.log("You Should call SwipeBackHelper.onCreate(activity) first");
        return null;
    }

    public static void attachSwipeLayout(BaseActivity baseActivity) {
        SwipeBackController info = findSwipeBackInfo(baseActivity);
        // Creates and pushes a record only on the first call for an activity; later calls reuse it
        // and replace its layout.
        if (info == null) {
            info = new SwipeBackController();
            info.activity = baseActivity;
            stack.push(info);
        }
        // ColorDrawable(0) is fully transparent, matching the decor view's TRANSPARENT color.
        info.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        info.activity.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        info.swipeBackLayout = new SwipeBackLayout(info.activity);
        info.swipeBackLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
