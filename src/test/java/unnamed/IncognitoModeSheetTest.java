package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.vellanex.MainActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Private browsing: the main screen's incognito switch offers the modes; picking strong turns it on. */
@RunWith(RobolectricTestRunner.class)
public class IncognitoModeSheetTest {
    private MainActivity activity;

    /** The main screen's onDestroy ends the process; its singletons go with it. */
    @After
    public void endProcess() {
        app.jsbridge.PageTransitionHelper.getInstance(activity).release();
        com.norvanex.modulefunc.utils.TabSwitcherPopup.dismissAndReset(activity);
        custom.TabSessionManager.tabSessions.clear();
        unnamed.KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", true); // MMKV's stand-in outlives the test
        unnamed.KeyValueStore.putInt(0, "ignore");
    }

    @Test
    public void pickingStrongModeTurnsIncognitoOn() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        KeyValueStore.putBoolean("SHOWORIGINTHEMEALERTv2", false); // a returning user: no first-run guide
        activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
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

    /** Lets the screen's pool threads finish and runs what they post to the main thread. */
    private static void idle() {
        for (int i = 0; i < 6; i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }
}
