package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.ThemeFragmentDefault;

/** 31: the bookmark home page fills the home tab, and its page binds the home's search views (initViews runs through). */
@RunWith(RobolectricTestRunner.class)
public class RainHomeLayoutTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        unnamed.AppSettings.getInstance().homepageUrl = null; // the setting's stand-in outlives the test
        MainScreen.close(activity);
    }

    @Test
    public void bookmarkHomeFillsTheHomeTab() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);
        unnamed.AppSettings.getInstance().setHomepageUrl("https://m.homepage.example");
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
        idle();

        ThemeFragmentDefault home = (ThemeFragmentDefault) activity.pageController;
        assertTrue(home.rainHomeView.isShown() && home.rainHomeView.getHeight() > 0);
        assertNotNull(home.searchInput);
        assertNotNull(home.gridView);
    }
}
