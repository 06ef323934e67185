/*
 * Makes a clicked search-engine row the active one. It stores the row's index in the manager and
 * saves that engine's URL as the search prefix, then redraws the list and selects the tab at the
 * same index.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.norvanex.modulefunc.utils.BrowserConfig;

public final class IndexClickListener implements View.OnClickListener {
        public final SearchEngineAdapter host;
        public final int index;

        public IndexClickListener(SearchEngineAdapter host, int index) {
            this.host = host;
            this.index = index;
        }

        @Override
        public final void onClick(View view) {
            int index = this.index;
            SearchEngineAdapter host = this.host;
            Context context = host.context;
            // Any exception, such as an index outside the engine list or a context that is not a
            // BrowserBridge, is printed and stops the steps that remain.
            try {
                SearchEngineManager.getInstance(context).selectedIndex = index;
                BrowserConfig.getInstance().setSearchPrefix(host.engines.get(index).url, true);
                host.notifyDataSetChanged();

                ((BrowserBridge) context).selectTab(index);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }
