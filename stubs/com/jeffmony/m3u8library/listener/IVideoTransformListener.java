// Stand-in for jeffmony m3u8library (com.jeffmony.m3u8library, not served): told how an M3U8-to-MP4 remux goes.
package com.jeffmony.m3u8library.listener;

public interface IVideoTransformListener {
    void onTransformProgress(float progress);

    void onTransformFailed(Exception e);

    void onTransformFinished();
}
