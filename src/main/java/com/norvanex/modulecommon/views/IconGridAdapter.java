/*
 * Feeds the icon picker's grid with one cell per entry in icons. Each cell loads a mipmap found by
 * name from its position, and shows a check mark only on the cell whose position equals the
 * picker's selectedIndex.
 */
package com.norvanex.modulecommon.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.norvanex.modulecommon.R;

import unnamed.ImageLoader2;

class IconGridAdapter extends BaseAdapter {
    final IconPickerDialog.IconPickerPanel panel;
    final String[] icons;

    IconGridAdapter(IconPickerDialog.IconPickerPanel iconPickerPanel, String[] icons) {
        this.panel = iconPickerPanel;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the position itself, boxed.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call.
        View cell = View.inflate(panel.context, R.layout.item_drag_bgselect, null);
        ImageView imageView = cell.findViewById(R.id.civ_img);
        ImageView iv = cell.findViewById(R.id.iv_select);
        // The resource is found by name, for example position 3 gives mipmap icon_bd3; the icons
        // array only sets the count. getIdentifier returns 0 when no such resource exists.
        ImageLoader2.load(panel.context, panel.context.getResources().
                getIdentifier("icon_bd" + position, "mipmap", panel.context.getPackageName()), imageView, 100);
        if (position == panel.picker.selectedIndex) {
            iv.setVisibility(View.VISIBLE);
        } else
            iv.setVisibility(View.GONE);
        return cell;
    }
}
