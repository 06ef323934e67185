package browser.ui.activities.settle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.norvanex.modulebase.beans.SettleActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class FoldDeviceActivityTest {
    @Test
    public void turningPadModeOffIsStored() throws Exception {
        FoldDeviceActivity activity = Robolectric.buildActivity(FoldDeviceActivity.class).setup().get();
        for (int i = 0; i < 200 && activity.listView.getAdapter() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MmkvPrefs.getBoolean("FOLD_PAD", true));
        ListAdapter rows = activity.listView.getAdapter();
        int row = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            Object item = rows.getItem(i);
            if (item instanceof SettleActivityBean && ((SettleActivityBean) item).getPos() == 476) {
                row = i;
            }
        }
        activity.listView.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // The second choice is "close".
        ((ViewGroup) menu.findViewById(android.R.id.list)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MmkvPrefs.getBoolean("FOLD_PAD", true));
    }
}
