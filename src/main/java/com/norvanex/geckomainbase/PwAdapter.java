/*
 * Adapts Autocomplete.LoginEntry to BasePwAdapter by telling it how to read an entry's username,
 * origin, password and the URL to display.
 */
package com.norvanex.geckomainbase;

import android.app.Activity;
import android.text.TextUtils;

import browser.adapter.BasePwAdapter;

import java.util.ArrayList;

import org.mozilla.geckoview.Autocomplete;

public class PwAdapter extends BasePwAdapter<Autocomplete.LoginEntry> {

    @Override
    public String getUsername(Autocomplete.LoginEntry entry) {
        return entry.username;
    }

    @Override
    public String getOrigin(Autocomplete.LoginEntry entry) {
        return entry.origin;
    }

    @Override
    public String getPassword(Autocomplete.LoginEntry entry) {
        return entry.password;
    }

    @Override
    public String getUrl(Autocomplete.LoginEntry entry) {

        // The display URL prefers formActionOrigin unless it is empty or exactly "javascript:",
        // and otherwise falls back to origin. For example, a form action of "javascript:" shows
        // the page origin.
        if (!TextUtils.isEmpty(entry.formActionOrigin) &&
                !TextUtils.equals(entry.formActionOrigin, "javascript:"))
            return entry.formActionOrigin;
        else
            return entry.origin;
    }


    public PwAdapter(Activity context, ArrayList<Autocomplete.LoginEntry> array, ItemClickCallback delete) {
        super(context, array, delete);
    }
}
