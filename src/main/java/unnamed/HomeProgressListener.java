package unnamed;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.HomeActivity$ModeSelectedTask;

import java.util.concurrent.LinkedBlockingQueue;

public final class HomeProgressListener implements IncognitoModeSheet.OnModeSelectedListener {
    public final HomeActivity activity;

    public HomeProgressListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(int mode) {
        LinkedBlockingQueue<SniffedResource> q = HomeActivity.sniffQueue;
        long now = System.currentTimeMillis();
        activity.modeSelectedAt = now;
        activity.executor.execute(new HomeActivity$ModeSelectedTask(activity, mode));
    }
}
