package unnamed;

import android.view.View;

import com.norvanex.rainhome.widget.RainHomeView;

/**
 * Tap on the AI search widget's placeholder text: opens the search page.
 */
public final class PlaceholderClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        RainHomeView.onEvent("URL", "ktllq://gosearch");
    }
}
