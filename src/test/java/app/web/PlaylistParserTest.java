package app.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.Collections;

import media.HttpRequest;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PlaylistParserTest {
    @Test
    public void sumsTheSegmentsOfASniffedPlaylistAndMakesTheKeyUriAbsolute() throws Exception {
        HttpRequest request = new HttpRequest();
        request.setUrl("https://media.example/v/index.m3u8");
        request.setPlaylist("#EXTM3U\n#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n"
                + "#EXTINF:9.009,\na.ts\n#EXTINF:1.0,\nb.ts\n");

        PlaylistParser.ParseResult result = PlaylistParser.parse(request);

        assertEquals(10.009, result.getDuration(), 1e-9);
        assertTrue(result.getContent().contains("URI=\"https://media.example/v/key.bin\""));
    }

    @Test
    public void aBlankLineInTheSniffedPlaylistAddsNoSegment() throws Exception {
        HttpRequest request = new HttpRequest();
        request.setUrl("https://media.example/v/index.m3u8");
        request.setPlaylist("#EXTM3U\n#EXTINF:9.009,\na.ts\n\n#EXTINF:1.0,\nb.ts\n");

        PlaylistParser.ParseResult result = PlaylistParser.parse(request);

        assertEquals("#EXTM3U\n#EXTINF:9.009,\nhttps://media.example/v/a.ts\n"
                + "#EXTINF:1.0,\nhttps://media.example/v/b.ts\n", result.getContent());
    }

    @Test
    public void aNestedPlaylistIsLoadedWithTheSniffedRequestsHeaders() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v/720.m3u8", ex -> {
            // The host serves its media playlist only to the page that asked for the master one.
            byte[] body = "#EXTM3U\n#EXTINF:6.0,\na.ts\n".getBytes();
            boolean allowed = "https://page.example/".equals(ex.getRequestHeaders().getFirst("Referer"));
            ex.getResponseHeaders().add("Content-Type", "application/vnd.apple.mpegurl");
            ex.sendResponseHeaders(allowed ? 200 : 403, allowed ? body.length : -1);
            if (allowed) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        try {
            HttpRequest request = new HttpRequest();
            request.setUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/v/index.m3u8");
            request.setRequestHeaders(Collections.singletonMap("Referer", "https://page.example/"));
            request.setPlaylist("#EXTM3U\n#EXT-X-STREAM-INF:BANDWIDTH=1280000\n720.m3u8\n");

            assertEquals(6.0, PlaylistParser.parse(request).getDuration(), 1e-9);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aKeyUriWithItsOwnSchemeIsKeptAsItIs() throws Exception {
        HttpRequest request = new HttpRequest();
        request.setUrl("https://media.example/v/index.m3u8");
        request.setPlaylist("#EXTM3U\n#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"skd://key-id\",KEYFORMATVERSIONS=\"1\"\n"
                + "#EXTINF:4.0,\na.ts\n");

        PlaylistParser.ParseResult result = PlaylistParser.parse(request);

        assertEquals(4.0, result.getDuration(), 1e-9);
        assertTrue(result.getContent().contains("URI=\"skd://key-id\""));
    }
}
