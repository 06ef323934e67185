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
        // The open tabs are saved first; the listener then stores the chosen level (mode + 1 under
        // "ignore") and applies it to the tabs.
        activity.getTabManager().saveSessionAsync(new com.norvanex.geckomainbase.IncognitoPrefListener((com.norvanex.geckomainbase.MainBaseActivity) activity, mode));
    }
}
