/*
 * Publishes search suggestions only if the search box still shows the text they were computed for.
 * It reaches the HomeSearchFragment through the callback's outer SuggestionLoadTask and posts a
 * SuggestionListUpdater to that fragment's activity.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;

public final class UiTextMatchUpdater implements Runnable {
    public final SuggestionLoadTask.ResultCallback holder;
    public final String expectedText;
    public final ArrayList messages;

    public UiTextMatchUpdater(SuggestionLoadTask.ResultCallback holder, String str, ArrayList arrayList) {
        this.holder = holder;
        this.expectedText = str;
        this.messages = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SuggestionLoadTask outer = this.holder.outer;
        // Only publish the results if the search text has not changed meanwhile
        if (TextUtils.equals(outer.fragment.searchInput.getText().toString(), this.expectedText)) {
            HomeSearchFragment homeSearchFragment = outer.fragment;
            ((Activity) homeSearchFragment.context).runOnUiThread(new SuggestionListUpdater(homeSearchFragment, this.messages));
        }
    }
}
