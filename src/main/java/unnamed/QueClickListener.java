package unnamed;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * The together-play screen's help link: the main screen opens the together guide page and this
 * screen closes, as in TogetherShareDialog.
 */
public final class QueClickListener implements View.OnClickListener {
    public final ToogetherPlayActivity activity;

    public QueClickListener(ToogetherPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, CloudUrls.clubUrl().concat("together.html")));
        activity.finish();
    }
}
