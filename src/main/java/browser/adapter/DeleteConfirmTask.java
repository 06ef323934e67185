/*
 * Runs on the worker pool and calls the owner's removeItem with the position and bean that the
 * listener captured.
 */
package browser.adapter;

class DeleteConfirmTask implements Runnable {
    final DeleteConfirmListener listener;

    DeleteConfirmTask(final DeleteConfirmListener deleteConfirmListener) {
        this.listener = deleteConfirmListener;
    }

    @Override
    public void run() {
        listener.outer.removeItem(listener.position, listener.bean);
    }
}
