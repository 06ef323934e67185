package unnamed;

import android.view.View;

import com.norvanex.moduleuser.ui.activitys.SearchPopActivity;

public final class SearchPopClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = SearchPopActivity.TEXT_LABELS;
    }
}
