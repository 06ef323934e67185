package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import app.extension.ui.PlugLocalFragment;
import app.web.ActivityLauncher;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlugActivityTest {
    @Test
    public void opensOnInstalledTabAndSwitchesToStore() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.startPlugActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlugActivity activity = Robolectric.buildActivity(PlugActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getCurrentFragment() instanceof PlugLocalFragment);

        activity.findViewById(R.id.tab_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }
}
