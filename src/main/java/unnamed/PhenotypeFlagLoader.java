/*
 * Checks whether key names a known authority. On first use it builds a process-wide map, held in
 * AuthorityHolder.instance, from every asset under phenotype/ ending in
 * _package_metadata.binarypb. Each such asset is parsed as a SettingsMessage and stored as an
 * AuthorityHolder keyed by its authority. Later runs reuse the stored map.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public final class PhenotypeFlagLoader implements Runnable {
    public final ContextHolder holder;
    public final String key;

    public PhenotypeFlagLoader(ContextHolder contextHolder, String str) {
        this.holder = contextHolder;
        this.key = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.holder.context;
        Map map = AuthorityHolder.instance;
        // The unlocked read skips the lock once the map exists. The second read under the lock
        // makes threads that waited reuse the map the first thread built.
        if (map == null) {
            Object obj = AuthorityHolder.lock;
            synchronized (obj) {
                map = AuthorityHolder.instance;
                if (map == null) {
                    MapBuilder mapBuilder = new MapBuilder(4);
                    try {
                        // list may return null, which leaves the map empty. An IOException from
                        // listing or opening stops the scan but still publishes whatever was
                        // added.
                        String[] names = context.getAssets().list("phenotype");
                        if (names != null) {
                            for (String str : names) {
                                if (str.endsWith("_package_metadata.binarypb")) {
                                    try {
                                        AssetManager assets2 = context.getAssets();
                                        StringBuilder sb = new StringBuilder(String.valueOf(str).length() + 10);
                                        sb.append("phenotype/");
                                        sb.append(str);
                                        InputStream open = assets2.open(sb.toString());
                                        try {
                                            EmptyRegistry emptyRegistry = EmptyRegistry.instance;
                                            int i = WireConstants.value;
                                            AuthorityHolder authorityHolder = new AuthorityHolder(context, SettingsMessage.parseFrom(open, EmptyRegistry.registry));
                                            mapBuilder.put(authorityHolder.authority, authorityHolder);
                                        } catch (Throwable th) {
                                            if (open != null) {
                                                try {
                                                    open.close();
                                                } catch (Throwable th2) {
                                                    th.addSuppressed(th2);
                                                }
                                            }
                                            throw th;
                                        }
                                        if (open != null) {
                                            open.close();
                                        }
                                    } catch (MalformedMessageException unused) {
                                        // Only the sizing of a discarded message is left here.
                                        new StringBuilder(String.valueOf(str).length() + 45);
                                    }
                                }
                            }
                        }
                    } catch (IOException unused2) {
                    }
                    // Published even when empty, so once a build completes the assets are not
                    // scanned again.
                    map = AuthorityHolder.instance = mapBuilder.build(true);
                }
            }
        }
        String str2 = this.key;
        // Only membership of the key is checked; the holder found is not used here.
        if (map.containsKey(str2)) {
            return;
        }
        new StringBuilder(String.valueOf(str2).length() + 173);
    }
}
