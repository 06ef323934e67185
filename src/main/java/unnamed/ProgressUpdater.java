package unnamed;

/** Redraws the bookmark list while a link check runs, so the rows show the results that came in. */
public final class ProgressUpdater implements Runnable {
    public final BookmarkListFragment2 fragment;

    public ProgressUpdater(BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        BookmarkAdapter3 adapter = fragment.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
