/*
 * Shows quick text entries in a RecyclerView, and tapping one sends its text to
 * ChatActivity.askQuestion, so the context must be that activity. Each bind captures the string
 * itself rather than the position, so a tap sends exactly the text shown in that row.
 */
package com.norvanex.modulechat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.List;

public  class QuickTextAdapter extends RecyclerView.Adapter<QuickTextAdapter.QuickViewHolder> {
    private final List<String> items;
    private final Context context;

    public QuickTextAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public QuickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, since RecyclerView adds
        // the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_quick, parent, false);
        return new QuickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuickViewHolder holder, int position) {
        final String item = items.get(position);
        holder.textView.setText(item);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 处理点击事件
                ((ChatActivity)context).askQuestion(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds only the text view from item_quick; the click listener is reset on every bind.
     */
    public static class QuickViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public QuickViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.textView);
        }
    }
}
