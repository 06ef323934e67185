package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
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

    /** On a tablet, UI settings' gesture row (532) shows the preview: tabs apart, the bar's address and the tip in words, its buttons pictured. */
    @Test
    @Config(qualifiers = "sw800dp-w800dp-h1280dp")
    public void padGesturePreviewShowsItsTabsApartAndItsWords() throws Exception {
        StyleSettleActivity style = Robolectric.buildActivity(StyleSettleActivity.class).setup().get();
        SettleScreens.clickRow(style, 532);
        Intent started = shadowOf(style).getNextStartedActivity();
        PadGestureSettleActivity activity = Robolectric.buildActivity(PadGestureSettleActivity.class, started).setup().get();
        SettleScreens.awaitList(activity);
        shadowOf(Looper.getMainLooper()).idle();
        TextView tab1 = activity.findViewById(R.id.tv_tab_chip1);
        TextView tab2 = activity.findViewById(R.id.tv_tab_chip2);
        assertTrue(tab1.isShown() && tab2.isShown());
        // The words of "Tab 1" end well before those of "Tab 2" begin.
        assertTrue(tab2.getLeft() + tab2.getTotalPaddingLeft() - (tab1.getRight() - tab1.getTotalPaddingRight()) > 0);
        assertEquals(activity.getString(R.string.search), ((TextView) activity.findViewById(R.id.tv_url)).getText().toString());
        assertEquals(activity.getString(R.string.piecepad_gesture_preview_tip),
                ((TextView) activity.findViewById(R.id.tv_tip)).getText().toString());
        for (int id : new int[]{R.id.iv_doadd, R.id.iv_tabs2, R.id.iv_goback, R.id.iv_home, R.id.iv_safe, R.id.iv_fun}) {
            assertTrue("the preview's buttons show pictures", ((ImageView) activity.findViewById(id)).getDrawable() != null);
        }
    }
}
