/*
 * Opens the search settings dialog for a NewV2View when clicked. While the view is in fromAi
 * state, it shows a toast instead.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.view.View;

import com.example.modulewebExposed.R;

import unnamed.SearchSettingsDialog;
import unnamed.ToastUtils;

public final class MenuClickListener implements View.OnClickListener {

    public final NewV2View holder;

    public MenuClickListener(final NewV2View newV2View) {
        holder = newV2View;
    }

    @Override
    public void onClick(View v) {
        NewV2View nchoose = holder;
        if (nchoose.fromAi) {
            ToastUtils.postToast(nchoose.context.getString(R.string.from_ai_alert));
            return;
        }
        Context context = nchoose.context;
        SearchSettingsDialog searchSettingsDialog = new SearchSettingsDialog(context, holder.shownList, holder.allList, holder.callback);
        boolean mode = nchoose.searchMode;
        // The mode is copied in before updateTexts and show, so the texts are refreshed with the
        // holder's current mode.
        searchSettingsDialog.searchMode = mode;
        searchSettingsDialog.updateTexts();
        searchSettingsDialog.show();
    }
}
