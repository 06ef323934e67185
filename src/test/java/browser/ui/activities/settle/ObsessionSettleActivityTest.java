package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.KeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class ObsessionSettleActivityTest {
    @Test
    public void rotationPickedFromTheMenuIsStoredAndShown() throws Exception {
        ObsessionSettleActivity activity = Robolectric.buildActivity(ObsessionSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 379);
        ViewGroup options = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        options.getChildAt(2).performClick();
        assertEquals(2, KeyValueStore.kv.decodeInt("DEVICEDIRECT", 0));

        String shown = null;
        long end = System.currentTimeMillis() + 10000;
        while (!activity.getString(R.string.vertical).equals(shown) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            for (Object o : activity.adapter.getSettleActivityBeans()) {
                if (((SettleActivityBean) o).getPos() == 379) shown = ((SettleActivityBean) o).getIntro();
            }
        }
        assertEquals(activity.getString(R.string.vertical), shown);
    }
}
