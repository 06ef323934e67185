package browser.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FindBarTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        // Singletons the screen's process end would drop.
        FindBar.getInstance(activity).release();
        MainScreen.close(activity);
    }

    @Test
    public void menuFindShowsTheFindBarOverAPage() {
        activity = MainScreen.openPage("https://example.org/");
        // The menu's "find in page" entry: function 46.
        browser.ui.activities.MenuFunctions.post(activity, 46);
        MainScreen.idle();
        View bar = activity.findViewById(com.norvanex.modulemain.R.id.ll_search_bar_card);
        assertEquals(View.VISIBLE, bar.getVisibility());
        for (int id : new int[]{com.norvanex.modulemain.R.id.find_previous, com.norvanex.modulemain.R.id.find_next,
                com.norvanex.modulemain.R.id.find_close}) {
            android.widget.ImageView button = bar.findViewById(id);
            assertTrue(button.isShown() && button.getWidth() > 0 && button.getDrawable() != null);
        }
    }
}
