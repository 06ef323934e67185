package overlay;

import android.content.Context;
import android.view.View;

/** Covers the page while tabs slide in the advanced mode's tab switch (custom.EngineFlags). */
public final class TabSwitchOverlay {
    private static TabSwitchOverlay instance;
    private View view;

    public static synchronized TabSwitchOverlay getInstance(Context context) {
        if (instance == null) {
            instance = new TabSwitchOverlay();
        }
        return instance;
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
