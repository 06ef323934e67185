/*
 * Home page fragment that inflates its layout once and reuses that root view afterwards. It
 * applies a theme only once that view exists. It wires the left button either to post an event or
 * to open search, depending on a stored search-style value.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

public class HomeFragment extends LinkViewFragment {

    @Override
    public final void applyTheme(boolean t) {
        // A theme change that arrives before onCreateView has built the root view is skipped, and
        // nothing is kept for later.
        if (this.rootView != null) {
            super.applyTheme(t);
        }
    }

    @Override
    public final void bindListeners() {
        super.bindListeners();
        this.leftButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // A stored SEARCHSTYLE of 0 posts a home-activity event on the default EventBus
                // and stops. Any other value opens search with an empty query.
                if (MmkvPrefs.getInt(1, "SEARCHSTYLE") == 0) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                    return;
                }

                SingletonHolder2 holder = SingletonHolder2.getInstance();
                holder.getClass();
                Navigator.openSearch(HomeFragment.this.hostContext, "");
            }
        });
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen only on the first call. Later calls return the cached view
        // even when a different container is passed.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.home_page, container, false);
            this.bindRootView();
        }

        return this.rootView;
    }
}
