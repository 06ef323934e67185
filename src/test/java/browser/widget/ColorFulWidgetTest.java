package browser.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class ColorFulWidgetTest {
    @Test
    public void eachEntryOpensTheMainScreenWithItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = shadow.createWidget(ColorFulWidget.class, R.layout.widget_colorful);
        new ColorFulWidget().onUpdate(app, manager, new int[] {id});

        View widget = shadow.getViewFor(id);
        String[] actions = {"screen_search", "screen_news", "screen_shop", "screen_qrcode", "screen_collect", "screen_history"};
        int[] entries = {R.id.ll_search, R.id.ll_news, R.id.ll_shop, R.id.iv_qrcode, R.id.ll_collect, R.id.ll_history};
        for (int i = 0; i < entries.length; i++) {
            widget.findViewById(entries[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(new ComponentName(app, "cn.vellanex.MainActivity"), started.getComponent());
        }
    }
}
