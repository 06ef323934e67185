package unnamed;

import browser.ui.activities.HomeActivity;

import com.norvanex.modulerainai.AiHelpView;

/** The main screen's listener for the AI helper's page protocol; it carries the main screen. */
public final class HomeProtocolListener implements AiHelpView.ProtocolListener {
    public final HomeActivity homeActivity;

    public HomeProtocolListener(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
