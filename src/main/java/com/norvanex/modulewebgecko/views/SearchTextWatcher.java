/*
 * Keeps a FoxSearchView's clear icon in step with its text and passes every edit on to the view's
 * text listener. Only onTextChanged does any work.
 */
package com.norvanex.modulewebgecko.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public final class SearchTextWatcher implements TextWatcher {

    public final FoxSearchView searchView;

    public SearchTextWatcher(FoxSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        FoxSearchView searchView = this.searchView;
        // The icon shows only while there is text. For example, deleting the last character gives
        // a length of 0 and hides it with GONE.
        searchView.clearIcon.setVisibility(s.length() > 0
                ? View.VISIBLE
                : View.GONE);
        // The listener is read on each event, so one set or cleared after construction is
        // honoured. With no listener, the edit is not forwarded.
        if (searchView.textChangeListener != null) {
            searchView.textChangeListener.onTextChanged(s.toString());
        }
    }
}
