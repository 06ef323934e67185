package browser.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;

import com.norvanex.modulemain.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import unnamed.MmkvPrefs;
import unnamed.NewsPlatformSync;

@RunWith(RobolectricTestRunner.class)
public class DailyNewsAppWidgetTest {
    @Test
    public void nextButtonSelectsTheNextPlatformTab() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = shadow.createWidget(DailyNewsAppWidget.class, R.layout.widget_layout);
        DailyNewsAppWidget widget = new DailyNewsAppWidget();
        widget.onUpdate(app, manager, new int[] {id});

        View view = shadow.getViewFor(id);
        view.findViewById(R.id.widget_news_next).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent tap = sent.get(sent.size() - 1);
        assertEquals("browser.widget.action.NEWS_SELECT_TAB", tap.getAction());
        widget.onReceive(app, tap);

        String second = NewsPlatformSync.getPlatformOrder(app).get(1).id;
        assertEquals(second, MmkvPrefs.getString("dailynews_widget_tabkey_" + id, "all"));
    }
}
