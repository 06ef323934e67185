/*
 * Click listener that runs the host's optional callback when it is set, and then dismisses the
 * host in every case.
 */
package unnamed;

import android.view.View;

public final class ClickForwarder2 implements View.OnClickListener {

    public final BookmarkSyncParams host;

    public ClickForwarder2(BookmarkSyncParams host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.callback != null) {
            host.callback.onClicked();

        }
        host.dismiss();
    }
}
