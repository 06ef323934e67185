/*
 * Shows downloadable files in a RecyclerView, each row holding a name, a URL and a selection check
 * box. items and selections are parallel lists by index: selections holds one Boolean per item,
 * which is read on bind and by getSelectedItems. Each row's check box listener,
 * CheckedStateBinder, is given that row's position. Text colours follow the app's night mode
 * setting.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

/**
 * 多文件下载 适配器
 */
public final class MultiDownloadAdapter extends RecyclerView.Adapter {

    /**
     * Collects, in list order, the items whose Boolean at the same index is true; a selections
     * list shorter than items, or one holding null, throws.
     */
    public final ArrayList getSelectedItems() {
        ArrayList list = new ArrayList();

        for (int i = 0; i < items.size(); ++i) {
            if ((Boolean) selections.get(i)) {
                list.add((DownloadV2Bean) items.get(i));
            }
        }

        return list;
    }


    @Override
    public final int getItemCount() {
        return items.size();
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        public CheckBox checkBox;
        public TextView nameView;
        public TextView urlView;


        public ItemViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Both lists are set from outside and are indexed together, so they must stay the same length.
     */
    public ArrayList items;
    public ArrayList selections;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_multi_download_file, parent, false);
        ItemViewHolder viewHolder = new ItemViewHolder(view);
        viewHolder.checkBox = view.findViewById(R.id.cb_file_select);
        viewHolder.nameView = view.findViewById(R.id.tv_file_name);
        viewHolder.urlView = view.findViewById(R.id.tv_file_url);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;
        DownloadV2Bean item = (DownloadV2Bean) items.get(position);
        boolean select = (Boolean) selections.get(position);
        TextView textView = viewHolder.nameView;
        textView.setText(item.getName());
        TextView textView1 = viewHolder.urlView;
        textView1.setText(item.getUrl());
        CheckBox box = viewHolder.checkBox;
        // The old listener is removed first, so setChecked on a recycled row does not report the
        // new state to the previous position.
        box.setOnCheckedChangeListener(null);
        box.setChecked(select);
        BaseApplication instance = BaseApplication.getAppContext();
        if (instance.getNightModeParent()) {
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView1.setTextColor(Color.parseColor("#9CA3AF"));
        } else {
            textView.setTextColor(Color.parseColor("#111827"));
            textView1.setTextColor(Color.parseColor("#6B7280"));
        }

        textView1.setOnClickListener(new CopyLinkClickListener(item));
        // Attached after setChecked, so binding the row fires no change itself.
        box.setOnCheckedChangeListener(new CheckedStateBinder(this, position));
    }
}
