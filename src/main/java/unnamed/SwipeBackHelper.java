package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.jude.swipbackhelper.SwipeBackLayout;
import com.norvanex.modulefunc.activitys.BaseActivity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Per-activity swipe-back state, found by identity with a linear search.
 */
public final class SwipeBackHelper {
    public static final Stack<SwipeBackInfo> stack = new Stack<>();

    public static SwipeBackInfo findSwipeBackInfo(Activity activity) {
        Iterator<SwipeBackInfo> it = stack.iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            SwipeBackInfo next = it.next();
            if (next.activity == activity) {
                return next;
            }
        }
    }

    /**
     * Logs and returns null when onCreate was not called for this activity.
     */
    public static SwipeBackInfo requireSwipeBackInfo(BaseActivity baseActivity) {
        SwipeBackInfo findSwipeBackInfo = findSwipeBackInfo(baseActivity);
        if (findSwipeBackInfo != null) {
            return findSwipeBackInfo;
        }
        LogUtil.log("You Should call SwipeBackHelper.onCreate(activity) first");
        return null;
    }

    /**
     * Reuses existing info or pushes new info. The window becomes fully transparent. Every call
     * builds a new match_parent layout.
     */
    public static void attachSwipeLayout(BaseActivity baseActivity) {
        SwipeBackInfo info = findSwipeBackInfo(baseActivity);
        if (info == null) {
            info = new SwipeBackInfo();
            info.activity = baseActivity;
            stack.push(info);
        }
        info.activity.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        info.activity.getWindow().getDecorView().setBackgroundColor(0);
        info.swipeBackLayout = new SwipeBackLayout(info.activity);
        info.swipeBackLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
    }
}
