package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeSettleActivityTest {
    @Test
    public void typedHomeUrlBecomesTheHomePage() {
        HomeSettleActivity activity = Robolectric.buildActivity(HomeSettleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Each heading shows above the part it heads.
        View modeTitle = activity.homeView.findViewById(R.id.tv_home_mode_title);
        View customTitle = activity.homeView.findViewById(R.id.tv_custom_home_title);
        assertTrue(modeTitle.isShown() && customTitle.isShown());
        assertTrue(isAbove(modeTitle, activity.homeView.findViewById(R.id.rv_icons)));
        assertTrue(isAbove(customTitle, activity.homeView.findViewById(R.id.tv_url)));
        activity.homeView.findViewById(R.id.tv_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("https://start.example.org/");
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://start.example.org/", AppSettings.getInstance().getHomepageUrl());
    }

    /** A tap on the list's header row (no item behind it) leaves the screen open. */
    @Test
    public void tappingTheHeaderRowKeepsTheScreen() throws Exception {
        HomeSettleActivity activity = Robolectric.buildActivity(HomeSettleActivity.class).setup().get();
        for (int i = 0; i < 50 && activity.listView.getOnItemClickListener() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.listView.getHeaderViewsCount() > 0);
        activity.listView.performItemClick(activity.homeView, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!activity.isFinishing());
    }

    private static boolean isAbove(View upper, View lower) {
        int[] a = new int[2];
        int[] b = new int[2];
        upper.getLocationOnScreen(a);
        lower.getLocationOnScreen(b);
        return a[1] + upper.getHeight() <= b[1];
    }
}
