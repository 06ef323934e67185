package com.norvanex.moduleplayer.videocontroller.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Bottom bar of a watch-together room: the vod bar; the room's owner drives the position of the
 * others through the room's sync.
 */
public class TogetherControlView extends StandardVodControlView {

    public TogetherControlView(@NonNull Context context) {
        super(context);
    }

    public TogetherControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TogetherControlView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
