package com.norvanex.modulecommon.activitys;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppSettings;

/** I.78: the cast panel is for members only; without a membership the donation page stays and no panel opens. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {
    @Test
    public void castPanelNeedsAMembership() {
        AppSettings.getInstance().flagV = 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipActivity.class)
                .putExtra("dlanurl", "http://127.0.0.1:1/movie.mp4");
        VipActivity activity = Robolectric.buildActivity(VipActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(VipActivity.isVipActive());
        assertTrue(activity.needReCreate);
        assertFalse(activity.isFinishing());
        // The header first, the donation page (cl_root) under it taking the rest
        android.view.View page = activity.findViewById(com.norvanex.modulecommon.R.id.cl_root);
        assertTrue(activity.findViewById(com.norvanex.modulecommon.R.id.sh_top).getBottom() <= page.getTop() && page.getHeight() > 0);
    }
}
