package app.bookmarks;

import per.goweii.anylayer.c_2;

class AnyLayerCallback implements c_2.p_2 {
    final ResultDialogTask task;

    AnyLayerCallback(final ResultDialogTask task) {
        this.task = task;
    }

    @Override
    public void a(final c_2 layer) {
        // The list is reloaded before the sync, so the sync sees the current data.
        this.task.outer.outer.menu.fragment.reloadList();
        this.task.outer.outer.menu.fragment.syncBookmarksIfNeeded();
    }

    @Override
    public void b(final c_2 layer) {
    }
}
