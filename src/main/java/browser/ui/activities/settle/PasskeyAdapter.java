/*
 * List adapter for saved passkeys, each held as a JSONObject. It reuses the saved-login row layout
 * with the nickname and password views hidden, and shows rpId together with a user name. Edit-mode
 * selection is a set of credential id strings rather than positions, so it stays with the same
 * passkeys when the backing list is filtered and refilled in place. Leaving edit mode clears the
 * selection.
 */
package browser.ui.activities.settle;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

import app.web.ThemeColors;

/** Passkey 列表 Adapter（复用 item_pw_settle，隐藏 nickname/password） */
public class PasskeyAdapter extends BaseAdapter {

	private final Activity mContext;
	/**
	 * Kept by reference: the owner changes this list and calls notifyDataSetChanged, and every
	 * method here reads its current contents.
	 */
	private final List<JSONObject> mItems;

	public boolean isEditMode = false;
	/**
	 * Holds credIdB64u values and may still hold ids of items not currently in mItems.
	 */
	public final Set<String> selected = new HashSet<>();

	public PasskeyAdapter(Activity context, List<JSONObject> items) {
		this.mContext = context;
		this.mItems = items;
	}

	@Override
	public int getCount() { return mItems.size(); }
	@Override
	public Object getItem(int position) { return mItems.get(position); }
	@Override
	public long getItemId(int position) { return position; }

	/**
	 * Walks the current items rather than the set, so ids come back in list order and selected ids
	 * of filtered-out items are left out.
	 */
	public ArrayList<String> getSelectedIds() {
		ArrayList<String> ids = new ArrayList<>();
		for (JSONObject item : mItems) {
			String cid = credId(item);
			if (selected.contains(cid)) ids.add(cid);
		}
		return ids;
	}

	public boolean isAllSelected() {
		// An empty list counts as not all selected, so a toggle built on this selects rather than
		// clears.
		if (mItems.isEmpty()) return false;
		for (JSONObject item : mItems) {
			if (!selected.contains(credId(item))) return false;
		}
		return true;
	}

	public void selectAll(boolean select) {
		if (select) {
			for (JSONObject item : mItems) selected.add(credId(item));
		} else {
			selected.clear();
		}
		notifyDataSetChanged();
	}

	public void setEditMode(boolean edit) {
		this.isEditMode = edit;
		if (!edit) selected.clear();
		notifyDataSetChanged();
	}

	public void toggle(int position) {
		String cid = credId(mItems.get(position));
		if (selected.contains(cid)) {
			selected.remove(cid);
		} else {
			selected.add(cid);
		}
		notifyDataSetChanged();
	}

	/**
	 * A missing key yields an empty string, never null, so set lookups always get a non-null key.
	 */
	public static String credId(JSONObject item) {
		return item.optString("credIdB64u", "");
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row carries its ViewHolder as its tag; a new row is inflated and its views
		// are looked up only once.
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = View.inflate(mContext, R.layout.item_pw_settle, null);
			holder = new ViewHolder();
			holder.rootView = convertView.findViewById(R.id.ll_root);
			holder.urlView = (TextView) convertView.findViewById(R.id.tv_url);
			holder.deleteView = convertView.findViewById(R.id.tv_delete);
			holder.nicknameView = convertView.findViewById(R.id.tv_nickname);
			holder.passwordView = convertView.findViewById(R.id.tv_pw);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);
			convertView.setTag(holder);
		}
		holder.nicknameView.setVisibility(View.GONE);
		holder.passwordView.setVisibility(View.GONE);

		JSONObject item = mItems.get(position);
		// The name falls back from userName to userDisplayName. With rpId "shop", an empty
		// userName and userDisplayName "user1", the text is "shop · user1"; with no name at all it
		// is just "shop".
		String displayName = item.optString("userName", "");
		if (TextUtils.isEmpty(displayName)) {
			displayName = item.optString("userDisplayName", "");
		}
		String rpId = item.optString("rpId", "");
		String mainText = TextUtils.isEmpty(displayName) ? rpId : rpId + " · " + displayName;
		holder.urlView.setText(mainText);

		boolean isNight = BaseApplication.getAppContext().getNightModeParent();
		holder.urlView.setTextColor(isNight ? ThemeColors.nightTextColor : Color.parseColor("#111827"));
		if (holder.rootView != null) {
			holder.rootView.setBackground(ThemeColors.roundedBackground(
					isNight ? ThemeColors.nightSurfaceColor : Color.WHITE, 24, 0, 0));
		}

		// 编辑模式：checkbox 显示，删除按钮隐藏
		if (isEditMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.deleteView.setVisibility(View.GONE);
			// The listener is cleared before setChecked because a recycled checkbox still holds
			// the previous row's listener, which would otherwise add or remove that row's id when
			// the state is set.
			holder.checkBox.setOnCheckedChangeListener(null);
			holder.checkBox.setChecked(selected.contains(credId(item)));
			// Checkbox taps change selected directly, and no redraw happens here.
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						selected.add(credId(item));
					} else {
						selected.remove(credId(item));
					}
				}
			});
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.deleteView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public static final class ViewHolder {
		public View rootView;
		public TextView urlView;
		public View deleteView;
		public View nicknameView;
		public View passwordView;
		public CheckBox checkBox;
	}
}
