/*
 * Stores a new item list in the host's WeatherDialog and refills the dialog's spinner from it.
 */
package unnamed;

import android.content.Context;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

public final class SpinnerPopulateRunnable implements Runnable {
    public final Context $context;
    public final WeatherHost this$0;
    public final List $items;

    public SpinnerPopulateRunnable(WeatherHost weatherHost, List list, Context context) {
        this.this$0 = weatherHost;
        this.$items = list;
        this.$context = context;
    }

    @Override
    public final void run() {
        WeatherDialog weatherDialog = this.this$0.dialog;
        weatherDialog.items = this.$items;
        // filteredItems starts as a fresh copy of items, and populate receives that copy rather
        // than the original list.
        ArrayList filteredItems = weatherDialog.filteredItems = new ArrayList(weatherDialog.items);
        Spinner spinner = weatherDialog.spinner;
        WeatherDialog.populate(this.$context, spinner, filteredItems);
    }
}
