package browser.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.norvanex.modulemain.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NewSearchWidgetTest {
    @Test
    public void eachButtonOpensTheMainScreenWithItsAction() {
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadow = shadowOf(manager);
        int id = shadow.createWidget(NewSearchWidget.class, R.layout.new_search_widget);
        new NewSearchWidget().onUpdate(app, manager, new int[] {id});

        View widget = shadow.getViewFor(id);
        String[] actions = {"screen_search", "screen_yuyin", "screen_qrcode"};
        int[] buttons = {R.id.mll_1, R.id.mll_2, R.id.mll_3};
        for (int i = 0; i < buttons.length; i++) {
            widget.findViewById(buttons[i]).performClick();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(actions[i], started.getAction());
            assertEquals(new ComponentName(app, "cn.vellanex.MainActivity"), started.getComponent());
        }
    }
}
