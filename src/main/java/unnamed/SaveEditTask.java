package unnamed;

import browser.ui.activities.settle.PassWordRainsActivity;

import com.example.moduledatabase.sql.model.AutoFillBean;

import java.util.ArrayList;

/**
 * Pool task run when the password settings leave edit mode: the saved passwords become the
 * adapter's list as edited, then the list is redrawn on the UI thread.
 */
public final class SaveEditTask implements Runnable {
    public final PassWordRainsActivity activity;

    public SaveEditTask(PassWordRainsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.adapter == null) return;
        try {
            AutoFillDao.replaceAll(new ArrayList<AutoFillBean>(activity.adapter.getList()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.adapter.notifyDataSetChanged();
            }
        });
    }
}
