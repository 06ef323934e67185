package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class NoFreshSettleActivityTest {
    @Test
    public void typedUrlIsStoredAsItsHostAndListed() throws Exception {
        NoFreshSettleActivity activity = Robolectric.buildActivity(NoFreshSettleActivity.class).setup().get();
        activity.findViewById(R.id.iv_more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("https://news.example.org/a?b=1");
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(AppSettings.getInstance().getNoFreshList().contains("news.example.org"));

        long end = System.currentTimeMillis() + 10000;
        boolean listed = false;
        while (!listed && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            listed = activity.listView.getAdapter() != null && activity.items.size() > 0
                    && "news.example.org".equals(((SettleActivityBean) activity.items.get(0)).getName());
        }
        assertTrue(listed);
    }
}
