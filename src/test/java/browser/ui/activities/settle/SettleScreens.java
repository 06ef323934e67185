package browser.ui.activities.settle;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.norvanex.modulebase.beans.SettleActivityBean;

/** Settle screens load their rows on a pool thread and post them back: waits for them, finds and clicks rows. */
public final class SettleScreens {
    private SettleScreens() {
    }

    public static ListAdapter awaitList(SimpleListv2Activity activity) {
        long end = System.currentTimeMillis() + 10000;
        while (activity.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertNotNull(activity.adapter);
        return activity.listView.getAdapter();
    }

    /** Clicks the list row whose bean has this pos, as the user's tap does. */
    public static void clickRow(SimpleListv2Activity activity, int pos) {
        ListAdapter list = awaitList(activity);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItem(i);
            if (item instanceof SettleActivityBean && ((SettleActivityBean) item).getPos() == pos) {
                activity.listView.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + pos);
    }
}
