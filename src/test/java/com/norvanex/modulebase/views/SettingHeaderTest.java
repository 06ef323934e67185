package com.norvanex.modulebase.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import com.norvanex.modulebase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingHeaderTest {
    @Test
    public void inflatesItsLayoutAndShowsTheTitle() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingHeader header = new SettingHeader(activity, null);
        assertSame(header.titleView, header.findViewById(R.id.tv_title));
        header.setTitle("Downloads");
        assertEquals("Downloads", header.titleView.getText().toString());
        header.setProgress(0.5f);
        assertEquals(0.5f, header.divider.getAlpha(), 0f);
    }
}
