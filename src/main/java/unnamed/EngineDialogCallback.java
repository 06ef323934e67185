package unnamed;

import com.example.modulewebExposed.views.NewV2View;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.util.ArrayList;

/**
 * Receives the engine list edited in the search settings dialog: it is cached under the same key
 * NewsListCallback reads, becomes the screen's list and the search bar is rebuilt.
 */
public final class EngineDialogCallback implements NewV2View.ViewCallback {
    public final SearchBaseActivity activity;

    public EngineDialogCallback(SearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDataLoaded(ArrayList<NewsV2Bean> data) {
        MmkvPrefs.putString("SEARCHVIEWV2LOCALCACHEv6", GsonProvider.getInstance().getGson().toJson(data));
        activity.newsList = data;
        activity.reloadSearchBar();
    }

    @Override
    public final void onPageChanged(int position) {
    }

    @Override
    public final void onProgress(int progress) {
    }
}
