package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static cn.vellanex.MainScreen.idle;

import android.view.View;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import cn.vellanex.ViewFinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Private browsing: the main screen's incognito switch offers the modes; picking strong turns it on. */
@RunWith(RobolectricTestRunner.class)
public class IncognitoModeSheetTest {
    private MainActivity activity;

    @After
    public void endProcess() {
        MainScreen.close(activity);
        unnamed.KeyValueStore.putInt(0, "ignore");
    }

    @Test
    public void pickingStrongModeTurnsIncognitoOn() throws Exception {
        activity = MainScreen.open();
        assertEquals(0, com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog());

        activity.toggleIncognito();
        idle();
        activity.findViewById(com.norvanex.modulemain.R.id.rl_strong).performClick();
        for (int i = 0; i < 100 && KeyValueStore.kv.decodeInt("ignore", 0) == 0; i++) {
            Thread.sleep(50);
        }
        idle();

        assertEquals(2, com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog());
    }

    /** 13: the menu's "Ignore mode" shows the sheet; each choice is a row with room and its title. */
    @Test
    public void menuIgnoreModeShowsBothChoicesWithTheirTitles() {
        activity = MainScreen.open();
        browser.ui.activities.MenuFunctions.post(activity, 35);
        idle();

        View standard = activity.findViewById(com.norvanex.modulemain.R.id.rl_software);
        View strong = activity.findViewById(com.norvanex.modulemain.R.id.rl_strong);
        assertTrue(standard.isShown() && standard.getHeight() > 0);
        assertTrue(strong.isShown() && strong.getHeight() > 0);
        assertNotNull(ViewFinder.withText(strong, activity.getString(com.norvanex.modulemain.R.string.incognito_mode_strong)));
    }
}
