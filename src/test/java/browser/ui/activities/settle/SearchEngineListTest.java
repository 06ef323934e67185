package browser.ui.activities.settle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.vellanex.MainScreen;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulesearch.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppPrefs;
import unnamed.KeyValueStore;
import unnamed.SearchEngineManager;

/** Job 42: the default-engine picker of the search settings lists the engines the app's server gives. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineListTest {
    @After
    public void tearDown() {
        KeyValueStore.kv.removeValueForKey("MYUSESERVICEv2");
        AppPrefs.kv.removeValueForKey("enginecache");
        SearchEngineManager.instance = null;
    }

    @Test
    public void pickerListsTheServersEngines() throws Exception {
        byte[] engines = "[{\"name\":\"Local Search\",\"url\":\"https://search.example.org/?q=%s\",\"icon\":\"\"},{\"name\":\"Local Wiki\",\"url\":\"https://wiki.example.org/?q=%s\",\"icon\":\"\"}]"
                .getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Soso/engines", ex -> {
            ex.sendResponseHeaders(200, engines.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(engines);
            }
        });
        server.start();
        try {
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            SearchEngineManager.instance = null; // the engine list is loaded once per process

            SearchSettleActivity activity = Robolectric.buildActivity(SearchSettleActivity.class).setup().get();
            SearchEngineManager manager = SearchEngineManager.getInstance(activity);
            MainScreen.waitFor(() -> manager.engines.size() > 2);
            ListAdapter rows = SettleScreens.awaitList(activity);
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof SettleActivityBean && ((SettleActivityBean) rows.getItem(i)).getPos() == 18) {
                    activity.listView.performItemClick(rows.getView(i, null, activity.listView), i, i);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();

            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            RecyclerView list = (RecyclerView) popup.getContentView();
            assertEquals("Local Search", nameAt(list, 0));
            assertEquals("Local Wiki", nameAt(list, 1));
        } finally {
            server.stop(0);
        }
    }

    /** The picker opened on the cached engines keeps its rows when the server's list comes in while it is open. */
    @Test
    public void anOpenPickerKeepsItsRowsWhenTheServersListComes() throws Exception {
        byte[] engines = "[{\"name\":\"Local Search\",\"url\":\"https://search.example.org/?q=%s\",\"icon\":\"\"},{\"name\":\"Local Wiki\",\"url\":\"https://wiki.example.org/?q=%s\",\"icon\":\"\"}]"
                .getBytes(StandardCharsets.UTF_8);
        CountDownLatch pickerOpen = new CountDownLatch(1);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/index.php/api/Soso/engines", ex -> {
            try {
                pickerOpen.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            ex.sendResponseHeaders(200, engines.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(engines);
            }
        });
        server.start();
        try {
            AppPrefs.kv.encode("enginecache", "[{\"name\":\"Cached Search\",\"url\":\"https://cached.example.org/?q=%s\",\"icon\":\"\"}]");
            KeyValueStore.kv.encode("MYUSESERVICEv2", "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php/api");
            SearchEngineManager.instance = null;

            SearchSettleActivity activity = Robolectric.buildActivity(SearchSettleActivity.class).setup().get();
            SearchEngineManager manager = SearchEngineManager.getInstance(activity);
            ListAdapter rows = SettleScreens.awaitList(activity);
            for (int i = 0; i < rows.getCount(); i++) {
                if (rows.getItem(i) instanceof SettleActivityBean && ((SettleActivityBean) rows.getItem(i)).getPos() == 18) {
                    activity.listView.performItemClick(rows.getView(i, null, activity.listView), i, i);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView list = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            assertEquals("Cached Search", nameAt(list, 0));

            pickerOpen.countDown();
            MainScreen.waitFor(() -> manager.engines.size() > 2);
            assertEquals(3, manager.engines.size());
            assertEquals("Cached Search", nameAt(list, 0));
        } finally {
            pickerOpen.countDown();
            server.stop(0);
        }
    }

    /** The engine name the picker shows at this place. */
    private static String nameAt(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString();
    }
}
