package app.bookmark;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import per.goweii.anylayer.c_2;

/**
 * This tells the action listener that the bookmark may have changed once the edit dialog closes.
 */
class DismissListener implements c_2.p_2 {
    final BookmarkMenu.ActionListener listener;
    final NewBookmarkBean bean;

    DismissListener(BookmarkMenu.ActionListener actionListener, NewBookmarkBean newBookmarkBean) {
        listener = actionListener;
        bean = newBookmarkBean;
    }

    @Override
    public void b(c_2 anyLayerDialog) {
    }

    @Override
    public void a(c_2 anyLayerDialog) {
        BookmarkMenu.ActionListener actionListener = listener;
        if (actionListener != null) {
            actionListener.onChgeanged(bean);
        }
    }
}
