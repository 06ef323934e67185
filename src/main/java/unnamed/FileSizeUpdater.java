/*
 * Runnable that shows one item's measured size, hides its progress view and counts down the
 * adapter's pending measurements. When none are left, the action button is enabled again at full
 * opacity. It ends by refreshing the adapter.
 */
package unnamed;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

public final class FileSizeUpdater implements Runnable {
    public final FileListAdapter owner;
    public final FileListAdapter.Item viewHolder;

    public FileSizeUpdater(FileListAdapter adapter, FileListAdapter.Item item) {
        this.owner = adapter;
        this.viewHolder = item;
    }

    @Override
    public final void run() {
        FileListAdapter.Item item = this.viewHolder;
        TextView sizeView = item.sizeView;
        FileListAdapter owner = this.owner;
        if (sizeView != null) {
            long size = item.size;
            // A size of 0 or less hides the size view instead of showing "0 B".
            if (size > 0L) {
                sizeView.setText(Formatter.formatFileSize(owner.context, size));
                item.sizeView.setVisibility(0);
            } else {
                sizeView.setVisibility(8);
            }
        }
        View progressView = item.progressView;
        if (progressView != null) {
            progressView.setVisibility(8);
        }
        // With pendingCount at 1, this run brings it to 0 and unlocks the button; using <= also
        // covers extra runs.
        if (--owner.pendingCount <= 0) {
            owner.actionButton.setEnabled(true);
            owner.actionButton.setAlpha(1.0f);
        }
        owner.refresh();
    }
}
