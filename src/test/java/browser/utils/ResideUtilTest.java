package browser.utils;

import static org.junit.Assert.assertTrue;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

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
    }
}
