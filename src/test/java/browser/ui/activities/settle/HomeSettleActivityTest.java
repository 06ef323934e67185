package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class HomeSettleActivityTest {
    @Test
    public void typedHomeUrlBecomesTheHomePage() {
        HomeSettleActivity activity = Robolectric.buildActivity(HomeSettleActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.homeView.findViewById(R.id.tv_url).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("https://start.example.org/");
        dialog.findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://start.example.org/", AppSettings.getInstance().getHomepageUrl());
    }
}
