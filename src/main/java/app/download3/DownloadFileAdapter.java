/*
 * Shows download entries as rows with a checkbox, name and URL, and keeps one checked flag per
 * entry so the caller can read back the ticked entries. The constructor ticks every entry. Each
 * bind copies the row's flag into its checkbox and listens for changes to it. getSelectedItems
 * filters the entries by those flags, keeping list order. Tapping a URL copies it to the clipboard
 * and shows a toast.
 */
package app.download3;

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
import java.util.List;

import unnamed.ClipboardUtil;
import app.web.ToastUtil;

/**
 * 文件列表适配器
 */
public class DownloadFileAdapter extends RecyclerView.Adapter<DownloadFileAdapter.FileViewHolder> {
    private List<DownloadV2Bean> items;
    /**
     * Holds one flag per entry at the same index as items. It is filled once in the constructor to
     * the item count at that moment.
     */
    private List<Boolean> checkedStates;

    public DownloadFileAdapter(List<DownloadV2Bean> items) {
        this.items = items;
        this.checkedStates = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            checkedStates.add(true);
        }
    }

    /**
     * Builds a new list each call, so editing the result does not touch the adapter. It is empty
     * when there are no entries or none are ticked.
     */
    public List<DownloadV2Bean> getSelectedItems() {
        List<DownloadV2Bean> selected = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (checkedStates.get(i)) {
                selected.add(items.get(i));
            }
        }
        return selected;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multi_download_file, parent, false);
        return new FileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        DownloadV2Bean item = items.get(position);
        boolean isChecked = checkedStates.get(position);

        holder.nameView.setText(item.getName());
        holder.urlView.setText(item.getUrl());
        // 先移除旧监听，避免复用时把状态写到上一个位置
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(isChecked);

        // 根据模式设置文字颜色
        if (BaseApplication.getAppContext().getNightModeParent()) {
            holder.nameView.setTextColor(Color.parseColor("#FFFFFF"));
            holder.urlView.setTextColor(Color.parseColor("#9CA3AF"));
        } else {
            holder.nameView.setTextColor(Color.parseColor("#111827"));
            holder.urlView.setTextColor(Color.parseColor("#6B7280"));
        }

        holder.urlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardUtil.copy(v.getContext(), item.getUrl());
                ToastUtil.showIn(v.getContext(), v.getContext().getString(R.string.copyok));
            }
        });

        // 绑定复选框监听
        holder.checkBox.setOnCheckedChangeListener((buttonView, isCheckedValue) -> {
            // Keeps the flag in step with the checkbox, so getSelectedItems sees the user's choice
            // without a rebind.
            checkedStates.set(position, isCheckedValue);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        CheckBox checkBox;
        TextView nameView;
        TextView urlView;

        FileViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_file_select);
            nameView = itemView.findViewById(R.id.tv_file_name);
            urlView = itemView.findViewById(R.id.tv_file_url);
        }
    }
}
