package browser.ui.activities;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertTrue;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 31: the bookmark home (RainHomeView) as the home page. */
@RunWith(RobolectricTestRunner.class)
public class RainHomeTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        unnamed.AppSettings.getInstance().homepageUrl = null; // the setting's stand-in outlives the test
        unnamed.KeyValueStore.kv.removeValueForKey("dhyv2");
        MainScreen.close(activity);
    }

    /** The home style picker's bookmark home (HomeThemeSelectListener id 6) stores its address and posts RELOADHOME: the main screen shows the bookmark home. */
    @Test
    public void bookmarkHomeStyleShowsTheBookmarkHome() {
        activity = MainScreen.open();
        MenuFunctions.onlyListening(activity);

        unnamed.AppSettings.getInstance().setHomepageUrl("https://m.homepage.example");
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
        idle();

        assertTrue(activity.pageController instanceof unnamed.ThemeFragmentDefault);
        assertTrue(((unnamed.ThemeFragmentDefault) activity.pageController).rainHomeView.isShown());
    }
}
