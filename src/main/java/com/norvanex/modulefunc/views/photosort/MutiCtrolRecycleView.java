/*
 * A RecyclerView used as a bottom menu of icon-and-label cells. It starts as a four-column grid;
 * showSelectAllMenu and showSaveMenu each build a three-entry list and then, on the UI thread,
 * switch to a three-column grid with a new IconTextAdapter. Every cell click goes through
 * PhotoItemClickListener to the single positionCallBack, which receives only the cell index, so
 * callers decode a click by the order in which entries were added. The view must be created with
 * an Activity context, because the menu methods cast it to Activity to reach runOnUiThread.
 */
package com.norvanex.modulefunc.views.photosort;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.views.WrapContentGridLayoutManager;
import com.norvanex2.modulefunc.R;

import java.util.ArrayList;

public class MutiCtrolRecycleView extends RecyclerView {
    /**
     * Kept for the Activity cast in the menu methods; with a non-Activity context those casts
     * throw ClassCastException.
     */
    public final Context context;

    /**
     * defStyle is ignored; this constructor only delegates to the two-argument one.
     */
    public MutiCtrolRecycleView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public MutiCtrolRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new WrapContentGridLayoutManager(4));
        this.context = context;
    }

    public interface ItemCallBack {
    }

    public void setCallBack(ItemCallBack itemCallBack) {
    }


    public MutiCtrolRecycleView(Context context) {
        super(context);
        setLayoutManager(new WrapContentGridLayoutManager(4));
        this.context = context;
    }


    /**
     * Receives every cell click, and null means clicks do nothing. Only one callback is held, so
     * each setPosCallBack call replaces the previous one.
     */
    public PositionCallBack positionCallBack;

    /**
     * 位置回调接口
     */
    public interface PositionCallBack {
        /**
         * 点击位置回调
         *
         * @param position 点击的位置序号
         */
        void onPositionClick(int position);
    }

    /**
     * 设置位置回调监听器
     *
     * @param itemCallBack 位置回调接口
     */
    public void setPosCallBack(PositionCallBack itemCallBack) {
        this.positionCallBack = itemCallBack;
    }

    /**
     * Entry order fixes the indices the callback sees: 0 select all, 1 save, 2 back. The list is
     * built on the calling thread, and only the layout and adapter swap runs on the UI thread.
     */
    public final void showSelectAllMenu() {
        final ArrayList<IntStringBean> items = new ArrayList<>();
        items.add(new IntStringBean(R.drawable.collect_selectall_white, getContext().getString(R.string.select_all)));
        items.add(new IntStringBean(R.mipmap.bar_download_white, getContext().getString(R.string.save)));
        items.add(new IntStringBean(R.drawable.back_white, getContext().getString(R.string.back)));

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                setLayoutManager(new WrapContentGridLayoutManager(3));
                setAdapter(new IconTextAdapter(items));
            }
        });
    }

    /**
     * Indices the callback sees: 0 save, 1 select pictures, 2 see-all mode.
     */
    public final void showSaveMenu() {
        final ArrayList<IntStringBean> items = new ArrayList<>();
        items.add(new IntStringBean(R.mipmap.bar_download_white, getContext().getString(R.string.save)));
        items.add(new IntStringBean(R.drawable.collect_selectall_white, getContext().getString(R.string.select_pictures)));
        items.add(new IntStringBean(R.mipmap.bar_capture_white, getContext().getString(R.string.see_all_mode)));

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                setLayoutManager(new WrapContentGridLayoutManager(3));
                setAdapter(new IconTextAdapter(items));
            }
        });
    }


    // 内部适配器类
    public final class IconTextAdapter extends RecyclerView.Adapter {
        public final ArrayList<IntStringBean> items;
        // 外部视图引用，供点击监听回调使用
        public final MutiCtrolRecycleView outerThis = MutiCtrolRecycleView.this;

        public IconTextAdapter(ArrayList<IntStringBean> items) {
            this.items = items;
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns IconTextViewHolder.
            IconTextViewHolder viewHolder = (IconTextViewHolder) holder;
            IntStringBean item = items.get(position);
            viewHolder.iconView.setImageResource(item.getKey());
            viewHolder.textView.setText(item.getValue());
            viewHolder.textView.setTextColor(Color.WHITE);
            // 设置点击事件
            viewHolder.rootView.setOnClickListener(new PhotoItemClickListener(this, position));
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView attaches the row itself; parent is
            // still passed so the row's layout params are built for it.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_icon_txt_small2, parent, false);
            IconTextViewHolder viewHolder = new IconTextViewHolder(itemView);
            // The three child views are looked up once per holder and reused on every bind.
            viewHolder.rootView = itemView.findViewById(R.id.ll_root);
            viewHolder.iconView = itemView.findViewById(R.id.tv_icon);
            viewHolder.textView = itemView.findViewById(R.id.tv_txt);
            return viewHolder;
        }

        public final class IconTextViewHolder extends RecyclerView.ViewHolder {
            public View rootView;
            public ImageView iconView;
            public TextView textView;

            public IconTextViewHolder(View itemView) {
                super(itemView);
            }
        }


    }

}
