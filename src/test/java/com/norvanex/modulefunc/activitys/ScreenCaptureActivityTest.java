package com.norvanex.modulefunc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulefunc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScreenCaptureActivityTest {
    @Test
    public void captureAllHidesTheControlsAndAsksForScreenCapture() throws Exception {
        ScreenCaptureActivity activity = Robolectric.buildActivity(ScreenCaptureActivity.class).setup().get();
        // The projection manager is fetched on a pool thread.
        long end = System.currentTimeMillis() + 5000;
        while (activity.projectionManager == null && System.currentTimeMillis() < end) Thread.sleep(20);

        // The controls read the app's words: capture, the marking tip, the marking mode it starts in.
        assertEquals(activity.getString(R.string.capture), ((TextView) activity.findViewById(R.id.capture_all)).getText().toString());
        assertEquals(activity.getString(R.string.piecepad_capture_tip), activity.tipsView.getText().toString());
        assertEquals(activity.getString(R.string.capture_type_rect), activity.markTypeButton.getText().toString());

        activity.findViewById(R.id.capture_all).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, activity.tipsView.getVisibility());
        assertEquals(View.GONE, activity.markTypeButton.getVisibility());
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(asked);
        assertEquals(activity.requestCode, asked.requestCode);
        Intent expected = activity.projectionManager.createScreenCaptureIntent();
        assertEquals(expected.getComponent(), asked.intent.getComponent());
    }
}
