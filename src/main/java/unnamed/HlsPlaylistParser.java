/*
 * The playlist is first taken from the options or downloaded from their address, then walked line
 * by line into a rebuilt text while summing segment durations. When a stream-info tag appears, the
 * next line decides everything: the method either gives up and returns the original text, or
 * recurses into that variant and returns its result. Tag lines are copied after their key or map
 * URIs are made absolute, and segment lines are resolved against the playlist's address. Output
 * stops growing once it passes a size cap.
 */
package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Resolves an HLS m3u8 playlist: follows the first variant of a master playlist
 * and rewrites relative segment, key and map URIs to absolute ones.
 */
public final class HlsPlaylistParser {

    /**
     * Result of parsing a playlist: content and total duration in seconds.
     * durationSeconds is 0 when a segment duration cannot be parsed or a stream entry is followed by a tag.
     */
    public static final class PlaylistResult {
        public final String content;
        public final double durationSeconds;

        public PlaylistResult(String content, double durationSeconds) {
            this.content = content;
            this.durationSeconds = durationSeconds;
        }
    }

    /**
     * 33 * 1024 * 1000 = 33,792,000 characters; both checks run before or after whole lines, so a
     * result can pass this by up to one line.
     */
    private static final int MAX_CONTENT_LENGTH = 33 * 1024 * 1000;

    /**
     * Parses the playlist of [r] (downloading it when no content is given) and returns
     * the playlist content and total duration in seconds.
     */
    public static PlaylistResult parsePlaylist(FileUploadOptions r) throws IOException {
        // The url field is used as the playlist text itself when non-empty; only when it is empty
        // is the playlist downloaded from name.
        String m3u8Url = r.url;
        // The playlist's own address is the base for resolving every relative URI found below.
        String baseUrl = r.name;
        String playlistContent = m3u8Url;
        if (TextUtils.isEmpty(m3u8Url)) {
            // Every default header from HttpHelper, if the map exists, is copied onto the request.
            HashMap headers = HttpHelper.defaultHeaders;
            Request.Builder requestBuilder = new Request.Builder().url(r.name).get();
            if (headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    requestBuilder.header((String) entry.getKey(), (String) entry.getValue());
                }
            }
            try (Response response = HttpHelper.secureClient.newCall(requestBuilder.build()).execute()) {
                // Any code of 300 or more fails, including redirects the client did not follow
                // itself.
                if (response.code() >= 300) {
                    throw new IOException("HTTP Request is not success, Response code is " + response.code());
                }
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(HttpHelper.decodeBody(response), "UTF-8"))) {
                    StringBuilder body = new StringBuilder();
                    String bodyLine;
                    // readLine drops the line terminators and "\n" is re-added, so CRLF bodies
                    // come out with plain newlines.
                    while ((bodyLine = reader.readLine()) != null) {
                        body.append(bodyLine);
                        body.append("\n");
                        // Reading stops once the body passes the cap, so a larger playlist is cut
                        // off at a line boundary.
                        if (body.length() > MAX_CONTENT_LENGTH) {
                            break;
                        }
                    }
                    playlistContent = body.toString();
                }
            }
        }
        try {
            playlistContent.getBytes();
        } catch (Exception e) {
        }
        StringBuilder sb = new StringBuilder();
        boolean nextLineIsUrl = false;
        double totalSeconds = 0;
        String[] lines = playlistContent.split("\n");
        for (String line : lines) {
            // Trimming also removes a stray trailing "\r" left by the split, and blank lines are
            // skipped entirely.
            line = line.trim();
            if (line.isEmpty()) continue;
            // Only the first non-empty line after a stream-info tag is looked at; later variants
            // in a master playlist are never read.
            if (nextLineIsUrl) {
                if (line.startsWith("#")) {
                    return new PlaylistResult(playlistContent, 0);
                }
                String resolvedUrl = new URL(new URL(baseUrl), line).toString();
                // A variant that resolves to the playlist's own address would recurse forever, so
                // the original text is returned instead.
                if (resolvedUrl.equals(baseUrl)) {
                    return new PlaylistResult(playlistContent, 0);
                }
                FileUploadOptions variant = new FileUploadOptions();
                variant.name = resolvedUrl;
                // The variant's result is returned as is, so nothing from the master playlist ends
                // up in the output.
                return parsePlaylist(variant);
            }
            if (line.startsWith("#")) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    nextLineIsUrl = true;
                    continue;
                }
                // substring(8) drops "#EXTINF:"; for "#EXTINF:4.004000,title" the text before the
                // comma gives 4.004. With no comma the whole rest is parsed. A leading comma makes
                // the parsed text start with the comma, so parsing fails.
                if (line.startsWith("#EXTINF:")) {
                    // #EXTINF:10.0, or #EXTINF:4.004000, - duration in seconds
                    String durationPart = line.substring(8);
                    int comma = durationPart.indexOf(",");
                    if (comma <= 0) comma = durationPart.length();
                    try {
                        totalSeconds += Double.parseDouble(durationPart.substring(0, comma).trim());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        // One unparsable duration makes the whole call return the unmodified
                        // playlist with duration 0.
                        return new PlaylistResult(playlistContent, 0);
                    }
                } else if (line.startsWith("#EXT-X-KEY") && line.contains("URI=")) {
                    // uriPart runs from URI= to the end of the line. For
                    // #EXT-X-KEY:METHOD=AES-128,URI="k.bin",IV=0x1 the comma split finds
                    // URI="k.bin", strips it to k.bin, and every occurrence of that text in the
                    // line becomes the absolute URL.
                    String uriPart = line.substring(line.indexOf("URI="));
                    if (uriPart.contains(",")) {
                        String[] items = uriPart.split(",");
                        for (String s : items) {
                            if (s.contains("URI=")) {
                                String key = s.replaceAll("URI=", "").replaceAll("\"", "");
                                // The "http" prefix also covers https, so absolute URIs stay as
                                // they are, as do URIs with any other scheme.
                                if (!key.startsWith("http") && !key.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) {
                                    line = line.replace(key, new URL(new URL(baseUrl), key).toString());
                                }
                            }
                        }
                    } else {
                        String key = uriPart.replaceAll("URI=", "").replaceAll("\"", "");
                        if (!key.startsWith("http") && !key.matches("[A-Za-z][A-Za-z0-9+.-]*:.*")) {
                            line = line.replace(key, new URL(new URL(baseUrl), key).toString());
                        }
                    }
                } else if (line.startsWith("#EXT-X-MAP") && line.contains("URI=")) {
                    // #EXT-X-MAP:URI="init.mp4" or URI="https://..."
                    String uriPart = line.substring(line.indexOf("URI="));
                    // Unlike the key branch, only an "http" prefix leaves a map URI unchanged
                    // here.
                    if (uriPart.contains(",")) {
                        String[] items = uriPart.split(",");
                        for (String s : items) {
                            if (s.contains("URI=")) {
                                String key = s.replaceAll("URI=", "").replaceAll("\"", "");
                                if (!key.startsWith("http")) {
                                    line = line.replace(key, new URL(new URL(baseUrl), key).toString());
                                }
                            }
                        }
                    } else {
                        String key = uriPart.replaceAll("URI=", "").replaceAll("\"", "");
                        if (!key.startsWith("http")) {
                            line = line.replace(key, new URL(new URL(baseUrl), key).toString());
                        }
                    }
                }
                // Append # lines (KEY, MAP, tags) so segment playlists and key lines are kept
                sb.append(line);
                sb.append("\n");
                continue;
            }
            // Segment lines already starting with "http" are kept; all others are resolved against
            // the playlist's address.
            if (!line.startsWith("http")) {
                line = new URL(new URL(baseUrl), line).toString();
            }
            try {
                // The cap is checked only before segment lines, so later segments are dropped once
                // the output is too large, and their durations, not yet read, are left out of the
                // total.
                if (sb.length() > MAX_CONTENT_LENGTH) {
                    break;
                }
            } catch (Exception e) {
            }
            sb.append(line);
            sb.append("\n");
        }
        // The total is the sum of every #EXTINF duration read before the loop ended.
        return new PlaylistResult(sb.toString(), totalSeconds);
    }
}
