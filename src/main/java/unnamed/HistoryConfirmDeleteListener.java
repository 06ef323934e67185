package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;

/**
 * Deletes the checked video play records once the user confirms, then reloads the list.
 */
public final class HistoryConfirmDeleteListener implements OnDialogButtonClickListener {
    public final HistoryGroupFragment fragment;

    public HistoryConfirmDeleteListener(HistoryGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        GroupAdapter adapter = fragment.adapter;
        for (Long id : new ArrayList<>(adapter.selectedChildIds)) {
            PlayerHistoryDao.deleteById(id);
        }
        adapter.selectedChildIds.clear();
        adapter.selectedGroupNames.clear();
        fragment.refresh();
        return false;
    }
}
