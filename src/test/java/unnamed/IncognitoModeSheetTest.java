package unnamed;

import static org.junit.Assert.assertEquals;
import static cn.vellanex.MainScreen.idle;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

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

}
