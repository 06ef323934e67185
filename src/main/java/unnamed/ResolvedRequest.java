package unnamed;

import android.net.Uri;

import java.util.ArrayList;

public final class ResolvedRequest {
    public final RequestConfig config;
    public final ImmutableList2 owner;
    public final ArrayList items;

    public final Uri uri;

    /**
     * The four fields are copied once from DownloadInfo. items refers to the same list, not a
     * copy.
     */
    public ResolvedRequest(DownloadInfo info) {
        config = info.task;
        owner = info.request;
        items = info.items;
        uri = info.targetUri;
    }
}
