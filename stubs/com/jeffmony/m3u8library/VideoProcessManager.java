// Stand-in for jeffmony m3u8library (com.jeffmony.m3u8library, not served): the FFmpeg remuxer is not rebuilt, so
// every remux reports failure and the caller falls back to its own segment merge.
package com.jeffmony.m3u8library;

import com.jeffmony.m3u8library.listener.IVideoTransformListener;

public class VideoProcessManager {
    private static final VideoProcessManager INSTANCE = new VideoProcessManager();

    public static VideoProcessManager getInstance() {
        return INSTANCE;
    }

    public void transformM3U8ToMp4(String inputPath, String outputPath, IVideoTransformListener listener) {
        if (listener != null) {
            listener.onTransformFailed(new UnsupportedOperationException("No FFmpeg remuxer in this build: " + inputPath));
        }
    }
}
