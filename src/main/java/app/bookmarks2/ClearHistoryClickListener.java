package app.bookmarks2;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

import app.web.ToastUtil;

import app.bookmark.HistoryManager;
import app.bookmark.HistoryManager2;

class ClearHistoryClickListener implements OnDialogButtonClickListener {
    final HistoryPanel HistoryPanel;

    ClearHistoryClickListener(HistoryPanel HistoryPanel2) {
        this.HistoryPanel = HistoryPanel2;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        // Unlike the delete listener, this never checks the activity for null and will throw if
        // the panel is detached when the callback runs.
        Runnable callback = () -> HistoryPanel.getActivity().runOnUiThread(() -> {
            ToastUtil.show(HistoryPanel.getActivity().getString(R.string.cleared));
            HistoryPanel.reload();
        });
        // The web tab clears HistoryManager2; every other tab clears HistoryManager.
        if (HistoryPanel.webTab) {
            HistoryManager2.clearHistory(callback);
            return false;
        }
        HistoryManager.clearHistory(callback);
        return false;
    }
}
