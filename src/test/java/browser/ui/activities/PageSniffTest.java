package browser.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FileUploadOptions;

/** 61: a video a page loads is found by the sniffer and listed, with its page, when the top bar's video button or the bottom bar's first button is tapped. */
@RunWith(RobolectricTestRunner.class)
public class PageSniffTest {
    private MainActivity activity;
    private HttpServer server;

    @After
    public void endProcess() {
        if (server != null) {
            server.stop(0);
        }
        MainScreen.close(activity);
        unnamed.KeyValueStore.putInt(-1, "webcv2"); // MMKV's stand-in outlives the test
    }

    /** A page that is a video, served here; its address. */
    private String videoPage() throws Exception {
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
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4";
    }

    @Test
    public void aVideoOnThePageIsListed() throws Exception {
        String url = videoPage();
        activity = MainScreen.openPage(url);
        MenuFunctions.onlyListening(activity);
        MainScreen.waitFor(() -> !activity.sniffedItems.isEmpty()); // the workers probe the address on their threads
        new unnamed.VideoClickListener(null).onClick(null); // the top bar's video button
        MainScreen.idle();

        ListView list = activity.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.newItemListView);
        assertEquals(1, list.getAdapter().getCount());
        FileUploadOptions item = (FileUploadOptions) list.getAdapter().getItem(0);
        assertEquals(url, item.name);
        org.junit.Assert.assertNotNull(item.path); // its page filled in (the page clients hand none)
    }

    /** A video found on the page turns the bottom bar's first button into the videos button, which opens the list. */
    @Test
    public void aFoundVideoMakesTheFirstButtonOpenTheList() throws Exception {
        activity = MainScreen.openPage(videoPage());
        MenuFunctions.onlyListening(activity);
        MainScreen.waitFor(() -> !activity.sniffedItems.isEmpty());
        View first = ((BaseBottom) activity.bottomView).mIb_right; // the bar's forward button until a video is found

        long now = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 2, 5, 0));
        first.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 2, 5, 0));
        MainScreen.idle();

        ListView list = activity.getWindow().getDecorView().findViewById(com.norvanex.modulefunc.R.id.newItemListView);
        assertTrue("resource list shown", list != null && list.isShown());
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getChildAt(0);
        ImageView more = row.findViewById(com.norvanex.modulefunc.R.id.iv_more);
        int[] picture = new int[2], name = new int[2], menu = new int[2];
        row.findViewById(com.norvanex.modulefunc.R.id.iv_viewer).getLocationInWindow(picture);
        row.findViewById(com.norvanex.modulefunc.R.id.tv_name).getLocationInWindow(name);
        more.getLocationInWindow(menu);
        assertTrue(picture[0] < name[0] && name[0] < menu[0] && Math.abs(picture[1] - menu[1]) < row.getHeight());
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getDrawable() != null);
    }

    /** 11: on the system core, a sub-request its client hands on (instead mode, the default) is sniffed; the tab keeps its page. */
    @Test
    public void aSubRequestOnTheSystemCoreIsSniffedNotLoaded() throws Exception {
        String clip = videoPage();
        unnamed.KeyValueStore.putInt(2, "webcv2"); // the system core, as the core settings store it
        activity = MainScreen.openPage("https://example.org/a");
        MenuFunctions.onlyListening(activity);
        android.webkit.WebView page = (android.webkit.WebView) ((custom.YjWebView) activity.getCurrentTab()).getCurrentChild();

        page.getWebViewClient().shouldInterceptRequest(page, new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(clip); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return new java.util.HashMap<>(); }
        });
        MainScreen.waitFor(() -> !activity.sniffedItems.isEmpty());

        assertEquals("https://example.org/a", activity.getCurrentUrl());
        assertEquals(clip, activity.sniffedItems.get(0).name);
    }
}
