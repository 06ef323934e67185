package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BrowserDataHelper;

@RunWith(RobolectricTestRunner.class)
public class AboutSettleActivityTest {
    @Test
    public void serviceTermsRowOpensTheTermsPageAsALightApp() {
        AboutSettleActivity activity = Robolectric.buildActivity(AboutSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 23);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.norvanex.modulecommon.activitys.LightApp", started.getComponent().getClassName());
        assertEquals(BrowserDataHelper.getServiceHomePage(), started.getStringExtra("url"));
    }
}
