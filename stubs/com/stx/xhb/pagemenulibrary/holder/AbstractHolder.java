// Stand-in for PageMenuLayout's com.stx.xhb.pagemenulibrary.holder.AbstractHolder (xiaohaibin
// PageMenuLayout, not served): a grid cell's holder; initView finds the views, bindView fills them.
package com.stx.xhb.pagemenulibrary.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractHolder<T> extends RecyclerView.ViewHolder {

    public AbstractHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void bindView(RecyclerView.ViewHolder holder, T data, int pos);
}
