package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.norvanex.modulebase.events.PowerBean;
import unnamed.PowerDao;

/** Manage one site's permissions: a switch picked in the site's list is stored for that site. */
@RunWith(RobolectricTestRunner.class)
public class SinglePowerActivityTest {
    @Test
    public void denyingASitePermissionStoresItForTheSite() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePowerActivity.class)
                .putExtra("host", "example.org");
        SinglePowerActivity activity = Robolectric.buildActivity(SinglePowerActivity.class, intent).setup().get();
        waitForList(activity);

        int row = rowOf(activity, 431);
        activity.listView.performItemClick(null, row, row);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        ViewGroup options = menu.findViewById(android.R.id.list);
        options.getChildAt(1).performClick(); // allow, deny, ask
        waitForList(activity);

        assertEquals(PowerBean.Status.deny, PowerDao.findOrCreate("example.org").getAudio());
    }

    private static int rowOf(SinglePowerActivity activity, int code) {
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).getPos() == code) return i;
        }
        throw new AssertionError("no row " + code);
    }

    private static void waitForList(SinglePowerActivity activity) throws InterruptedException {
        activity.adapter = null;
        for (int i = 0; i < 100 && activity.adapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
