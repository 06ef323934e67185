package com.norvanex.geckomainbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullscreenZoomTest {
    @Test
    public void zoomPanelStepsThePageTextScaleAndCloses() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        activity.initGeckoRuntime(true);
        shadowOf(Looper.getMainLooper()).idle();

        activity.showZoomPanel();
        shadowOf(Looper.getMainLooper()).idle();
        View panel = activity.findViewById(R.id.ll_zoomroot);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Shown with its height, not under the bottom bar.
        View bar = activity.bottomView.getView();
        int[] panelAt = new int[2];
        int[] barAt = new int[2];
        panel.getLocationInWindow(panelAt);
        bar.getLocationInWindow(barAt);
        assertTrue(panel.isShown() && panel.getHeight() > 0 && panelAt[1] >= barAt[1] + bar.getHeight());
        panel.findViewById(R.id.iv_add).performClick();
        assertEquals("101%", ((TextView) panel.findViewById(R.id.tv_progress)).getText().toString());
        panel.findViewById(R.id.iv_reduce).performClick();
        panel.findViewById(R.id.iv_reduce).performClick();
        assertEquals("99%", ((TextView) panel.findViewById(R.id.tv_progress)).getText().toString());

        panel.findViewById(R.id.iv_close).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void pageVideoGoesFullscreenOverThePlayerControls() throws Exception {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://video.example.org/"));
        MainActivity activity = MainScreen.start(view);
        boolean[] hidden = {false};
        // The page's full-screen request (the engine's onFullScreen) reaches the main screen this way.
        activity.enterFullscreen(new FrameLayout(activity), () -> hidden[0] = true, "landscape", false);
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(activity.getWindow().getDecorView(), activity.fullPlayerView.getParent());
        assertEquals(View.GONE, activity.bottomView.getView().getVisibility());
        // The player's tool panel, open at first, names each of its rows.
        for (int id : new int[]{R.id.ll_rotate_screen, R.id.ll_exit_play, R.id.ll_more_settings, R.id.ll_close_toolbox}) {
            ViewGroup row = activity.fullPlayerView.findViewById(id);
            String name = activity.getResources().getResourceEntryName(id);
            assertTrue(name, row.isShown() && row.getHeight() > 0 && ((TextView) row.getChildAt(0)).length() > 0);
        }
    }
}
