package unnamed;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;

/**
 * Posted once the custom bottom bar is built: clears the left icon of its centre label.
 */
public final class BottomInitTask implements Runnable {
    private final BottomBarView bar;

    public BottomInitTask(BottomBarView bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        bar.setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
    }
}
