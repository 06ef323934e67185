package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.norvanex.modulewebgecko.views.FoxSearchView;

/**
 * The keyboard's search/enter action on the search view: hands the query to its search listener.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final FoxSearchView view;

    public SearchEditorActionListener(FoxSearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (view.searchListener == null) {
            return false;
        }
        view.searchListener.onSearch(view.getText());
        return true;
    }
}
