/*
 * Renders each tree node's data as a new TextView showing String.valueOf(data), so null data
 * appears as "null"; expansion changes are ignored.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextItemFactory extends TreeNode3.NodeViewBinder<Object> {
    @Override
    public View createView(TreeNode3 node, Object data) {
        TextView tv = new TextView(context);
        tv.setText(String.valueOf(data));
        return tv;
    }

    @Override
    public void onExpandedChanged(boolean expanded) {
        // no-op
    }

    protected TextItemFactory() {
        super(null);
    }
}
