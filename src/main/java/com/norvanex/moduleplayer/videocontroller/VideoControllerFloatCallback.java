package com.norvanex.moduleplayer.videocontroller;

import com.norvanex.moduleplayer.videocontroller.component.StandardFloatTitleView;

/**
 * What StandardVideoController hands its float title bar: the bar closes the floating window
 * through videoController.mFloatCallBack.
 */
public class VideoControllerFloatCallback implements StandardFloatTitleView.FloatCallback {
    public final StandardVideoController videoController;

    public VideoControllerFloatCallback(StandardVideoController videoController) {
        this.videoController = videoController;
    }
}
