package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.google.common.util.concurrent.MoreExecutors;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.PowerActivity;
import com.pelvivel.thread.GeekThreadManager;
import unnamed.PowerDao;

/** Manage one site's permissions: a switch picked in the site's list is stored for that site. */
@RunWith(RobolectricTestRunner.class)
public class SinglePowerActivityTest {
    @Test
    public void denyingASitePermissionStoresItForTheSite() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePowerActivity.class)
                .putExtra("host", "example.org");
        SinglePowerActivity activity = Robolectric.buildActivity(SinglePowerActivity.class, intent).setup().get();
        waitForList(activity);

        int row = rowOf(activity, 431);
        activity.listView.performItemClick(null, row, row);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        ViewGroup options = menu.findViewById(android.R.id.list);
        options.getChildAt(1).performClick(); // allow, deny, ask
        waitForList(activity);

        assertEquals(PowerBean.Status.deny, PowerDao.findOrCreate("example.org").getAudio());
    }

    /** The web settings' permissions row opens the global switches, each beside its title. */
    @Test
    public void permissionsRowShowsEachSwitchBesideItsTitle() {
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace()); // the web settings' font list (see WebSettleActivityTest)
        unnamed.MmkvPrefs.putBoolean("HIGHLEVEL", true);
        WebSettleActivity settings = Robolectric.buildActivity(WebSettleActivity.class).setup().get();
        SettleScreens.clickRow(settings, 303);
        Intent started = shadowOf(settings).getNextStartedActivity();
        PowerActivity power = Robolectric.buildActivity(PowerActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int[] pair : new int[][]{{R.id.tv_copy_title, R.id.sb_copy_open}, {R.id.tv_backgeo_title, R.id.sb_backgeo_open},
                {R.id.tv_ciyao_title, R.id.sb_ciyao_open}}) {
            View title = power.findViewById(pair[0]);
            View toggle = power.findViewById(pair[1]);
            int[] t = new int[2];
            int[] s = new int[2];
            title.getLocationInWindow(t);
            toggle.getLocationInWindow(s);
            assertTrue(title.isShown() && toggle.isShown() && t[0] + title.getWidth() <= s[0]);
            assertTrue("same row", t[1] < s[1] + toggle.getHeight() && s[1] < t[1] + title.getHeight());
        }
    }

    /** A site's row in the permissions list sums up its choices (location is saved as TWO), two items joined by the separator. */
    @Test
    public void siteRowSumsUpItsPermissions() {
        PowerDao.saveRecord(0, "sum.example.org", "Sum", "COPY");
        PowerDao.saveRecord(1, "sum.example.org", "Sum", "TWO");
        PowerActivity power = Robolectric.buildActivity(PowerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < power.items.size(); i++) {
            if (power.items.get(i).getHost().equals("sum.example.org")) {
                View row = power.siteListView.getAdapter().getView(i, null, power.siteListView);
                assertEquals("Clipboard: Allow, Location: Deny", ((TextView) row.findViewById(R.id.tv_intro)).getText().toString());
                return;
            }
        }
        throw new AssertionError("site not listed");
    }

    /** A site tapped in the permissions list opens with its saved answers and without the "Other" block. */
    @Test
    public void siteOpenedFromTheListShowsItsSavedAnswers() throws Exception {
        PowerDao.saveRecord(0, "open.example.org", "Open", "COPY");
        PowerDao.saveRecord(1, "open.example.org", "Open", "TWO");
        PowerActivity power = Robolectric.buildActivity(PowerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < power.items.size(); i++) {
            if (power.items.get(i).getHost().equals("open.example.org")) power.siteListView.performItemClick(null, i, i);
        }
        Intent started = shadowOf(power).getNextStartedActivity();
        // The pool runs the list build at once, as a free worker may, before onCreate goes on.
        Field pool = GeekThreadManager.class.getDeclaredField("normalPool");
        pool.setAccessible(true);
        Object threads = pool.get(GeekThreadManager.getInstance());
        pool.set(GeekThreadManager.getInstance(), MoreExecutors.newDirectExecutorService());
        SinglePowerActivity site;
        try {
            site = Robolectric.buildActivity(SinglePowerActivity.class, started).setup().get();
        } finally {
            pool.set(GeekThreadManager.getInstance(), threads);
        }
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Allow", site.items.get(rowOf(site, 438)).getIntro());
        assertEquals("Deny", site.items.get(rowOf(site, 436)).getIntro());
        for (int i = 0; i < site.items.size(); i++) {
            assertTrue(site.items.get(i).getPos() != 441 && site.items.get(i).getPos() != 442);
        }
    }

    /** A site denied as a whole still follows its own links on the system core; only other sites are stopped. */
    @Test
    public void aDeniedSiteStillFollowsItsOwnLinks() throws Exception {
        PowerDao.saveRecord(1, "deny.example.org", "Denied", "OUT");
        unnamed.KeyValueStore.putInt(2, "webcv2"); // the system core, as the core settings store it
        cn.vellanex.MainActivity screen = cn.vellanex.MainScreen.openPage("https://deny.example.org/a");
        try {
            android.webkit.WebView page = (android.webkit.WebView) ((custom.YjWebView) screen.getCurrentTab()).getCurrentChild();
            assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(page, "https://deny.example.org/b"));
        } finally {
            cn.vellanex.MainScreen.close(screen);
            unnamed.KeyValueStore.putInt(-1, "webcv2"); // MMKV's stand-in outlives the test
            PowerDao.saveRecord(0, "deny.example.org", "Denied", "OUT");
        }
    }

    /** A camera and microphone answer remembered for a site keeps the site's stored alert answer. */
    @Test
    public void aRememberedCameraAnswerKeepsTheSitesAlertAnswer() {
        PowerDao.saveRecord(1, "media.example.org", "Media", "ALERT");
        PowerDao.saveRecord(0, "media.example.org", "Media", "MMKV_AUDIO");
        PowerBean site = PowerDao.findOrCreate("media.example.org");
        assertEquals(PowerBean.Status.deny, site.getAlertStatus());
        assertEquals(PowerBean.Status.allow, site.getAudioStatus());
    }

    /** Blocking a site's long-press menu keeps the site's history (only the history switch drops it). */
    @Test
    public void blockingTheLongPressMenuKeepsTheSitesHistory() throws Exception {
        unnamed.SyncHistoryDao.addHistory("Kept", "https://keep.example.org/page");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePowerActivity.class)
                .putExtra("host", "keep.example.org");
        SinglePowerActivity activity = Robolectric.buildActivity(SinglePowerActivity.class, intent).setup().get();
        waitForList(activity);

        int row = rowOf(activity, 504);
        activity.listView.performItemClick(null, row, row);
        waitForList(activity);

        assertTrue(SinglePowerActivity.getLongPressMenuSet().contains("keep.example.org"));
        boolean kept = false;
        android.database.Cursor cursor = unnamed.SyncHistoryDao.queryHistorySince(0);
        while (cursor.moveToNext()) {
            kept |= "https://keep.example.org/page".equals(cursor.getString(cursor.getColumnIndex("URL")));
        }
        cursor.close();
        assertTrue(kept);
    }

    private static int rowOf(SinglePowerActivity activity, int code) {
        for (int i = 0; i < activity.items.size(); i++) {
            if (activity.items.get(i).getPos() == code) return i;
        }
        throw new AssertionError("no row " + code);
    }

    private static void waitForList(SinglePowerActivity activity) throws InterruptedException {
        activity.adapter = null;
        for (int i = 0; i < 100 && activity.adapter == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
