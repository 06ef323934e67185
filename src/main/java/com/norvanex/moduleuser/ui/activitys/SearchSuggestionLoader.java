/*
 * Builds the shortcut row shown under the search box for a keyword and handles the row's
 * callbacks. run fills the activity's rangeItems with three fixed actions (edit, copy, parse),
 * then with either news suggestions or URL fragments, depending on whether the keyword is a search
 * query. It then attaches or refreshes a ShortcutAdapter on the UI thread. ShortcutCallback reacts
 * to the adapter's events: it saves history, opens the search settings dialog, records and opens
 * an edited entry, shows a label as links, and closes the screen.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.Context;
import android.text.Layout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.norvanex.modulebase.views.MaxHeightScrollView;
import com.norvanex.modulebase.views.MutiLinkTextView;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulefunc.beans.NewsV2Bean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.GsonProvider;
import unnamed.ScreenUtils;
import unnamed.SearchSettingsCallback;
import unnamed.SearchSettingsDialog;
import unnamed.SearchUtilsKt;
import unnamed.ShortcutAdapter;
import unnamed.StringUtils;
import unnamed.ClickTracker;

public final class SearchSuggestionLoader implements Runnable {

    public final SearchAiActivity activity;

    public final String keyword;

    /**
     * It is an inner, non-static class, so each callback reaches the activity through the
     * enclosing loader.
     */
    class ShortcutCallback implements ShortcutAdapter.ShortcutListener {

        @Override
        public void onShortcutClick(String value) {
            SearchAiActivity.saveHistory(activity, value);
        }

        @Override
        public void onShortcutsCleared() {
            ClickTracker.hideKeyboard(activity.urlEditText);
            // The dialog gets the live news list and its backup, and SearchSettingsCallback
            // reports back to the activity.
            final SearchSettingsDialog dialog = new SearchSettingsDialog(activity.context, activity.newsItems, activity.newsItemsBackup, new SearchSettingsCallback(activity));
            dialog.show();
            // searchMode is set after show and before updateTexts, so the texts are refreshed for
            // search mode on the visible dialog.
            dialog.searchMode = true;
            dialog.updateTexts();
        }

        @Override
        public void onShortcutEdited(String formerLabel, String value) {
            // The record is stored first, and then the former label, not the new value, is opened
            // as a URL or a search.
            GsonProvider.getInstance().addRecord(formerLabel, value);
            SearchAiActivity.openUrlOrSearch(activity, formerLabel);
        }

        @Override
        public void onShortcutDeleted(String label) {
            try {
                // Every branch reuses this scroll container and replaces or clears its content.
                MaxHeightScrollView maxHeightScrollView = (MaxHeightScrollView) activity.findViewById(R.id.ll_MutiLinkRoot);
                // A URL label is shown as a link view with 12dp padding on each side, and the
                // clear icon is made visible.
                if (StringUtils.isUrl(label)) {
                    MutiLinkTextView linkView = new MutiLinkTextView(activity.context);
                    linkView.setTextWithLinks(label);
                    linkView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                    int padding = ScreenUtils.dpToPx(12);
                    linkView.setPadding(padding, padding, padding, padding);
                    maxHeightScrollView.removeAllViews();
                    maxHeightScrollView.addView(linkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    activity.clearIcon.setVisibility(View.VISIBLE);
                } else if (label.contains("删")) {
                    // Strip Chinese characters, symbols and bracketed parts, then retry as a link
                    String filtered = "过滤中文：" + Pattern.compile("[\\u4e00-\\u9fa5]|\\p{So}").matcher(label).replaceAll("");
                    // The lazy .*? matches the shortest bracketed run, so "a[b]c[d]e" becomes
                    // "ace" rather than "ae".
                    String stripped = Pattern.compile("\\[.*?\\]").matcher(filtered).replaceAll("");
                    if (StringUtils.isUrl(stripped)) {
                        MutiLinkTextView linkView = new MutiLinkTextView(activity.context);
                        linkView.setTextWithLinks(stripped);
                        linkView.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                        int padding = ScreenUtils.dpToPx(12);
                        linkView.setPadding(padding, padding, padding, padding);
                        maxHeightScrollView.removeAllViews();
                        maxHeightScrollView.addView(linkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        activity.clearIcon.setVisibility(View.VISIBLE);
                    } else {
                        maxHeightScrollView.removeAllViews();
                        activity.clearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Any other label only empties the container and leaves the clear icon as it
                    // is.
                    maxHeightScrollView.removeAllViews();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public void onFinish() {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(activity.urlEditText.getWindowToken(), 0);
            // The keyboard is hidden through the edit text's window token before the activity
            // finishes.
            activity.finish();
        }
    }

    public SearchSuggestionLoader(SearchAiActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public final void run() {
        // Once the activity is marked destroyed, rangeItems and the views are left untouched.
        if (activity.destroy) {
            return;
        }
        try {
            if (activity.rangeItems == null) {
                activity.rangeItems = new ArrayList<>();
            }
            // The list is cleared rather than replaced, so an existing adapter that was given this
            // same list sees the new entries on notify.
            activity.rangeItems.clear();
            // The third argument is the entry type used here: 0 to 2 for the fixed actions, 3 for
            // a URL fragment, 4 for a suggestion that carries a URL.
            activity.rangeItems.add(new SearchBaseActivity.SearchEntry(activity.context.getResources().getString(R.string.edit_s), null, 0));
            activity.rangeItems.add(new SearchBaseActivity.SearchEntry(activity.context.getResources().getString(R.string.copy_), null, 1));
            activity.rangeItems.add(new SearchBaseActivity.SearchEntry(activity.context.getResources().getString(R.string.parse), null, 2));

            boolean searchQuery = SearchUtilsKt.isSearchQuery(keyword);
            List<NewsV2Bean> newsList = SearchUtilsKt.loadSearchSuggestions(activity.context, activity.newsItems, activity.newsItemsBackup);
            // Three cases: a query with suggestions gets one entry per suggestion, a non-query
            // gets seven URL fragments, and a query with no suggestions keeps only the three
            // actions.
            if (searchQuery && !newsList.isEmpty()) {
                for (NewsV2Bean newsV2Bean : newsList) {
                    activity.rangeItems.add(new SearchBaseActivity.SearchEntry(newsV2Bean.getTitle(), newsV2Bean.getUrl(), 4));
                }
            } else if (!searchQuery) {
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry("www.", null, 3));
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry(".com", null, 3));
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry(".cn", null, 3));
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry("https://", null, 3));
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry("http://", null, 3));
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry("://", null, 3));
                activity.rangeItems.add(new SearchBaseActivity.SearchEntry("m.", null, 3));
            }
            // The list is filled on the calling thread, and only the view work is posted to the UI
            // thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    try {
                        LinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
                        // This call overrides the vertical orientation from the constructor, so
                        // the row scrolls horizontally.
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        activity.bottomRecyclerView.setLayoutManager(linearLayoutManager);
                        // The adapter is built once and kept in listAdapter. Later runs only
                        // notify it, after setting a fresh layout manager.
                        if (activity.listAdapter == null) {
                            activity.listAdapter = new ShortcutAdapter(activity.context, activity.rangeItems, activity.urlEditText, new ShortcutCallback());
                            activity.bottomRecyclerView.setAdapter(activity.listAdapter);
                            return;
                        }
                        activity.listAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e2) {
            // An error while building the list is printed, and the UI post is then skipped.
            e2.printStackTrace();
        }
    }
}
