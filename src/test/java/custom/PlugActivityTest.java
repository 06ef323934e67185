package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.extension.ui.PlugLocalFragment;
import app.web.ActivityLauncher;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlugActivityTest {
    @Test
    public void opensOnInstalledTabAndSwitchesToStore() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.startPlugActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlugActivity activity = Robolectric.buildActivity(PlugActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getCurrentFragment() instanceof PlugLocalFragment);
        // The header is on top and the two tabs share one bottom row, each an icon over its label.
        View title = activity.findViewById(R.id.tv_title);
        View installed = activity.findViewById(R.id.tab_installed);
        View store = activity.findViewById(R.id.tab_store);
        assertTrue(title.isShown() && y(title) + title.getHeight() <= y(pager));
        assertEquals(y(installed), y(store));
        assertTrue(installed.getWidth() > 0 && installed.getRight() <= store.getLeft());
        assertEquals("Store", ((TextView) activity.findViewById(R.id.tv_tab_store)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_settings)).getDrawable());
        // The installed page's quick actions are labelled buttons, not empty boxes.
        ViewGroup update = activity.findViewById(R.id.btn_update);
        assertTrue(update.isShown() && update.getHeight() > 0);
        assertEquals("Update", ((TextView) update.getChildAt(1)).getText().toString());
        // The five actions are one row: no second row of the same buttons below it.
        assertEquals(1, shownTexts(activity.getCurrentFragment().getView(), "Update"));

        activity.findViewById(R.id.tab_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    private static int shownTexts(View view, String text) {
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shownTexts(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
