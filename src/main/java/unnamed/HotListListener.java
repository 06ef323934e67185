package unnamed;

/**
 * Told when the platform order was synced: the card rereads its tabs and selection, redraws and
 * loads the selected tab.
 */
public final class HotListListener implements NewsPlatformSync.SyncCallback {
    public final HotSearchViewHolder holder;

    public HotListListener(HotSearchViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onSyncDone() {
        holder.restoreSelectedTab();
        holder.enabled = true;
        holder.scheduleUpdate();
        holder.loadTab(holder.selectedTab);
    }
}
