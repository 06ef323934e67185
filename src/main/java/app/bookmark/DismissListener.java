/*
 * Layer dismiss callback attached to the bookmark edit dialog; as the dialog starts closing it
 * reports the edited bean through ActionListener.onChanged, if a listener was given.
 */
package app.bookmark;

import com.example.moduledatabase.sql.model.NewBookmarkBean;

import per.goweii.anylayer.Layer;

class DismissListener implements Layer.OnDismissListener {
    final BookmarkMenu.ActionListener listener;
    final NewBookmarkBean bean;

    DismissListener(BookmarkMenu.ActionListener actionListener, NewBookmarkBean newBookmarkBean) {
        listener = actionListener;
        bean = newBookmarkBean;
    }

    @Override
    public void onPostDismiss(Layer anyLayerDialog) {
    }

    @Override
    public void onPreDismiss(Layer anyLayerDialog) {
        BookmarkMenu.ActionListener actionListener = listener;
        if (actionListener != null) {
            actionListener.onChanged(bean);
        }
    }
}
