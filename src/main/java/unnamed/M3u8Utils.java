package unnamed;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * HLS playlists for the video downloader. A playlist is a KeyedItem: priority = EXT-X-VERSION,
 * index = EXT-X-MEDIA-SEQUENCE, weight = EXT-X-TARGETDURATION, children = the MediaSegments,
 * selected = it holds segments, key = its address.
 */
public final class M3u8Utils {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    /** Fetches and parses the playlist at url; a master playlist is followed to its first variant. */
    public static KeyedItem parse(int depth, String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = ConnectionUtils.openConnection(url, headers, true);
        try {
            int code = connection.getResponseCode();
            if (code >= 300) {
                throw new VideoRequestException("Playlist request failed: " + code);
            }
            String finalUrl = connection.getURL().toString();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                KeyedItem playlist = parse(reader, finalUrl);
                if (!playlist.selected && playlist.key != null && !playlist.key.equals(finalUrl) && depth < 3) {
                    return parse(depth + 1, playlist.key, headers);
                }
                return playlist;
            }
        } finally {
            ConnectionUtils.disconnect(connection);
        }
    }

    /** Reads a playlist that save wrote (absolute addresses), e.g. remote.m3u8. */
    public static KeyedItem parseLocal(File file) throws IOException {
        try (Reader reader = new FileReader(file)) {
            return parse(reader, null);
        }
    }

    /**
     * Parses playlist text; relative addresses resolve against baseUrl, which becomes the key. For a
     * master playlist the result holds no segments and its key is the first variant's address.
     */
    public static KeyedItem parse(Reader source, String baseUrl) throws IOException {
        KeyedItem playlist = new KeyedItem(baseUrl);
        BufferedReader reader = new BufferedReader(source);
        float duration = 0;
        boolean discontinuity = false;
        boolean variantNext = false;
        String keyMethod = null, keyUri = null, keyIv = null, mapUri = null, mapRange = null;
        int sequence = 0;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            if (line.startsWith("#")) {
                if (line.startsWith("#EXT-X-STREAM-INF")) {
                    variantNext = true;
                } else if (line.startsWith("#EXT-X-VERSION:")) {
                    playlist.priority = parseInt(line.substring(15), playlist.priority);
                } else if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                    playlist.index = parseInt(line.substring(22), 0);
                    sequence = playlist.index;
                } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                    playlist.weight = parseInt(line.substring(22), 0);
                } else if (line.startsWith("#EXTINF:")) {
                    String value = line.substring(8);
                    int comma = value.indexOf(',');
                    duration = parseFloat(comma >= 0 ? value.substring(0, comma) : value);
                } else if (line.startsWith("#EXT-X-DISCONTINUITY")) {
                    discontinuity = true;
                } else if (line.startsWith("#EXT-X-KEY:")) {
                    keyMethod = attribute(line, "METHOD");
                    keyUri = resolve(baseUrl, attribute(line, "URI"));
                    keyIv = attribute(line, "IV");
                    if ("NONE".equals(keyMethod)) {
                        keyMethod = null;
                        keyUri = null;
                        keyIv = null;
                    }
                } else if (line.startsWith("#EXT-X-MAP:")) {
                    mapUri = resolve(baseUrl, attribute(line, "URI"));
                    mapRange = attribute(line, "BYTERANGE");
                }
                continue;
            }
            String address = resolve(baseUrl, line);
            if (variantNext) {
                return new KeyedItem(address);
            }
            MediaSegment segment = new MediaSegment();
            segment.index = sequence++;
            segment.url = address;
            segment.duration = duration;
            segment.discontinuity = discontinuity;
            segment.encrypted = keyMethod != null;
            segment.keyMethod = keyMethod;
            segment.keyUri = keyUri;
            segment.keyIv = keyIv;
            segment.hasInitSegment = mapUri != null;
            segment.initUrl = mapUri;
            segment.initByteRange = mapRange;
            playlist.children.add(segment);
            duration = 0;
            discontinuity = false;
        }
        playlist.selected = !playlist.children.isEmpty();
        return playlist;
    }

    /** Writes the playlist with absolute addresses as remote.m3u8 in dir. */
    public static void save(File dir, KeyedItem playlist) throws IOException {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(new File(dir, "remote.m3u8"), false))) {
            writer.write("#EXTM3U\n");
            writer.write("#EXT-X-VERSION:" + playlist.priority + "\n");
            writer.write("#EXT-X-MEDIA-SEQUENCE:" + playlist.index + "\n");
            writer.write("#EXT-X-TARGETDURATION:" + (int) playlist.weight + "\n");
            for (Object item : playlist.children) {
                MediaSegment segment = (MediaSegment) item;
                if (segment.hasInitSegment) {
                    writer.write("#EXT-X-MAP:URI=\"" + segment.initUrl + "\""
                            + (segment.initByteRange != null ? ",BYTERANGE=\"" + segment.initByteRange + "\"" : "") + "\n");
                }
                if (segment.encrypted) {
                    writer.write("#EXT-X-KEY:METHOD=" + segment.keyMethod
                            + (segment.keyUri != null ? ",URI=\"" + segment.keyUri + "\"" : "")
                            + (segment.keyIv != null ? ",IV=" + segment.keyIv : "") + "\n");
                }
                if (segment.discontinuity) {
                    writer.write("#EXT-X-DISCONTINUITY\n");
                }
                writer.write("#EXTINF:" + segment.duration + ",\n");
                writer.write(segment.url + "\n");
            }
            writer.write("#EXT-X-ENDLIST\n");
        }
    }

    private static String attribute(String line, String name) {
        Matcher matcher = ATTRIBUTE.matcher(line.substring(line.indexOf(':') + 1));
        while (matcher.find()) {
            if (name.equals(matcher.group(1))) {
                String value = matcher.group(2);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static String resolve(String baseUrl, String address) {
        if (address == null || TextUtils.isEmpty(baseUrl)) {
            return address;
        }
        try {
            return new URL(new URL(baseUrl), address).toString();
        } catch (IOException e) {
            return address;
        }
    }

    private static int parseInt(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static float parseFloat(String value) {
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
