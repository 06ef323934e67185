/*
 * Applies the result of a passkey deletion to the passkey list screen. It first closes the tip
 * dialog. On failure it shows a toast. On success it removes every entry whose credential id was
 * deleted, leaves edit mode if active, and refreshes through onSearchCleared.
 */
package unnamed;

import browser.ui.activities.settle.PasskeyAdapter;
import browser.ui.activities.settle.PasskeyListActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

public final class PasskeyDeleteTask2 implements Runnable {

    public final PasskeyListActivity activity;

    public final ArrayList deletedIds;

    public final boolean success;

    public PasskeyDeleteTask2(PasskeyListActivity passkeyListActivity, boolean success, ArrayList arrayList) {
        this.activity = passkeyListActivity;
        this.success = success;
        this.deletedIds = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PasskeyListActivity passkeyListActivity = this.activity;
        ArrayList arrayList = passkeyListActivity.allEntries;
        TipDialog.dismiss();
        if (!this.success) {
            ToastUtils.postToast(passkeyListActivity.getString(R.string.webauthn_passkey_delete_failed));
            return;
        }
        // A HashSet keeps each membership test constant time, so filtering n entries against k ids
        // costs about n+k steps instead of n·k.
        HashSet hashSet = new HashSet(this.deletedIds);
        ArrayList arrayList2 = new ArrayList();
        for (JSONObject jSONObject : (ArrayList<JSONObject>) arrayList) {
            if (!hashSet.contains(PasskeyAdapter.credId(jSONObject))) {
                arrayList2.add(jSONObject);
            }
        }
        // The kept entries are written back into the same list object, so anything holding
        // allEntries sees the removal. For example, entries a, b, c with deleted ids [b] leave a,
        // c.
        arrayList.clear();
        arrayList.addAll(arrayList2);
        PasskeyAdapter passkeyAdapter = passkeyListActivity.adapter;
        // Edit mode is ended only when an adapter exists and is in it, and the normal bottom nav
        // is restored before the adapter leaves edit mode.
        if (passkeyAdapter != null && passkeyAdapter.isEditMode) {
            passkeyListActivity.showNormalBottomNav();
            passkeyListActivity.adapter.setEditMode(false);
        }
        passkeyListActivity.onSearchCleared();
    }
}
