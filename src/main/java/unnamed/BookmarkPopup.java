/*
 * Holds a popup's views and listeners for a bookmark activity. Each item view gets a handler that
 * first acts on the popup layer and then passes the item's position to the item listener. Listener
 * failures are kept inside the popup.
 */
package unnamed;

import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import browser.ui.activities.PcBookMarkActivity;

import java.util.ArrayList;

public final class BookmarkPopup {

    public PcBookMarkActivity activity;
    public AnchorDialog popupLayer;

    public ArrayList items;
    public LinearLayout container;
    public ShapeDrawable topShape;
    public ShapeDrawable bottomShape;
    public PopupWindow.OnDismissListener dismissListener;
    public OnItemClickListener itemClickListener;

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Handlers are attached only for a non-null listener and only to children that exist at this
     * moment. Passing null leaves older handlers in place; they then find no listener and do
     * nothing.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        if (listener != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setOnClickListener(new ItemClickHandler(i));
            }
        }
    }

    /**
     * The position is fixed when the handler is created, so it matches the child's index at that
     * time.
     */
    public final class ItemClickHandler implements View.OnClickListener {
        public final int position;

        public ItemClickHandler(int pos) {
            this.position = pos;
        }

        @Override
        public final void onClick(View view) {
            BookmarkPopup popup = BookmarkPopup.this;
            per.goweii.anylayer.Layer layer = popup.popupLayer;
            // With no layer set, the listener still runs.
            if (layer != null) {
                layer.dismiss(true);
            }

            try {
                OnItemClickListener listener = popup.itemClickListener;
                // The listener is cast to PcBookMarkActivity.ItemSelectListener, so another
                // implementation throws ClassCastException. The catch below absorbs it.
                if (listener != null) {
                    ((PcBookMarkActivity.ItemSelectListener) listener).onItemSelected(this.position);
                }
            } catch (Exception ignored) {
                // a failing listener must not break the popup
            }
        }
    }

    /**
     * Has no methods; implementations are cast to a concrete listener type before use.
     */
    public interface OnItemClickListener {
    }
}
