/*
 * Callback that receives each parsed ExoPlayer Metadata object.
 */
package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

public interface MetadataListener {

	void onMetadata(Metadata metadata);

}
