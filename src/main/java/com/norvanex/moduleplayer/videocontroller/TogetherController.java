package com.norvanex.moduleplayer.videocontroller;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvanex.moduleplayer.videocontroller.component.MyDanmakuView;
import com.norvanex.moduleplayer.videocontroller.component.PrepareView;
import com.norvanex.moduleplayer.videocontroller.component.TitleTogetherView;
import com.norvanex.moduleplayer.videocontroller.component.TogetherControlView;
import com.norvanex.moduleplayer.videocontroller.component.TogetherFloatTitleView;
import com.norvanex.moduleplayer.videocontroller.component.TogetherFloatVodControlView;
import com.norvanex.moduleplayer.videocontroller.component.WebErrorView;

import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * Controller of a watch-together room: its title bar switches the danmaku layer and the position
 * sync with the room.
 */
public class TogetherController extends StandardVideoController {

    /** Read by the room's position task; the title bars' sync switch sets it. */
    public volatile boolean syncEnabled = true;

    private TitleTogetherView mTogetherTitleView;
    private TogetherFloatTitleView mTogetherFloatTitleView;

    public TogetherController(@NonNull Context context) {
        this(context, null);
    }

    public TogetherController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TogetherController(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addDefaultControlComponent(String title, boolean isLive, String url) {
        PrepareView prepareView = new PrepareView(getContext());
        prepareView.setClickStart();
        WebErrorView errorView = new WebErrorView(getContext());
        errorView.setPlayUrl(url);
        addControlComponent(prepareView, errorView);
        mTogetherTitleView = new TitleTogetherView(getContext());
        mTogetherTitleView.setTitle(title);
        mTogetherTitleView.setUrl(url);
        mTogetherTitleView.setCallback(new TogetherCallback(this));
        mTogetherFloatTitleView = new TogetherFloatTitleView(getContext());
        mTogetherFloatTitleView.setCallback(new TogetherFloatTitleView.Callback2() {
            @Override
            public void onCloseRequested(boolean longPress) {
                closeFloat(longPress);
            }

            @Override
            public void onDanmuChanged(boolean enabled) {
                updateDanmuState(enabled);
            }

            @Override
            public void onSyncChanged(boolean enabled) {
                updateSyncState(enabled);
            }
        });
        setBarComponents(mTogetherTitleView, new TogetherControlView(getContext()),
                mTogetherFloatTitleView, new TogetherFloatVodControlView(getContext()));
        setCanChangePosition(!isLive);
    }

    /** Shows or hides the danmaku layer; both title bars show the new state. */
    public void updateDanmuState(boolean enabled) {
        for (IControlComponent component : mControlComponents.keySet()) {
            if (component instanceof MyDanmakuView) {
                component.getView().setVisibility(enabled ? VISIBLE : GONE);
            }
        }
        mTogetherTitleView.setDanmuEnabled(enabled);
        mTogetherFloatTitleView.setDanmuEnabled(enabled);
    }

    public void updateSyncState(boolean enabled) {
        syncEnabled = enabled;
        mTogetherTitleView.setSyncEnabled(enabled);
        mTogetherFloatTitleView.setSyncEnabled(enabled);
    }

    /** What the title bar holds: its more button and switches reach the controller through it. */
    public static class TogetherCallback implements TitleTogetherView.Callback {
        public final TogetherController controller;

        public TogetherCallback(TogetherController controller) {
            this.controller = controller;
        }
    }
}
