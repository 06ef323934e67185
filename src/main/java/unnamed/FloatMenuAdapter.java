/*
 * Supplies the rows of a floating menu from a string array, one TextView per entry, with white
 * text in night mode and black text otherwise.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvanex.modulebase.R;

public final class FloatMenuAdapter extends BaseAdapter {
    public final String[] items;
    public final Context context;
    public final boolean nightMode;

    public FloatMenuAdapter(String[] items, Context context, boolean nightMode) {
        this.items = items;
        this.context = context;
        this.nightMode = nightMode;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        // Returns the boxed position rather than the string, so a selection maps back to items by
        // index.
        return Integer.valueOf(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View view, ViewGroup viewGroup) {
        // A fresh row is inflated on every call and the recycled view argument is not reused. The
        // layout's root must be a TextView or the cast fails.
        TextView tv = (TextView) View.inflate(this.context, R.layout.float_menu_item, null);
        if (this.nightMode) {
            tv.setTextColor(Color.WHITE);
        } else {
            tv.setTextColor(Color.BLACK);
        }
        tv.setText(this.items[position]);
        return tv;
    }
}
