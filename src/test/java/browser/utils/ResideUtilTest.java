package browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import browser.view.CustomBox;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulemain.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Side menu: the bar's "more" function (12) opens the main screen's menu sheet. */
@RunWith(RobolectricTestRunner.class)
public class ResideUtilTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    @Test
    public void moreFunctionShowsTheMenuSheet() {
        activity = MainScreen.openPage("https://example.org/");

        browser.ui.activities.MenuFunctions.post(activity, 12);
        MainScreen.idle();
        ResideUtilImpl menu = ResideUtil.getInstance();
        assertTrue(menu.isShowing());
        assertTrue(menu.getMenuView().isShown());

        // On a page the guide card names what its tip does; after "I know" it stays away.
        View guide = menu.getMenuView().findViewById(R.id.cl_menu_guide);
        assertTrue(guide.isShown());
        assertEquals(activity.getString(R.string.menu_guide_compat),
                ((TextView) guide.findViewById(R.id.tv_record)).getText().toString());
        guide.findViewById(R.id.tv_iknow).performClick();
        menu.dismiss();
        MainScreen.idle();
        browser.ui.activities.MenuFunctions.post(activity, 12);
        MainScreen.idle();
        assertTrue(ResideUtil.getInstance().getMenuView().isShown());
        assertFalse(ResideUtil.getInstance().getMenuView().findViewById(R.id.cl_menu_guide).isShown());
    }
}
