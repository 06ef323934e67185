package com.norvanex.modulecommon.wedges;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulecommon.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.MmkvPrefs;

@RunWith(RobolectricTestRunner.class)
public class NewAppWidgetTest {
    @Test
    public void storedQuoteIsShownAndOpensTheMembershipScreen() {
        Application app = RuntimeEnvironment.getApplication();
        MmkvPrefs.putBoolean("yiyancheckv2", false);
        MmkvPrefs.putString("yiyancheckstringv2", "Stay curious");
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = shadow.createWidget(NewAppWidget.class, R.layout.new_app_widget);
        new NewAppWidget().onUpdate(app, manager, new int[] {id});

        TextView text = shadow.getViewFor(id).findViewById(R.id.appwidget_text);
        assertEquals("Stay curious", text.getText().toString());
        text.performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.norvanex.modulecommon.activitys.VipActivity", started.getComponent().getClassName());
        assertEquals("from_appwidget_search_inputStay curious", started.getStringExtra("from"));
    }
}
