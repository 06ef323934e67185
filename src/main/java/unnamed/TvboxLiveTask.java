package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.norvanex.moduleplayer.R;
import com.norvanex.moduleplayer.events.IptvGroup;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads one "lives" entry of a TVBox source: resolves its url against the source address, fetches
 * it through the resolver and parses the m3u/txt list with the entry's "ua". With several lives,
 * each group name is prefixed with the live's name so lines from different lives stay apart.
 */
public final class TvboxLiveTask implements Callable<List<IptvGroup>> {
    public final Context context;
    public final String sourceUrl;
    public final JsonObject live;
    public final PlaylistParser.UrlResolver resolver;
    public final boolean multi;

    public TvboxLiveTask(Context context, String sourceUrl, JsonObject live, PlaylistParser.UrlResolver resolver, boolean multi) {
        this.context = context;
        this.sourceUrl = sourceUrl;
        this.live = live;
        this.resolver = resolver;
        this.multi = multi;
    }

    @Override
    public final List<IptvGroup> call() throws IOException {
        String url = PlaylistParser.getJsonString(live, "url");
        if (TextUtils.isEmpty(url)) {
            throw new IOException(context.getString(R.string.iptv_load_failed));
        }
        String fullUrl = PlaylistParser.resolveUrl(sourceUrl, url);
        String content = PlaylistParser.normalizeText(resolver.resolve(fullUrl, sourceUrl));
        List<IptvGroup> groups = PlaylistParser.parseM3uOrTxt(context, content, PlaylistParser.getJsonString(live, "ua"));
        String liveName = PlaylistParser.getJsonString(live, "name");
        if (multi && !TextUtils.isEmpty(liveName)) {
            for (IptvGroup group : groups) {
                group.name = liveName + " · " + group.name;
            }
        }
        return groups;
    }
}
