package com.example.modulewebExposed.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;
import com.norvanex.modulewebbase.listeners.OnVideoClickListener;

import java.util.ArrayList;

/**
 * The horizontal row of short videos above a news list: cover and title of each. Tapping a video
 * hands the whole row to the host (an OnVideoClickListener) to play from that video.
 */
public class VideoHeaderAdapter extends RecyclerView.Adapter<VideoHeaderAdapter.VideoHolder> {
    private final ArrayList<YjSearchResultBean> videos;
    private final Context context;

    public VideoHeaderAdapter(ArrayList<YjSearchResultBean> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    static final class VideoHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;

        VideoHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_video_cover);
            title = itemView.findViewById(R.id.tv_video_title);
        }
    }

    @Override
    public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.item_video_header, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoHolder holder, int position) {
        YjSearchResultBean bean = videos.get(position);
        holder.title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        Glide.with(context).load(bean.getImgurl()).into(holder.cover);
        final int index = position;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof OnVideoClickListener) {
                    ((OnVideoClickListener) context).onVideoClick(videos, index, index, "", null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }
}
