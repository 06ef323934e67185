/*
 * Feeds a grid of NavigateBean.Detail.Lists entries and shows each one as a card with a name, a
 * Glide-loaded icon and a background color parsed from the entry. An entry whose icon is the
 * string "back" is drawn instead with the goback image on a black card. The constructor may append
 * one blank entry to the caller's own list, so the grid and the caller share the grown list. Any
 * exception while building a cell is swallowed, and the cell is returned as far as it was filled.
 */
package browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import browser.utils.NavigateBean;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduletheme.R;
import com.norvanex.moduletheme.ThemeManager;

import java.util.ArrayList;

import com.bumptech.glide.Glide;
import unnamed.ListPicker;

public class NavigateDeatilGirdViewAdapter extends BaseAdapter {
    ArrayList<NavigateBean.Detail.Lists> list;
    Context mContext;


    private final LayoutInflater mInflater;

    public NavigateDeatilGirdViewAdapter(Context mContext,
                                         ArrayList<NavigateBean.Detail.Lists> list) {

        this.mContext = mContext;
        this.list = list;
        // A new entry is appended only if the entry returned by ListPicker.getFromEnd(1, list)
        // does not have the "back" icon. The entry is added to the passed list itself, and its
        // fields are set through resetIcon, clearUrl and resetKey.
        NavigateBean.Detail.Lists one = (NavigateBean.Detail.Lists) ListPicker.getFromEnd(1, list);
        if (!one.getIcon().equals("back")) {
            NavigateBean navigateBean = new NavigateBean();
            // Inner classes need an outer instance, so a throwaway NavigateBean and Detail are
            // created just to build the Lists entry.
            NavigateBean.Detail detail = navigateBean.new Detail();
            NavigateBean.Detail.Lists lists = detail.new Lists();
            lists.resetIcon();
            lists.clearUrl();
            lists.resetKey();
            list.add(lists);
        }
        mInflater = LayoutInflater.from(mContext);


    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NavigateBean.Detail.Lists getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        try {

            ThemeManager.getInstance();
            // A new cell is inflated on every call and convertView is never reused. Theme 0
            // selects the home layout; any other value selects the card layout.
            convertView = mInflater.inflate(BaseApplication.getAppContext().getAppTheme() == 0 ? R.layout.grid_navigate_item_home : R.layout.grid_navigate_item_card, null);

            ImageView imageView = convertView.findViewById(com.norvanex.modulemain.R.id.iv_icon);
            TextView textView = convertView.findViewById(com.norvanex.modulemain.R.id.tv_name);
            textView.setText(list.get(position).getKey());

            String icon = list.get(position).getIcon();

            if (icon.equals("back")) {
                imageView.setImageResource(com.norvanex.modulemain.R.mipmap.goback);
                CardView cardView = convertView.findViewById(com.norvanex.modulemain.R.id.cv_bg);
                cardView.setCardBackgroundColor(Color.BLACK);
                return convertView;
            }
            Glide.with(mContext).load(list.get(position).getIcon()).into(imageView);

            CardView cardView = convertView.findViewById(com.norvanex.modulemain.R.id.cv_bg);
            // Color.parseColor throws on a malformed background string. The catch below then
            // returns the cell with its name and icon already set.
            cardView.setCardBackgroundColor(Color.parseColor(list.get(position).getBg()));
            return convertView;

        } catch (Exception e) {
            return convertView;
        }
    }


}
