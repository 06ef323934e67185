package custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.extension.ui.PlugLocalFragment;
import app.web.ActivityLauncher;

import cn.vellanex.MainScreen;

import com.norvanex.modulemain.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import settings.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class PlugActivityTest {
    private HttpServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
        SettingsStore.remove("SERVERBASEURL");
    }

    @Test
    public void opensOnInstalledTabAndSwitchesToStore() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.startPlugActivity(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        PlugActivity activity = Robolectric.buildActivity(PlugActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(activity.getCurrentFragment() instanceof PlugLocalFragment);
        // The header is on top and the two tabs share one bottom row, each an icon over its label.
        View title = activity.findViewById(R.id.tv_title);
        View installed = activity.findViewById(R.id.tab_installed);
        View store = activity.findViewById(R.id.tab_store);
        assertTrue(title.isShown() && y(title) + title.getHeight() <= y(pager));
        assertEquals(y(installed), y(store));
        assertTrue(installed.getWidth() > 0 && installed.getRight() <= store.getLeft());
        assertEquals("Store", ((TextView) activity.findViewById(R.id.tv_tab_store)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_settings)).getDrawable());
        // The installed page's quick actions are labelled buttons, not empty boxes.
        ViewGroup update = activity.findViewById(R.id.btn_update);
        assertTrue(update.isShown() && update.getHeight() > 0);
        assertEquals("Update", ((TextView) update.getChildAt(1)).getText().toString());
        // The five actions are one row: no second row of the same buttons below it.
        assertEquals(1, shownTexts(activity.getCurrentFragment().getView(), "Update"));

        activity.findViewById(R.id.tab_store).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
    }

    /** The store tab, once shown, lists the extensions the app's server offers (a phone-sized screen shows the rows). */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void storeTabListsTheServersExtensions() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        serve("/api/plug/types", query -> "{\"code\":1,\"lists\":[{\"key\":1,\"name\":\"Tools\"}]}");
        // The store holds two extensions: its first page has both, the next one is empty.
        serve("/api/plug/list", query -> query.startsWith("page=0&")
                ? "{\"code\":1,\"counts\":2,\"lists\":[{\"id\":1,\"uid\":\"saver@example.org\",\"name\":\"Tab Saver\"},"
                        + "{\"id\":2,\"uid\":\"dark@example.org\",\"name\":\"Dark Pages\"}]}"
                : "{\"code\":1,\"lists\":[]}");
        server.start();
        SettingsStore.putString("SERVERBASEURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        Application app = RuntimeEnvironment.getApplication();
        ActivityLauncher.startPlugActivity(app);
        PlugActivity activity = Robolectric.buildActivity(PlugActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();

        activity.findViewById(R.id.tab_store).performClick();
        MainScreen.waitFor(() -> shownTexts(activity.presenter.getView(), "Dark Pages") == 1);
        assertEquals(1, shownTexts(activity.presenter.getView(), "Tab Saver"));
        assertEquals(1, shownTexts(activity.presenter.getView(), "Dark Pages"));
    }

    private void serve(String path, Function<String, String> answer) {
        server.createContext(path, exchange -> {
            byte[] body = answer.apply(exchange.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    private static int shownTexts(View view, String text) {
        int n = view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText()) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            n += shownTexts(((ViewGroup) view).getChildAt(i), text);
        }
        return n;
    }

    private static int y(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[1];
    }
}
