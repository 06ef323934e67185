package com.norvanex.moduleplayer.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvanex.moduleplayer.videocontroller.component.GeckoWebFloatTitleView;
import com.norvanex.moduleplayer.videocontroller.component.GeckoWebFloatVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.GeckoWebTitleView;
import com.norvanex.moduleplayer.videocontroller.component.GeckoWebVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.PrepareView;
import com.norvanex.moduleplayer.videocontroller.component.WebErrorView;

/**
 * Controller of the player laid over a web page: its bars can download the video and list the
 * page's other videos when one fails.
 */
public class GeckoWebVideoController extends StandardVideoController {

    public GeckoWebVideoController(@NonNull Context context) {
        this(context, null);
    }

    public GeckoWebVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GeckoWebVideoController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * url is the address played, realUrl the one downloaded; title is shown and used as the file
     * name. isLive turns off seeking by gesture.
     */
    public void addDefaultControlComponent(String title, boolean isLive, String url, String realUrl) {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        WebErrorView errorView = new WebErrorView(getContext());
        errorView.setPlayUrl(url);
        errorView.setUrl(realUrl);
        addControlComponent(prepareView, errorView);
        GeckoWebVodControlView.ControlCallback controlCallback = new GeckoWebVodControlView.ControlCallback() {
        };
        GeckoWebTitleView titleView = new GeckoWebTitleView(getContext(), controlCallback);
        titleView.setTitle(title);
        titleView.setUrl(url);
        titleView.setCallback(new TitleViewCallback(this));
        GeckoWebFloatTitleView floatTitleView = new GeckoWebFloatTitleView(getContext());
        floatTitleView.setUrl(url);
        floatTitleView.setCallback(this::closeFloat);
        setBarComponents(titleView,
                new GeckoWebVodControlView(getContext(), url, title, controlCallback, realUrl),
                floatTitleView, new GeckoWebFloatVodControlView(getContext(), url, title, realUrl));
        setCanChangePosition(!isLive);
    }

    /** What the title bar's more button holds: it opens controller.mVodMoreView. */
    public static class TitleViewCallback implements GeckoWebTitleView.Callback {
        public final GeckoWebVideoController controller;

        public TitleViewCallback(GeckoWebVideoController controller) {
            this.controller = controller;
        }
    }
}
