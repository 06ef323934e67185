/*
 * Filters settings for one query through filterSearchResults, then posts a SearchResultsUpdater to
 * the UI thread carrying this task's sequence number, so stale results are ignored.
 */
package browser.ui.activities;

import java.util.List;

class SearchTask implements Runnable {

    final SettingsActivity activity;
    final String  songName;
    final int searchSequence;

    SearchTask(final SettingsActivity activity, final String songName, final int searchSequence) {
            this.activity = activity;
            this.songName = songName;
            this.searchSequence = searchSequence;
    }


    
    @Override
    public void run() {
        final List beanList = activity.filterSearchResults(songName);
        activity.runOnUiThread(new SearchResultsUpdater(this, beanList));
    }
}
