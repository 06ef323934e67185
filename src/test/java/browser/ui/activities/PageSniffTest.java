package browser.ui.activities;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import cn.vellanex.MainActivity;
import cn.vellanex.MainScreen;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.FileUploadOptions;

/** 61: a video a page loads is found by the sniffer and listed, with its page, when the top bar's video button is tapped. */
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
    }

    @Test
    public void aVideoOnThePageIsListed() throws Exception {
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
}
