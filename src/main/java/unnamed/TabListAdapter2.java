package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Tab strip of the pad top bar (HomeTopBarView): one chip per tab, the selected one (weight 1)
 * highlighted. While the mouse hovers the strip every chip shows its close button.
 */
public final class TabListAdapter2 extends RecyclerView.Adapter<TabListAdapter2.TabHolder> {
    public final ArrayList<YjSearchResultBean> items;
    public final Context context;
    public final HomeTopBarView owner;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Set while the mouse hovers the strip; DeferredRefresh2 clears it after the mouse left. */
    public boolean refreshPending;

    public TabListAdapter2(ArrayList<YjSearchResultBean> items, Context context, HomeTopBarView owner) {
        this.items = items;
        this.context = context;
        this.owner = owner;
    }

    public final void refreshRange(int start, int count) {
        notifyItemRangeChanged(start, count);
    }

    /** Drops pending work and detaches the strip's views; called when the bar is torn down. */
    public final void release() {
        handler.removeCallbacksAndMessages(null);
        refreshPending = false;
        if (owner.tabRecyclerView != null) {
            owner.tabRecyclerView.setAdapter(null);
        }
    }

    /** Moves a chip and its tab together, so the strip and the tab manager keep one order. */
    public final void moveItem(int from, int to) {
        Collections.swap(items, from, to);
        notifyItemMoved(from, to);
        owner.host.getTabManager().moveTab(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TabHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_muti, parent, false));
    }

    @Override
    public void onBindViewHolder(final TabHolder holder, int position) {
        YjSearchResultBean item = items.get(position);
        boolean selected = item.getWeight() == 1;
        boolean night = BaseApplication.getAppContext().getNightModeParent();
        holder.titleView.setText(item.getTitle());
        if (selected) {
            holder.titleView.setTextColor(Color.WHITE);
        } else if (night || BaseApplication.getAppContext().isOpenIncognitog() > 0) {
            holder.titleView.setTextColor(Color.parseColor("#9CA3AF"));
        } else {
            holder.titleView.setTextColor(Color.parseColor("#991C1F4A"));
        }
        if (selected) {
            holder.rootView.setBackgroundResource(night ? R.drawable.v8_tab_active_bg_night : R.drawable.v8_tab_active_bg);
        } else {
            holder.rootView.setBackgroundResource(night ? R.drawable.v8_tab_inactive_bg_night : R.drawable.v8_tab_inactive_bg);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = holder.getAdapterPosition();
                if (i >= 0 && items.get(i).getWeight() != 1) {
                    owner.host.selectTab(i);
                }
            }
        });
        holder.closeButton.setVisibility(selected || refreshPending ? View.VISIBLE : View.GONE);
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = holder.getAdapterPosition();
                if (i >= 0) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DELETETAB, String.valueOf(i)));
                }
            }
        });
    }

    public static final class TabHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final TextView titleView;
        public final ImageView closeButton;

        public TabHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.ml_root);
            titleView = itemView.findViewById(R.id.tv_title);
            closeButton = itemView.findViewById(R.id.iv_close);
        }
    }

    /** Long-press drag of a chip along the strip. */
    public static final class DragCallback extends ItemTouchHelper.Callback {
        public final TabListAdapter2 adapter;

        public DragCallback(TabListAdapter2 adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            int from = viewHolder.getAdapterPosition();
            int to = target.getAdapterPosition();
            if (from < 0 || to < 0) {
                return false;
            }
            adapter.moveItem(from, to);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }
    }
}
