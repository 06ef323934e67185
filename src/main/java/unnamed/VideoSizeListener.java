/*
 * Callback notified when a video frame's width and height change, along with its formats.
 */
package unnamed;

import android.media.MediaFormat;

public interface VideoSizeListener {

    void onFrameSizeChanged(long width, long height, androidx.media3.common.Format format, MediaFormat sink);
}
