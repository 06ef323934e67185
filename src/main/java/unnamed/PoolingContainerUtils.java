/*
 * Keeps a per-view listener holder in a view tag and fires release callbacks for every view that
 * g22.g yields from a starting view.
 */
package unnamed;

import android.view.View;

import androidx.customview.poolingcontainer.R;

import java.util.ArrayList;

public final class PoolingContainerUtils {

    public static final int listenerHolderTag = R.id.pooling_container_listener_holder_tag;
    public static final int isPoolingContainerTag = R.id.is_pooling_container_tag;

    /**
     * Each yielded view's listeners run in reverse list order, last added first. Views with no
     * holder get an empty one created and stored as a side effect.
     */
    public static final void releaseViews(View view) {
        ym6 views = g22.g(new b38(view, null));
        while (views.hasNext()) {
            View view2 = (View) views.next();
            qp5 orCreateHolder = getOrCreateHolder(view2);
            ArrayList arrayList = orCreateHolder.a;
            int lastIndex = pr0.c(arrayList);
            // A negative index skips the view. Otherwise the loop counts down to 0 inclusive, so
            // three listeners run at indices 2, 1 and 0.
            if (lastIndex >= 0) {
                while (true) {
                    ((pp5) arrayList.get(lastIndex)).onRelease();
                    if (lastIndex == 0) {
                        break;
                    } else {
                        lastIndex--;
                    }
                }
            }
        }
    }

    /**
     * The first call stores a new qp5 under listenerHolderTag, and later calls on the same view
     * return that same object.
     */
    public static final qp5 getOrCreateHolder(View view) {
        qp5 elementAtOrNull = (qp5) view.getTag(listenerHolderTag);
        if (elementAtOrNull == null) {
            elementAtOrNull = new qp5();
            view.setTag(listenerHolderTag, elementAtOrNull);
        }
        return elementAtOrNull;
    }
}
