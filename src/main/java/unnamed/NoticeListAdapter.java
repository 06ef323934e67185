/*
 * List adapter that shows each entry of items as a title row. The row at the owner's current index
 * is drawn in green and every other row in white.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bifan.txtreaderlib.R;

import java.util.ArrayList;

public final class NoticeListAdapter extends BaseAdapter
{
    public final DanmuPlayer owner;

    public final ArrayList items;

    public NoticeListAdapter(DanmuPlayer owner, ArrayList items)
    {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return null;
    }

    @Override
    public final long getItemId(int position)
    {
        // Each item's id is simply its position.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A new row is inflated on every call, using the owner's activity to get the layout
        // inflater.
        View view = ((LayoutInflater) owner.activity.getSystemService("layout_inflater")).inflate(R.layout.notice_item, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        // Color.GREEN is -16711936 and white is -1.
        if (position == owner.index) {
            textView.setTextColor(-16711936);
        } else {
            textView.setTextColor(-1);
        }
        // Every element of items must be a CharSequence, or this cast throws ClassCastException.
        textView.setText((CharSequence) items.get(position));
        return view;
    }
}
