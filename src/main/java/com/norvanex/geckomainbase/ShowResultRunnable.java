/*
 * Runs on the UI thread with the loaded and filtered logins. It replaces the activity's adapter
 * with a new PwAdapter, keeps the previous edit-mode flag, and attaches delete and row-click
 * handlers that reach the activity through this runnable.
 */
package com.norvanex.geckomainbase;

import java.util.ArrayList;

import org.mozilla.geckoview.Autocomplete;

public final class ShowResultRunnable implements Runnable {

    public final LoadLoginsTask owner;
    private final ArrayList<Autocomplete.LoginEntry> list;

    public ShowResultRunnable(LoadLoginsTask loadLogins, ArrayList<Autocomplete.LoginEntry> entries) {
        owner = loadLogins;
        list = entries;
    }

    @Override
    public void run() {
        PasswordListActivity activity = owner.activity;
        // Carrying inEdit over keeps edit mode on when the list reloads while editing, such as
        // after a search.
        boolean beforeInNik = false;
        if (activity.adapter != null){
            beforeInNik = activity.adapter.inEdit;
        }
        DeleteCallback mDeleteCallback = new DeleteCallback(this);
        activity.adapter = new PwAdapter(activity.swipeActivity, list, mDeleteCallback);
        activity.adapter.inEdit = beforeInNik;
        activity.listView2.setAdapter(activity.adapter);
        activity.listView2.setOnItemClickListener(new ItemClickListener(this));
    }
}
