/*
 * Runs the UI-thread half of list setup: it redraws the adapter at the activity's selected index,
 * then attaches the item click listener.
 */
package browser.ui.activities.settle;

class ListSetupTask implements Runnable {

        final SettleItemsLoader loader;

        ListSetupTask(final SettleItemsLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            loader.activity.refreshAdapter(loader.activity.selectedIndex);
            loader.activity.listView
                    .setOnItemClickListener(new SettleItemClickListener(this));
        }
}
