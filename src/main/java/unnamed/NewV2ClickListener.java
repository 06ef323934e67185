/*
 * Opens the page shown in a NewV2View's preview in the main screen when the view is clicked.
 */
package unnamed;

import android.view.View;

import com.example.modulewebExposed.views.NewV2View;

public final class NewV2ClickListener implements View.OnClickListener {

    public final NewV2View view;

    public NewV2ClickListener(final NewV2View view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        PreviewWebController current = this.view.webController;
        // With no preview controller, the click does nothing.
        if (current != null) {
            String url = current.getUrl();
            ActivityLauncher2.openMain(this.view.context, url);
        }
    }
}
