package unnamed;

import com.example.modulewebExposed.views.NewV2View;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.ui.activitys.SearchAiActivity;

import java.util.ArrayList;

/**
 * Receives the engine list edited in the search settings dialog of the AI search screen: it is
 * cached under the key SearchAiCallback reads, becomes the screen's list and the shortcuts are
 * rebuilt.
 */
public final class SearchSettingsCallback implements NewV2View.ViewCallback {
    public final SearchAiActivity activity;

    public SearchSettingsCallback(SearchAiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(ArrayList<NewsV2Bean> data) {
        MmkvPrefs.putString("SEARCHVIEWV2LOCALCACHEv6", GsonProvider.getInstance().getGson().toJson(data));
        activity.newsItems = data;
        SearchAiActivity.refreshSuggestions(activity);
    }

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onProgress(int progress) {
    }
}
