package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.vellanex.MainActivity;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.Autocomplete;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AutofillLoginStorage;

@RunWith(RobolectricTestRunner.class)
public class PasswordListActivityTest {
    @Test
    public void loginSavedFromAPageIsListed() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // The page engine's login storage (set in setupGeckoRuntime) receives the login the user saved.
        new AutofillLoginStorage(main).onLoginSave(new Autocomplete.LoginEntry.Builder()
                .origin("https://example.org").formActionOrigin("https://example.org")
                .username("ann").password("s3cret").build());

        // The password screen opens the list this way (PassWordActivity).
        PasswordListActivity list = Robolectric.buildActivity(PasswordListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PasswordListActivity.class)).setup().get();
        for (int i = 0; i < 150 && (list.listView2.getAdapter() == null || list.listView2.getAdapter().getCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.listView2.getAdapter().getCount());
        assertEquals("ann", ((Autocomplete.LoginEntry) list.listView2.getAdapter().getItem(0)).username);
        assertTrue("header first", ((View) list.findViewById(R.id.tv_title).getParent()).getBottom() <= list.findViewById(R.id.cv_search).getTop());
        list.editButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("one bottom bar at a time", View.GONE, list.normalBottomNav.getVisibility());
        View done = list.findViewById(R.id.ll_btn_done);
        assertTrue(done.isShown() && done.getWidth() > 0);
        assertEquals(list.getString(R.string.finish), ((TextView) list.findViewById(R.id.tv_done)).getText().toString());
    }
}
