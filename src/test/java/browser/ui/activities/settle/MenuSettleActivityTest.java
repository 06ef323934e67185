package browser.ui.activities.settle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import browser.view.SelectHorzView;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.KeyValueStore;
import unnamed.ModePreviewAdapter;

@RunWith(RobolectricTestRunner.class)
public class MenuSettleActivityTest {
    @Test
    public void pickingTheSideMenuStyleTurnsSideMenuModeOn() {
        MenuSettleActivity activity = Robolectric.buildActivity(MenuSettleActivity.class).setup().get();
        assertFalse(KeyValueStore.kv.decodeBool("RESIDEMODE", false));
        SelectHorzView styles = activity.menuView.findViewById(R.id.rv_icons);
        styles.measure(0, 0);
        styles.layout(0, 0, 1080, 400);
        ((ModePreviewAdapter.ModeViewHolder) styles.findViewHolderForAdapterPosition(0)).rootLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(KeyValueStore.kv.decodeBool("RESIDEMODE", false));
    }
}
