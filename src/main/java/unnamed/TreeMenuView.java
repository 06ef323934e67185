package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The extensions' context-menu entries as a tree: one row per entry, its submenu entries indented
 * below it.
 */
public class TreeMenuView extends LinearLayout {

    public TreeMenuView(Context context) {
        this(context, null);
    }

    public TreeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(List<PlugMenuItem> items) {
        removeAllViews();
        if (items != null) {
            addRows(items, 0);
        }
    }

    private void addRows(List<PlugMenuItem> items, int depth) {
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (PlugMenuItem item : items) {
            TextView row = new TextView(getContext());
            row.setText(item.title);
            row.setPadding(pad * (depth + 1), pad / 2, pad, pad / 2);
            addView(row);
            addRows(item.children, depth + 1);
        }
    }
}
