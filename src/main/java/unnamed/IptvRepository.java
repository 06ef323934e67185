package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.moduleplayer.events.IptvGroup;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * IptvActivity's playlist loader: downloads a source's text and keeps each source's parsed groups
 * as JSON in the cache folder. Results are handed to the UI thread through handler.
 */
public final class IptvRepository {
    public static final Gson GSON = new Gson();

    /** The application context the playlist parser takes its strings from. */
    public static Context parseContext;

    public final Context context;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public IptvRepository(Context context) {
        this.context = context.getApplicationContext();
        parseContext = this.context;
    }

    /** One file per source address, named by the address's MD5. */
    public final File cacheFile(String url) {
        return new File(new File(context.getCacheDir(), "iptv"), MiscUtils3.md5Hex(url) + ".json");
    }

    public final void writeCache(String url, List<IptvGroup> groups) {
        File file = cacheFile(url);
        file.getParentFile().mkdirs();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            GSON.toJson(groups, writer);
        } catch (IOException e) {
            LogUtil.error(e.getMessage());
        }
    }

    /**
     * Fetches url as UTF-8 text, following redirects; referer, when given, is sent as the Referer
     * header (a TVBox live list is fetched with its source's address).
     */
    public static String download(String url, String referer) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        connection.setInstanceFollowRedirects(true);
        if (!TextUtils.isEmpty(referer)) {
            connection.setRequestProperty("Referer", referer);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            connection.disconnect();
        }
    }
}
