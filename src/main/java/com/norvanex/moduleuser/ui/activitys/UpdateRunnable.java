/*
 * Background task that reads the md5 at the stored position of the adapter's items and passes it
 * with the host activity to applyEditedScript. Any exception, including a position no longer in
 * the list, is caught and printed.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;

public final class UpdateRunnable implements Runnable {
    public final UpdateClickListener listener;

    public UpdateRunnable(UpdateClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            SupportJSActivity.applyEditedScript(listener.adapter.getHostActivity(), listener.adapter.items.get(listener.position).getMd5());
        } catch (Exception bug) {
            bug.printStackTrace();
        }
    }
}
