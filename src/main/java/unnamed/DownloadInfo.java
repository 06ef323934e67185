/*
 * Holder grouping a download task, its ExoPlayer download request, an item list and two URIs.
 */
package unnamed;


import com.google.android.exoplayer2.offline.DownloadRequest;
import android.net.Uri;

import java.util.ArrayList;

public final class DownloadInfo {
	public DownloadTask task;
	public DownloadRequest request;
	public ArrayList items;
	public Uri targetUri;
	public Uri sourceUri;
}
