package com.norvanex.luntan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.luntan.beans.Login;

import java.util.List;

/** The forum header's topic tabs: the tapped topic becomes the selected one and its id goes to the listener. */
public class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.Holder> {
    public interface OnTopicClickListener {
        void onTopicClick(int index);
    }

    private final List<Login.DataDTO.TopicDTO> topics;
    private final Context context;
    private final OnTopicClickListener listener;

    public TopicAdapter(List<Login.DataDTO.TopicDTO> topics, Context context, OnTopicClickListener listener) {
        this.topics = topics;
        this.context = context;
        this.listener = listener;
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Login.DataDTO.TopicDTO topic = topics.get(position);
        holder.name.setText(topic.getName());
        holder.name.setTypeface(null, topic.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        holder.name.setOnClickListener(v -> {
            for (Login.DataDTO.TopicDTO t : topics) {
                t.setSelected(t == topic);
            }
            notifyDataSetChanged();
            listener.onTopicClick(topic.getId());
        });
    }

    @Override
    public int getItemCount() {
        return topics.size();
    }
}
