package unnamed;

import browser.ui.activities.HomeActivity;

import java.util.concurrent.LinkedBlockingQueue;

public final class HomeProgressListener implements IncognitoModeSheet.OnModeSelectedListener {
    public final HomeActivity activity;

    public HomeProgressListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onModeSelected(int mode) {
        LinkedBlockingQueue<SniffedResource> q = HomeActivity.sniffQueue;
        // The chosen incognito mode (software or strong) is applied by the main screen.
        activity.setMode(mode);
    }
}
