package com.norvanex.modulemovie.ui.likedouyin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulemovie.R;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.util.ArrayList;

/**
 * One full-screen page per video of the feed. A page is an empty container: TikTokActivity moves
 * its single player (with the controller that shows cover, title and goods card) into the
 * container of the page being played.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.ViewHolder> {
    private final ArrayList<YjSearchResultBean> videos;
    private final Context context;

    public VideoAdapter(ArrayList<YjSearchResultBean> videos, Context context) {
        this.videos = videos;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tiktok_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
