/*
 * Holds a resolved request's config, wrapper list, monitor providers and target URI, and builds
 * the read stream for it. The stream starts from config.openForRead, optionally gains one
 * MonitoredInputStream over the raw stream, and then each StreamWrapper in owner adds a layer.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import com.google.common.collect.ImmutableList;

public final class ResolvedRequest {
    public final RequestConfig config;
    public final ImmutableList owner;
    public final ArrayList items;

    public final Uri uri;

    /**
     * The fields share the same list objects as the DownloadInfo.
     */
    public ResolvedRequest(DownloadInfo info) {
        config = info.task;
        owner = info.request;
        items = info.items;
        uri = info.targetUri;
    }

    /**
     * Opens the request's stream and adds monitor and wrapper layers over it. The list holds the
     * layers innermost first.
     */
    public static final InputStream openInterceptedStream(ResolvedRequest resolvedRequest) throws IOException {
        InputStream inputStreamA = resolvedRequest.config.openForRead(resolvedRequest.uri);
        ArrayList arrayList = new ArrayList();
        arrayList.add(inputStreamA);
        ArrayList arrayList2 = resolvedRequest.items;
        if (!arrayList2.isEmpty()) {
            int i = MonitoredInputStream.marker;
            ArrayList arrayList3 = new ArrayList();
            Iterator it = arrayList2.iterator();
            while (it.hasNext()) {
                // Each item may supply a monitor; null means none for this read.
                Releasable releasable = ((ConfigHolder6) it.next()).openReadMonitor();
                if (releasable != null) {
                    arrayList3.add(releasable);
                }
            }
            // Only built when at least one monitor exists, so zero monitors add no layer.
            MonitoredInputStream monitoredStream = (true ^ arrayList3.isEmpty()) ? new MonitoredInputStream(inputStreamA, arrayList3) : null;
            if (monitoredStream != null) {
                arrayList.add(monitoredStream);
            }
        }
        Iterator it2 = resolvedRequest.owner.iterator();
        while (it2.hasNext()) {
            // Each wrapper's result is appended to the list, so the order in owner decides the
            // order of the layers.
            arrayList.add(((StreamWrapper) it2.next()).wrapForRead((InputStream) CoroutineFailureReporter.last(arrayList)));
        }
        // After the reverse, index 0 is the last layer added, and that is the stream returned.
        Collections.reverse(arrayList);
        return (InputStream) arrayList.get(0);
    }
}
