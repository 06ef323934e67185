/*
 * Builds one OverflowMenuItem when constructed, using the toolbar's context and a title read from
 * the toolbar, and passes that same item to a window callback held by the toolbar on every click.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class ToolbarOverflowClickListener implements View.OnClickListener {

    public final OverflowMenuItem overflowMenuItem;
    public final androidx.appcompat.widget.c toolbar;

    public ToolbarOverflowClickListener(androidx.appcompat.widget.c toolbar) {
        this.toolbar = toolbar;
        Context context = toolbar.a.getContext();
        CharSequence contentDescription = toolbar.h;

        OverflowMenuItem item = new OverflowMenuItem();
        item.shortcutNumericModifiers = 4096;
        item.shortcutAlphabeticModifiers = 4096;
        item.iconTintList = null;
        item.iconTintMode = null;
        item.hasIconTint = false;
        item.hasIconTintMode = false;
        item.flags = 16;
        item.context = context;
        item.title = contentDescription;
        overflowMenuItem = item;
    }

    @Override
    public void onClick(View view) {
        Window.Callback cb = toolbar.k;
        // Dispatches with feature id 0 only when the callback is non-null and the toolbar's
        // boolean field l is true; otherwise the click is ignored.
        if (cb != null && toolbar.l) {
            cb.onMenuItemSelected(0, overflowMenuItem);
        }
    }

}
