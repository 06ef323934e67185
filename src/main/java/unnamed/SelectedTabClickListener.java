/*
 * Click listener that reloads the owner's subscribe URL in its webView, passing false, and does
 * nothing while the owner has no webView.
 */
package unnamed;


import android.view.View;

public final class SelectedTabClickListener implements View.OnClickListener {

    public final SubscribeManager owner;

    public SelectedTabClickListener(final SubscribeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        SubscribeManager manager = owner;
        PreviewWebController webView = manager.webView;
        if (webView != null) {
            manager.loadSubscribeUrl(webView, false);
        }
    }
}
