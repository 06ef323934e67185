package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Video button of the pad top bar (shown when the sniffer found media): shows the sniffed videos.
 */
public final class VideoClickListener implements View.OnClickListener {
    public final HomeTopBarView owner;

    public VideoClickListener(HomeTopBarView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWSNIFFVIDEO));
    }
}
