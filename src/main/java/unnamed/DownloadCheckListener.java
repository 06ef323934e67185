package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the adapter's checked state of a download row in step with the row's checkbox.
 */
public final class DownloadCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final DownloadV2Adapter adapter;
    public final DownloadV2Adapter.DownloadV2ViewHolder holder;

    public DownloadCheckListener(DownloadV2Adapter adapter, DownloadV2Adapter.DownloadV2ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int position = holder.getLayoutPosition();
        if (position == -1 || adapter.checkedStates == null || position >= adapter.checkedStates.size()) {
            return;
        }
        adapter.checkedStates.set(position, isChecked);
    }
}
