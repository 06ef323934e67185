/*
 * Screen listing saved passkeys. allEntries is the full set and shownEntries is the filtered
 * subset backing PasskeyAdapter; onSearchCleared rebuilds shownEntries in place from allEntries
 * and the search text. Setup wires the adapter and the item click listener and starts
 * ActionRunnable on the thread pool. Deletion collects credential ids, either all entries or the
 * adapter's selection, and hands them to PasskeyDeleteClickListener after a confirm dialog.
 */
package browser.ui.activities.settle;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulefunc.activitys.BasePasswordListBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ActionRunnable;
import unnamed.ClipboardUtil;
import unnamed.MmkvPrefs;
import unnamed.PasskeyDeleteClickListener;
import unnamed.PasskeyItemClickListener;
import unnamed.ToastUtils;

/** 已保存 Passkey 列表页 */
public class PasskeyListActivity extends BasePasswordListBackActivity {

	public static final int DEFAULT_INDEX = 0;
	public PasskeyAdapter adapter;
	public final ArrayList<JSONObject> allEntries = new ArrayList<>();
	public final ArrayList<JSONObject> shownEntries = new ArrayList<>();
	/**
	 * Read from the WEBAUTHN_MODEv2 preference in setupContent; a value of 2 shows a wait dialog
	 * before the background task starts.
	 */
	public int webauthnMode;

	@Override
	public final void setupContent() {
		webauthnMode = MmkvPrefs.getInt(-1, "WEBAUTHN_MODEv2");
		header.setTitle(R.string.webauthn_passkey_list);
		TextView tv = findViewById(R.id.tv_title);
		if (tv != null) tv.setText(R.string.webauthn_passkey_list);
		if (searchEdit != null) {
			searchEdit.setHint(R.string.webauthn_passkey_search_hint);
		}
		TextView emptyTv = findViewById(R.id.tv_empty_state);
		if (emptyTv != null) emptyTv.setText(R.string.webauthn_passkey_empty);
		// The adapter receives shownEntries itself, so refilling that list and calling
		// notifyDataSetChanged is enough to refresh the rows.
		adapter = new PasskeyAdapter(swipeActivity, shownEntries);
		listView2.setAdapter(adapter);
		listView2.setOnItemClickListener(new PasskeyItemClickListener(this));
		if (webauthnMode == 2) {
			WaitDialog.show(swipeActivity, R.string.loading);
		}
		GeekThreadPools.executeWithGeekThreadPool(new ActionRunnable(this, 1));
	}

	@Override
	public final void onSearchCleared() {
		shownEntries.clear();
		// Matching is case-insensitive, lowercasing both sides with Locale.ROOT; a null or empty
		// query keeps every entry. Query "Shop" matches rpId "myshop".
		String query = searchQuery != null ? searchQuery.toLowerCase(java.util.Locale.ROOT) : "";
		for (JSONObject item : allEntries) {
			if (TextUtils.isEmpty(query)
					|| item.optString("rpId").toLowerCase(java.util.Locale.ROOT).contains(query)
					|| item.optString("userName").toLowerCase(java.util.Locale.ROOT).contains(query)
					|| item.optString("userDisplayName").toLowerCase(java.util.Locale.ROOT).contains(query)) {
				shownEntries.add(item);
			}
		}
		// An empty result shows the empty-state view and hides the list, and a non-empty one does
		// the reverse.
		if (emptyState != null) emptyState.setVisibility(shownEntries.isEmpty() ? View.VISIBLE : View.GONE);
		if (listView2 != null) listView2.setVisibility(shownEntries.isEmpty() ? View.GONE : View.VISIBLE);
		if (adapter != null) adapter.notifyDataSetChanged();
	}

	@Override
	public final void onEditStateChanged(int status) {
		// Does nothing while no passkeys are loaded.
		if (allEntries.isEmpty()) return;
		if (status == 0) {
			// Status 0 deletes every passkey in allEntries, including those hidden by the current
			// search.
			ArrayList<String> ids = new ArrayList<>();
			for (JSONObject item : allEntries) ids.add(PasskeyAdapter.credId(item));
			confirmDelete(ids);
		} else if (status == 1) {
			// Status 1 enters edit mode; other values are ignored.
			showEditBottomNav();
			if (adapter != null) adapter.setEditMode(true);
		}
	}

	@Override
	public final void onSelectionChanged(int status) {
		if (adapter == null) return;
		if (status == 0) {
			// When every shown item is selected this clears the selection; otherwise it selects
			// all shown items.
			boolean isAll = adapter.isAllSelected();
			adapter.selectAll(!isAll);
			updateSelectAllLabel();
		} else if (status == 1) {
			// Only selected items still in the shown list are deleted.
			ArrayList<String> ids = adapter.getSelectedIds();
			confirmDelete(ids);
		} else if (status == 2) {
			showNormalBottomNav();
			// Status 2 leaves edit mode, which also clears the selection.
			adapter.setEditMode(false);
		}
	}

	public final void confirmDelete(ArrayList<String> ids) {
		// With nothing to delete, only a toast appears and no dialog opens.
		if (ids.isEmpty()) {
			ToastUtils.postToast(getString(R.string.webauthn_passkey_no_selection));
			return;
		}
		ClipboardUtil.showConfirmDialog(swipeActivity, R.string.tip,
				R.string.webauthn_passkey_delete_tip, new PasskeyDeleteClickListener(this, ids));
	}

	public final void updateSelectAllLabel() {
		if (adapter != null && selectAllText != null) {
			selectAllText.setText(adapter.isAllSelected()
					? R.string.label_select_none : R.string.label_select_all);
		}
	}
}
