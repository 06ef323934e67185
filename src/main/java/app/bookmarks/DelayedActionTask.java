/*
 * Applies the listener's stored visible flag to the fragment's search visibility once the 300 ms
 * post fires.
 */
package app.bookmarks;

class DelayedActionTask implements Runnable {
    final DelayedActionClickListener listener;

    DelayedActionTask(final DelayedActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.fragment.setSearchVisible(this.listener.visible);
    }
}
