package browser.adapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.v3.TipDialog;

import java.util.List;

import app.browse.DownloadDao;

/**
 * Actions on one row of a download list: the screen that shows the list, and the removal of a row
 * with its record (the delete dialogs call removeItem from a background task).
 */
class DownloadItemActions {
    final AppCompatActivity activity;
    final List<DownloadV2Bean> items;
    final RecyclerView.Adapter<?> adapter;

    DownloadItemActions(AppCompatActivity activity, List<DownloadV2Bean> items, RecyclerView.Adapter<?> adapter) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }

    void removeItem(final int position, final DownloadV2Bean bean) {
        DownloadDao.delete(bean.getId());
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position >= 0 && position < items.size() && items.get(position) == bean) {
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                } else if (items.remove(bean)) {
                    adapter.notifyDataSetChanged();
                }
                TipDialog.dismiss();
            }
        });
    }
}
