/*
 * Handles taps on saved-login rows. In edit mode a tap toggles that entry's checked state;
 * otherwise it reveals the row's plaintext if the user has already passed the device credential
 * check, and asks for that check first if not.
 */
package browser.ui.activities.settle;

import android.app.KeyguardManager;
import android.view.View;
import android.widget.AdapterView;

import com.example.moduledatabase.sql.model.AutoFillBean;

public final class EntryClickListener implements AdapterView.OnItemClickListener {
    public final ShowEntriesTask showTask;

    public EntryClickListener(final ShowEntriesTask showTask) {
        this.showTask = showTask;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        var activity = showTask.loader.activity;
        var adapter = activity.adapter;

        // Selection is keyed by the entry object, so two taps leave checkSets as it was;
        // notifyDataSetChanged redraws the checkboxes.
        if (adapter.inEdit) {
            // 编辑模式下切换勾选状态
            AutoFillBean entry = adapter.loginEntries.get(position);
            if (adapter.checkSets.contains(entry)) {
                adapter.checkSets.remove(entry);
            } else {
                adapter.checkSets.add(entry);
            }
            adapter.notifyDataSetChanged();
            return;
        }

        // 正常模式下：首次需要验证身份才允许展开显示明文
        if (activity.unlocked) {
            adapter.getShowMap().add(position);
            adapter.notifyDataSetChanged();
        } else {
            // The KeyguardManager is looked up once and kept on the activity, so later taps reuse
            // it.
            if (activity.keyguardManager == null) {
                activity.keyguardManager = activity.getSystemService(KeyguardManager.class);
            }
            // 1101 is the request code onActivityResult checks; the remembered position is
            // revealed only if that result is RESULT_OK.
            activity.requestDeviceCredential(1101);
            activity.pendingPosition = position;
        }
    }
}
