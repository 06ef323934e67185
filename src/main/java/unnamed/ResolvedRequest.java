package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import com.google.common.collect.ImmutableList;

public final class ResolvedRequest {
    public final RequestConfig config;
    public final ImmutableList owner;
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
