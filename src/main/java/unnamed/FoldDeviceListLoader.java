package unnamed;

import browser.ui.activities.settle.FoldDeviceActivity;

/**
 * Builds the foldable-device rows off the UI thread, then shows them; a row opens the on/off menu
 * of its setting.
 */
public final class FoldDeviceListLoader implements Runnable {
    public final FoldDeviceActivity activity;

    public FoldDeviceListLoader(FoldDeviceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.items = FoldDeviceActivity.buildSettleItems(activity.swipeActivity);
        activity.runOnUiThread(() -> {
            activity.refreshAdapter(-1);
            activity.listView.setOnItemClickListener((parent, view, position, id) -> {
                if (activity.items == null || activity.items.size() <= position) return;
                switch (activity.items.get(position).getPos()) {
                    case 476:
                        FoldDeviceActivity.showToggleMenu(activity, "FOLD_PAD", true, com.norvanex.modulemain.R.string.fold_0);
                        break;
                    case 477:
                        FoldDeviceActivity.showToggleMenu(activity, "FOLD_UA", false, com.norvanex.modulemain.R.string.fold_1);
                        break;
                }
            });
        });
    }
}
