/*
 * Spinner adapter for GeckoView media sources that shows either a label from the caller or the
 * source's own name for each entry. ArrayAdapter builds both the closed view and the drop-down
 * rows. bindItem then sets the label on them and, in night mode, recolors them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.GeckoSession;

public final class MediaSourceAdapter extends ArrayAdapter<GeckoSession.PermissionDelegate.MediaSource> {
    /**
     * Labels by position. When not null, the array needs an entry for every position the adapter
     * holds, or bindItem throws ArrayIndexOutOfBoundsException.
     */
    public final String[] items;

    public MediaSourceAdapter(Context context, String[] items) {
        // The constructor adds no items. The drop-down rows use the same simple_spinner_item
        // layout unless another drop-down resource is set.
        super(context, android.R.layout.simple_spinner_item);
        this.items = items;
    }

    public final void bindItem(int position, View view) {
        if (view != null) {
            GeckoSession.PermissionDelegate.MediaSource item = getItem(position);
            // The root of simple_spinner_item is a TextView, so the cast holds for views built by
            // super.
            TextView textView = (TextView) view;
            String[] labels = this.items;
            textView.setText(labels != null ? labels[position] : item.name);
            // Night mode sets white text on a dark background. Day mode
            // leaves the view's colors as inflated.
            if (BaseApplication.getAppContext().isNightMode()) {
                textView.setTextColor(Color.WHITE);
                view.setBackgroundColor(Color.parseColor("#202327"));
            }
        }
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter, android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        bindItem(position, dropDownView);
        return dropDownView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter, android.widget.BaseAdapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        bindItem(position, itemView);
        return itemView;
    }
}
