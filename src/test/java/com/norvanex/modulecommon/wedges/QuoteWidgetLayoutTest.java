package com.norvanex.modulecommon.wedges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;
import com.norvanex.modulebase.views.SettingHeader;
import com.norvanex.modulecommon.activitys.VipActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.AppSettings;
import unnamed.MmkvPrefs;

/** 121: a member's tap on the quote widget opens its editor panel over VipActivity, showing the stored quote. */
@RunWith(RobolectricTestRunner.class)
public class QuoteWidgetLayoutTest {
    @After
    public void reset() {
        AppSettings.getInstance().flagV = 0;
    }

    @Test
    public void widgetTapOpensTheQuoteEditor() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvPrefs.putBoolean("yiyancheckv2", false);
        MmkvPrefs.putString("yiyancheckstringv2", "Stay curious");
        AppSettings.getInstance().flagV = (int) (System.currentTimeMillis() / 1000) + 3600;
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager widgets = shadowOf(manager);
        int id = widgets.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        new NewAppWidget().onUpdate(app, manager, new int[] {id});
        widgets.getViewFor(id).findViewById(R.id.appwidget_text).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();

        VipActivity activity = Robolectric.buildActivity(VipActivity.class, started).setup().get();
        // The screen's header: back, with its picture, beside the title in one row; no More, which it never wires.
        SettingHeader header = activity.findViewById(R.id.sh_top);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(header.backButton.getDrawable() != null && header.backButton.getRight() <= header.titleView.getLeft()
                && header.titleView.getText().length() > 0 && !header.moreButton.isShown());
        ShadowWindowManagerImpl windows = (ShadowWindowManagerImpl) shadowOf(activity.getWindowManager());
        View editor = null;
        for (int i = 0; i < 50 && editor == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (View v : windows.getViews()) {
                if (v.findViewById(R.id.sc_update) != null) editor = v;
            }
        }
        assertNotNull("quote editor shown", editor);
        assertEquals("Stay curious", ((TextView) editor.findViewById(R.id.et_url)).getText().toString());
        View panel = editor.findViewById(R.id.linearLayout);
        assertTrue(panel.isShown() && panel.getHeight() > 0);
    }
}
