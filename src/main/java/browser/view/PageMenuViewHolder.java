/*
 * Shows one MenuItemBean in a paged-grid cell: initView caches the icon, title and background
 * views, and bindView fills them each time a position is bound. Colours follow the application's
 * night-mode flag and are read through the reside's context, reached via factory, initTask and
 * setupTask. Every bind installs new click and long-click listeners that hold this holder.
 */
package browser.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.MenuItemBean;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

class PageMenuViewHolder extends com.stx.xhb.pagemenulibrary.holder.AbstractHolder<MenuItemBean> {
    final PageMenuItemFactory factory;
    private ImageView iconView;
    private TextView titleView;
    private ViewGroup containerView;

    PageMenuViewHolder(PageMenuItemFactory factory, View view) {
        super(view);
        this.factory = factory;
    }

    @Override
    protected void initView(View view) {
        iconView = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        containerView = view.findViewById(R.id.ll_bg);
        // Replaces the inflated layout params so each cell fills the parent's width and wraps its
        // height.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final MenuItemBean data, int position) {
        titleView.setText(data.getName());
        boolean dark = BaseApplication.getInstance().isNightMode();
        ImageView iv = iconView;
        // Items marked active by show or setHandActive, which then rebind the cell, show their
        // active icon; others show the normal icon.
        if (data.isActive()) {
            iv.setImageResource(data.getActiveIcon());
        } else {
            iv.setImageResource(data.getIcon());
        }
        titleView.setTextColor(dark
                ? factory.initTask.setupTask.reside.mContext.getResources().getColor(R.color.nightgraytext)
                : factory.initTask.setupTask.reside.mContext.getResources().getColor(R.color.left_fonts_color));

        View holderView = holder.itemView;
        // A MimicryLinnerLayout root gets an inner colour; otherwise a CardView ll_bg gets a card
        // colour, and any other container keeps its own.
        if (holderView instanceof MimicryLinnerLayout) {
            ((MimicryLinnerLayout) holderView).setInnerColor(BaseApplication.getInstance().isNightMode()
                    ? factory.initTask.setupTask.reside.mContext.getResources().getColor(R.color.nightgray)
                    : factory.initTask.setupTask.reside.mContext.getResources().getColor(R.color.daygray));
        } else {
            ViewGroup container = containerView;
            if (container != null && container instanceof CardView) {
                ((CardView) container).setCardBackgroundColor(BaseApplication.getInstance().isNightMode()
                        ? factory.initTask.setupTask.reside.mContext.getResources().getColor(R.color.nightgray)
                        : factory.initTask.setupTask.reside.mContext.getResources().getColor(R.color.daygray));
            }
        }

        // Replaced on every bind so the listener's position matches the item now shown in this
        // cell.
        holder.itemView.setOnClickListener(new ItemClickListener(this, position));
        holder.itemView.setOnLongClickListener(new ItemLongClickListener(this));
    }
}
