package unnamed;

import static cn.vellanex.MainScreen.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import browser.ui.activities.HomeActivity;
import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;
import com.sun.net.httpserver.HttpServer;
import media.MediaInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import androidx.appcompat.widget.PopupMenu;
import com.norvanex.modulefunc.utils.BrowserConfig;

/** Find media on the page: what the page's sniffer hands in is probed by the workers and listed in the resource list. */
@RunWith(RobolectricTestRunner.class)
public class SniffResultDialogTest {
    private MainActivity activity;
    private HttpServer server;

    @After
    public void endProcess() {
        if (server != null) {
            server.stop(0);
        }
        MainScreen.close(activity);
    }

    @Test
    public void aVideoThePageLoadsIsListed() throws Exception {
        byte[] clip = new byte[2048];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, clip.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(clip);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";

        activity = MainScreen.open();
        activity.addSniffResource(url, null, MediaInfo.NavigationSource.XIUTAN, "https://example.org/page");
        for (int i = 0; i < 20 && activity.sniffedItems.isEmpty(); i++) {
            idle(); // the workers probe the address on their threads and post what they found
        }
        // The bottom bar's videos button.
        new HomeActivity.HomeActivityCallback(activity) {
            @Override
            public void onPlayClick() {
            }
        }.showVideos();
        idle();

        ListView list = activity.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.newItemListView);
        assertEquals(1, list.getAdapter().getCount());
        FileUploadOptions item = (FileUploadOptions) list.getAdapter().getItem(0);
        assertEquals(url, item.name);
        assertEquals(MediaInfo.MediaType2.VIDEO, item.sourceType);
        assertEquals(2048L, item.size);
        TextView count = activity.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.tv_result_count);
        assertEquals("1", count.getText().toString());
        assertTrue(activity.sniffDialog.dialog.isShown());
        ImageView size = activity.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.iv_full);
        assertTrue(size.isShown() && size.getDrawable().getIntrinsicWidth() > 0); // the sheet's size button shows its picture
    }

    /** A picture a page's script hands in is probed and listed as a picture, not as a video. */
    @Test
    public void aPictureThePageScriptHandsInIsListedAsAPicture() throws Exception {
        byte[] poster = new byte[512];
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/poster.jpg", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "image/jpeg");
            exchange.sendResponseHeaders(200, poster.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(poster);
            }
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.jpg";

        activity = MainScreen.open();
        activity.addSniffResource(url, null, MediaInfo.NavigationSource.JS, "https://example.org/page");
        for (int i = 0; i < 20 && activity.sniffedItems.isEmpty(); i++) {
            idle();
        }

        assertEquals(1, activity.sniffedItems.size());
        FileUploadOptions item = activity.sniffedItems.get(0);
        assertEquals(url, item.name);
        assertEquals(MediaInfo.MediaType2.PICTURE, item.sourceType);
        assertEquals(512L, item.size);
    }

    /** "Block this domain" in a found item's menu asks for a rule holding its domain, and the home page stays. */
    @Test
    public void blockThisDomainAsksForARuleAndKeepsTheHomePage() {
        activity = MainScreen.open();
        String home = BrowserConfig.getInstance().getHomeUrl();
        activity.showSniffResult();
        FileUploadOptions item = new FileUploadOptions();
        item.name = "https://media.cdn.example.org/clip.mp4";
        item.sourceType = MediaInfo.MediaType2.VIDEO;
        View anchor = activity.getWindow().getDecorView();
        Menu menu = new PopupMenu(activity, anchor).getMenu();
        new PopupMenuClickListener(activity.sniffDialog, item, anchor, item).onMenuItemClick(menu.add(0, 1, 1, "Block"));
        idle();
        ListView ways = null;
        for (View v : ((ShadowWindowManagerImpl) shadowOf(activity.getWindowManager())).getViews()) {
            ListView found = listIn(v);
            if (found != null) ways = found;
        }
        assertTrue("block menu shown", ways != null);
        for (int i = 0; i < ways.getAdapter().getCount(); i++) {
            if (((MenuItem) ways.getAdapter().getItem(i)).getItemId() == 2) ways.performItemClick(null, i, i); // Block this domain
        }
        idle();

        assertEquals(home, BrowserConfig.getInstance().getHomeUrl());
        Dialog rule = ShadowDialog.getLatestDialog();
        EditText input = rule.findViewById(android.R.id.edit);
        assertEquals("example.org", input.getText().toString());
    }

    /** The first list of menu entries in the view's tree. */
    private static ListView listIn(View view) {
        if (view instanceof ListView && ((ListView) view).getCount() > 0 && ((ListView) view).getItemAtPosition(0) instanceof MenuItem) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = listIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
