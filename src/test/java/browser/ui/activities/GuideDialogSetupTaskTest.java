package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import java.time.Duration;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import com.norvanex.modulemain.R;
import unnamed.KeyValueStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideDialogSetupTaskTest {
    private MainActivity activity;

    @After
    public void tearDown() {
        MainScreen.close(activity);
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static View pageButton(ViewPager2 pager, int id) {
        View page = ((androidx.recyclerview.widget.RecyclerView) pager.getChildAt(0))
                .findViewHolderForAdapterPosition(pager.getCurrentItem()).itemView;
        return page.findViewById(id);
    }

    /** A first start, through the guide's two "next" buttons to its settings page. */
    private ViewPager2 openSettingsPage() throws Exception {
        // A first start: the stores outlive one test in this JVM, so the flag is set as new.
        KeyValueStore.kv.encode("SHOWORIGINTHEMEALERTv2", true);
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        View root = activity.getWindow().getDecorView();
        ViewPager2 pager = null;
        for (int i = 0; i < 5 && pager == null; i++) {
            idle();
            pager = root.findViewById(R.id.vp_guide);
        }
        assertNotNull("guide shown on the first start", pager);
        assertFalse(KeyValueStore.kv.decodeBool("SHOWORIGINTHEMEALERTv2", true));

        pageButton(pager, R.id.btn_next).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        pageButton(pager, R.id.btn_next).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        return pager;
    }

    @Test
    public void firstStartShowsTheGuideAndItsFinishKeepsTheStartupChoice() throws Exception {
        ViewPager2 pager = openSettingsPage();
        View root = activity.getWindow().getDecorView();
        org.angmarch.views.NiceSpinner startup =
                (org.angmarch.views.NiceSpinner) pageButton(pager, R.id.sp_startup);
        startup.setSelectedIndex(3);
        pageButton(pager, R.id.btn_finish).performClick();
        idle();
        assertNull("guide closed", root.findViewById(R.id.vp_guide));
        View home = activity.findViewById(R.id.vp_homepage);
        assertTrue("home page shown after the guide", home.isShown() && home.getHeight() > 0);
        assertEquals(3, KeyValueStore.kv.decodeInt("autostorev2", 0));
        assertFalse(KeyValueStore.kv.decodeBool("SHOWGUIDEv2", true));
        KeyValueStore.kv.removeValueForKey("autostorev2");
    }

    /** The settings page's three switches show, each with its name. */
    @Test
    public void settingsPageShowsNamedSwitches() throws Exception {
        ViewPager2 pager = openSettingsPage();

        int[] switches = {R.id.sw_smart_player, R.id.sw_gestures, R.id.sw_follow_system};
        int[] labels = {R.string.innerplayer, R.string.go_back_for_gesture, R.string.with_sys};
        for (int i = 0; i < switches.length; i++) {
            TextView sw = (TextView) pageButton(pager, switches[i]);
            assertTrue(sw.isShown() && sw.getWidth() > 0 && sw.getHeight() > 0);
            assertEquals(activity.getString(labels[i]), sw.getText().toString());
        }
    }
}
