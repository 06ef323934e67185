package browser.ui.activities.settle;

import android.view.View;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.pelvivel.thread.GeekThreadPools;

import browser.adapter.BasePwAdapter;

import unnamed.AutoFillDao;
import unnamed.PasswordSync;

/**
 * Confirmed delete of one saved login of the list: the row leaves the list at once, the stored
 * entry is deleted on a pool thread and the changed list is backed up.
 */
final class EntryDeleteClickListener implements OnDialogButtonClickListener {
    final BasePasswordListBackActivity activity;
    final BasePwAdapter<AutoFillBean> adapter;
    final int position;

    EntryDeleteClickListener(final BasePasswordListBackActivity activity, final BasePwAdapter<AutoFillBean> adapter, final int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onClick(BaseDialog dialog, View view) {
        if (adapter == null || position < 0 || position >= adapter.loginEntries.size()) {
            return false;
        }
        final AutoFillBean bean = adapter.loginEntries.remove(position);
        adapter.notifyDataSetChanged();
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                AutoFillDao.deleteById(bean.getId());
                PasswordSync.uploadPasswords(activity.swipeActivity);
            }
        });
        return false;
    }
}
