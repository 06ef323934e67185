/*
 * Loads an IPTV source's group list and reports it through the callback, posted on loader.handler.
 * When useLocalCache is false and saveResult is true, it first reads the cached JSON for the
 * source url and posts a non-empty result with the flag true. It then downloads and parses the
 * playlist, saves it when saveResult is set, and posts it with the flag false. A failed refresh
 * reaches onLoadFailed only when no cached list was posted.
 */
package unnamed;

import com.norvanex.moduleplayer.events.IptvGroup;
import com.norvanex.moduleplayer.events.IptvSource;
import com.norvanex.moduleplayer.superplay.IptvActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public final class GroupLoadTask implements Runnable {
    public final IptvActivity.LoadCallback callback;
    public final IptvRepository loader;
    public final IptvSource source;
    public final boolean useLocalCache;
    public final boolean saveResult;

    public GroupLoadTask(
            IptvRepository loader,
            boolean skipRemote,
            boolean saveRemote,
            IptvSource source,
            IptvActivity.LoadCallback callback) {
        this.loader = loader;
        // The skipRemote argument is kept as useLocalCache; when it is true, the cached file is
        // never read.
        this.useLocalCache = skipRemote;
        this.saveResult = saveRemote;
        this.source = source;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final IptvRepository loader = this.loader;
        final boolean useLocalCache = this.useLocalCache;
        final boolean saveResult = this.saveResult;
        final IptvSource source = this.source;
        final IptvActivity.LoadCallback callback = this.callback;
        loader.getClass();
        boolean cacheDelivered = false;
        List list = null;
        // (false, true) reads the cache, while (true, true) and (false, false) go straight to the
        // download.
        if (!useLocalCache && saveResult) {
            File cacheFile = loader.cacheFile(source.url);
            if (cacheFile.exists()) {
                // Any Exception while reading or parsing, such as malformed JSON, leaves list
                // null, so the run continues as if there were no cache.
                try {
                    InputStream fileInputStream = new FileInputStream(cacheFile);
                    try {
                        // The buffer is sized by the file length cast to int; the loop reads until
                        // the buffer is full or the stream ends, and offset counts the bytes
                        // actually read.
                        int length = (int) cacheFile.length();
                        byte[] bytes = new byte[length];
                        int offset = 0;
                        while (offset < length) {
                            int read = fileInputStream.read(bytes, offset, length - offset);
                            if (read < 0) {
                                break;
                            }
                            offset += read;
                        }
                        String json = new String(bytes, 0, offset, StandardCharsets.UTF_8);
                        List cached = (List) IptvRepository.GSON.fromJson(json, new IptvGroupListTypeToken().getType());
                        fileInputStream.close();
                        list = cached;
                    } catch (Throwable th) {
                        try {
                            fileInputStream.close();
                        } catch (Throwable th2) {
                            th.addSuppressed(th2);
                        }
                        throw th;
                    }
                } catch (Exception ignored) {
                }
            }
            // Deliver the cached groups first so the list shows before the refresh finishes
            if (list != null && !list.isEmpty()) {
                final List<IptvGroup> cachedGroups = list;
                loader.handler.post(() -> callback.onListLoaded(cachedGroups, true));
                cacheDelivered = true;
            }
        }
        try {
            String content = IptvRepository.download(source.url, null);
            List<IptvGroup> groups = PlaylistParser.parseSource(
                    IptvRepository.parseContext, source.url, content, IptvRepository::download);
            // parseSource returns null when the list cannot be parsed (the reason is logged).
            if (groups == null) throw new java.io.IOException();
            // The cache is rewritten only after a successful parse, so a failed refresh keeps the
            // previous file.
            if (saveResult) {
                loader.writeCache(source.url, groups);
            }
            loader.handler.post(() -> callback.onListLoaded(groups, false));
        } catch (Exception e) {
            // Once cached groups have been shown, a failed refresh is dropped and onLoadFailed is
            // not called.
            if (cacheDelivered) {
                return;
            }
            String message = e.getMessage();
            // The message can be null, e.g. for the IOException thrown when parsing yields null.
            loader.handler.post(() -> callback.onLoadFailed(message));
        }
    }
}
