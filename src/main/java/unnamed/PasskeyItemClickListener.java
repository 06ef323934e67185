/*
 * Item click on the passkey list. In edit mode a tap toggles that row's selection and refreshes
 * the select-all label. Otherwise it opens a dialog with the passkey's details and a delete button
 * handled by ActionHandler.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import browser.ui.activities.settle.PasskeyAdapter;
import browser.ui.activities.settle.PasskeyListActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulemain.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public final class PasskeyItemClickListener implements AdapterView.OnItemClickListener {
    public final PasskeyListActivity activity;

    public PasskeyItemClickListener(PasskeyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        PasskeyListActivity activity = this.activity;
        PasskeyAdapter adapter = activity.adapter;
        if (adapter.isEditMode) {
            adapter.toggle(position);
            activity.updateSelectAllLabel();
        } else {
            // shownEntries is indexed by the clicked position, so it must stay in the same order
            // as the adapter's rows.
            JSONObject entry = activity.shownEntries.get(position);
            // createdAt is read as epoch milliseconds. A missing value, or one of zero or less, is
            // shown as "-". Any other value is formatted in the default locale, such as 2024-01-31
            // 09:05.
            long createdAt = entry.optLong("createdAt", 0L);
            String createdText = createdAt > 0L
                    ? (new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())).format(new Date(createdAt))
                    : "-";
            String userName = entry.optString("userName");
            // Missing or empty names are shown as "-" rather than left blank.
            String userNameText = TextUtils.isEmpty(userName) ? "-" : userName;
            String displayName = entry.optString("userDisplayName");
            String displayNameText = TextUtils.isEmpty(displayName) ? "-" : displayName;
            // Format arguments go in this order: relying party id, user name, display name,
            // created time, storage label and credential id. The storage label reads cloud when
            // webauthnMode is 2 and local for any other mode.
            String detail = activity.getString(R.string.webauthn_passkey_detail,
                    entry.optString("rpId"),
                    userNameText,
                    displayNameText,
                    createdText,
                    activity.webauthnMode == 2
                            ? activity.getString(R.string.webauthn_passkey_cloud)
                            : activity.getString(R.string.webauthn_passkey_local),
                    entry.optString("credIdB64u"));
            // The OK button is labelled delete, and its click handler is given both the activity
            // and the entry.
            MessageDialog.show(activity, activity.getString(R.string.webauthn_passkey_list), detail)
                    .setOkButton(R.string.delete)
                    .setCancelButton(R.string.cancel)
                    .setOnOkButtonClickListener(new ActionHandler(activity, entry));
        }

    }
}
