/*
 * Handles taps on rows of the login list, checking three modes in order. In edit mode a tap
 * toggles the entry's checked state. After a device credential check has succeeded, a tap reveals
 * the row at once. Otherwise it requests device credentials and keeps the row position for
 * onActivityResult.
 */
package com.norvanex.geckomainbase;

import android.app.KeyguardManager;
import android.view.View;
import android.widget.AdapterView;

import org.mozilla.geckoview.Autocomplete;

public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final ShowResultRunnable owner;

    public ItemClickListener(ShowResultRunnable adjustableControlsDialog) {
        owner = adjustableControlsDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PasswordListActivity activity = owner.owner.activity;
        // Checked state is kept in checkSets by entry, so toggling adds the entry if it is absent
        // and removes it if it is present.
        if (activity.adapter.inEdit){
            Autocomplete.LoginEntry loginEntry = activity.adapter.loginEntries.get(position);
            if (activity.adapter.checkSets.contains(loginEntry)){
                activity.adapter.checkSets.remove(loginEntry);
            }else {
                activity.adapter.checkSets.add(loginEntry);
            }
            activity.adapter.notifyDataSetChanged();
            return;
        }
        // hasChanged is set after a successful check and never cleared in the activity, so later
        // taps reveal rows without asking again.
        if (activity.hasChanged) {
            activity.adapter.getShowMap().add(position);
            activity.adapter.notifyDataSetChanged();
            return;
        }
        if (activity.keyguardManager == null) {
            activity.keyguardManager = activity.getSystemService(KeyguardManager.class);

        }
        // For request code 1101, onActivityResult adds pendingPosition to the adapter's show set.
        activity.requestDeviceCredential(1101);
        activity.pendingPosition = position;
    }
}
