package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlugSettleActivityTest {
    @Test
    public void developerRowOpensTheExtensionsPage() {
        PlugSettleActivity activity = Robolectric.buildActivity(PlugSettleActivity.class).setup().get();
        SettleScreens.clickRow(activity, 482);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("custom.PlugActivity", started.getComponent().getClassName());
    }
}
