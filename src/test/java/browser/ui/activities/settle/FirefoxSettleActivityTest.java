package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.norvanex.modulebase.events.HomeActivityEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class FirefoxSettleActivityTest {
    public static class Events {
        final List<HomeActivityEvent.Type> seen = new ArrayList<>();

        @Subscribe
        public void onEvent(HomeActivityEvent event) {
            seen.add(event.getType());
        }
    }

    /** I.75: signed out of the sync account, "log in" goes back to the main screen and asks it for the sync sign-in. */
    @Test
    public void loginOpensTheMainScreenWithTheSyncSignIn() {
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            FirefoxSettleActivity activity = Robolectric.buildActivity(FirefoxSettleActivity.class).setup().get();
            android.widget.TextView download = activity.findViewById(com.norvanex.modulefunc.R.id.tv_download_pc);
            assertEquals(activity.getString(com.norvanex.modulefunc.R.string.muti_download_pc), download.getText().toString());
            assertTrue("the header's buttons are on screen", download.isShown() && download.getHeight() > 0);
            activity.findViewById(com.norvanex.modulefunc.R.id.tv_login).performClick();
            assertEquals("cn.vellanex.MainActivity",
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertEquals(List.of(HomeActivityEvent.Type.SHOWFIREFOXLOGIN), events.seen);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }

    /** With the interconnect service on, its button opens its settings, the header above their list. */
    @Test
    public void interconnectSettingsShowTheHeaderAboveTheList() {
        MmkvPrefs.putBoolean("HULIANSERVICE", true);
        try {
            FirefoxSettleActivity activity = Robolectric.buildActivity(FirefoxSettleActivity.class).setup().get();
            activity.findViewById(com.norvanex.modulefunc.R.id.tv_login_vellanex).performClick();
            YunSettleActivity settings = Robolectric.buildActivity(YunSettleActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().get();
            int[] header = new int[2];
            int[] list = new int[2];
            settings.header.getLocationInWindow(header);
            settings.listView.getLocationInWindow(list);
            assertTrue(settings.header.isShown() && header[1] + settings.header.getHeight() <= list[1]);
        } finally {
            MmkvPrefs.putBoolean("HULIANSERVICE", false);
        }
    }

    /** A login saved in the browser and not yet in the sync account is offered to the sync, by both of its readers. */
    @Test
    public void aSavedLoginIsOfferedToTheSync() {
        unnamed.PasswordStore.saveEntry(new org.mozilla.geckoview.Autocomplete.LoginEntry.Builder()
                .origin("https://example.org").formActionOrigin("https://example.org").username("ann").password("pw1").build());
        try {
            assertEquals("pw1", custom.DataManager.findNewLogins(new ArrayList<>()).get(0).getPassword());
            assertEquals("pw1", unnamed.BrowserDataHelper.filterNewLogins(new ArrayList<>()).get(0).getPassword());
        } finally {
            unnamed.PasswordStoreWriter.replaceAll(new ArrayList<>()); // MMKV's stand-in outlives the test
        }
    }
}
