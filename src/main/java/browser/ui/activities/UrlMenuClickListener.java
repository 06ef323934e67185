/*
 * Menu click listener that fills the chosen URL template with the task's query and posts the
 * result as a sticky TOURL event.
 */
package browser.ui.activities;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.norvanex.modulebase.events.HomeActivityEvent;

import org.greenrobot.eventbus.EventBus;

public final class UrlMenuClickListener implements OnMenuItemClickListener {
    public final HomeActivity.SearchCallback.EngineMenuTask owner;
    public final String[] urls;

    public UrlMenuClickListener(final HomeActivity.SearchCallback.EngineMenuTask owner, final String[] urls) {
        this.owner = owner;
        this.urls = urls;
    }

    @Override
    public final void onClick(final String text, final int which) {
        // urls[which] is used as a format template, so which must be a valid index: the template
        // find?q=%s with the query cats gives find?q=cats.
        String url = String.format(urls[which], owner.query);
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
    }
}
