/*
 * Handles a click on the home card's search entry in one of two ways, chosen by the stored
 * SEARCHSTYLE preference.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;

public final class SearchClickListener3 implements View.OnClickListener {
    public final HomeCardFragment host;

    public SearchClickListener3(final HomeCardFragment homeCardFragment) {
        this.host = homeCardFragment;
    }

    @Override 
    public final void onClick(View view) {
        // A value of 0 posts a HomeActivityEvent of type DIFINEDFUC with argument "25"; any other
        // value opens search with an empty query in the host's context.
        int anInt = MmkvPrefs.getInt(1, "SEARCHSTYLE");
        if (anInt == 0) {
            EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
            return;
        }
        SingletonHolder2 instance = SingletonHolder2.getInstance();
        Context context = this.host.hostContext;
        // Throws NullPointerException if no singleton instance exists.
        instance.getClass();
        Navigator.openSearch(context, "");
    }
}
