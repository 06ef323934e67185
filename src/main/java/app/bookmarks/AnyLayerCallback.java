/*
 * Refreshes the bookmark list fragment when a layer starts to dismiss, reaching the fragment
 * through the result task, lookup task, input listener and menu chain. Nothing is done after the
 * dismiss ends.
 */
package app.bookmarks;

import per.goweii.anylayer.Layer;

class AnyLayerCallback implements Layer.OnDismissListener {
    final ResultDialogTask task;

    AnyLayerCallback(final ResultDialogTask task) {
        this.task = task;
    }

    @Override
    public void onPreDismiss(final Layer layer) {
        this.task.lookupTask.inputListener.menu.fragment.reloadList();
        this.task.lookupTask.inputListener.menu.fragment.syncBookmarksIfNeeded();
    }

    @Override
    public void onPostDismiss(final Layer layer) {
    }
}
