/*
 * Lists sync devices in a RecyclerView, each row showing a name, a formatted update time and a
 * selected or unselected mark. onCreateViewHolder inflates a row and caches its views in
 * ViewHolder. onBindViewHolder reads one DataBean, formats its time with the shared dateFormat and
 * styles the row from two inputs: whether its index equals the fixed selectedPosition, and whether
 * night mode is on. Taps go to a DeviceClickListener given this adapter and the row index.
 */
package unnamed;

import app.web.ThemeColors;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class SyncDeviceAdapter extends RecyclerView.Adapter {

    /**
     * Rows to show, read by index in onBindViewHolder. It may be null, which getItemCount reports
     * as zero rows, so onBindViewHolder is then never called.
     */
    public final List<HuLianListBean.DataBean> items;
    /**
     * Stored but not called by any method of this class.
     */
    public final DeviceSelectCallback itemListener;
    /**
     * Index of the one row drawn as selected, fixed at construction; a value such as -1, or one
     * past the end, leaves every row unselected.
     */
    public final int selectedPosition;
    /**
     * One formatter shared by all binds, giving month-day hour:minute in the default locale and
     * time zone.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public SyncDeviceAdapter(List<HuLianListBean.DataBean> items, 
                             int selectedPosition,
                             DeviceSelectCallback itemListener) {
        this.items = items;
        this.selectedPosition = selectedPosition;
        this.itemListener = itemListener;
    }

    /**
     * Inflates item_sync_device without attaching it to parent, as RecyclerView requires. It then
     * looks up each sub-view once and stores it on the holder, so binds skip findViewById.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sync_device, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.deviceItemView = view.findViewById(R.id.ll_device_item);
        holder.iconBgView = view.findViewById(R.id.fl_device_icon_bg);
        holder.iconView = view.findViewById(R.id.iv_device_icon);
        holder.nameView = view.findViewById(R.id.tv_device_name);
        holder.updateTimeView = view.findViewById(R.id.tv_update_time);
        holder.checkBgView = view.findViewById(R.id.fl_check_bg);
        holder.uncheckRingView = view.findViewById(R.id.v_uncheck_ring);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        HuLianListBean.DataBean device = items.get(position);
        //使用缓存的视图引用
        TextView nameView = holder.nameView;
        View deviceItemView = holder.deviceItemView;
        ImageView iconView = holder.iconView;
        View iconBgView = holder.iconBgView;
        View uncheckRingView = holder.uncheckRingView;
        View checkBgView = holder.checkBgView;
        
        nameView.setText(device.getName());
        TextView updateTimeView = holder.updateTimeView;
        
        // 格式化更新时间
        Date updateDate = new Date(device.getUpdatetime() * 1000L);
        // getUpdatetime is treated as seconds: multiplying by 1000L gives the milliseconds Date
        // expects, computed in long arithmetic, so 90 becomes 90000 ms.
        updateTimeView.setText(dateFormat.format(updateDate) + " 更新");
        
        // Selection is by index, not by device, so reordering items without changing
        // selectedPosition moves the mark to another device.
        boolean isSelected = (position == selectedPosition);
        
        // Night mode is read on every bind, so rows rebound after a mode change pick up the new
        // palette. Each branch restyles the views itself because RecyclerView reuses holders, and
        // a reused row would otherwise keep the previous row's look.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            // 夜间模式颜色
            if (isSelected) {
                // 选中状态
                deviceItemView.setBackground(ThemeColors.createItemBackground(ThemeColors.selectedBackgroundColor, 16, 1, ThemeColors.accentColor));
                iconBgView.setBackground(ThemeColors.createIconBackground(ThemeColors.accentColor));
                iconView.setColorFilter(Color.WHITE);
                checkBgView.setVisibility(View.VISIBLE);
                checkBgView.setBackground(ThemeColors.createIconBackground(ThemeColors.accentColor));
                uncheckRingView.setVisibility(View.GONE);
                nameView.setTextColor(ThemeColors.textPrimaryColor);
                updateTimeView.setTextColor(ThemeColors.textSecondaryColor);
            } else {
                // 未选中状态
                deviceItemView.setBackground(ThemeColors.createItemBackground(ThemeColors.itemBackgroundColor, 16, 0, 0));
                iconBgView.setBackground(ThemeColors.createIconBackground(ThemeColors.iconBackgroundColor));
                iconView.setColorFilter(ThemeColors.textSecondaryColor);
                checkBgView.setVisibility(View.GONE);
                checkBgView.setBackgroundResource(R.drawable.ic_sync_check_bg);
                uncheckRingView.setVisibility(View.VISIBLE);
                nameView.setTextColor(ThemeColors.textPrimaryColor);
                updateTimeView.setTextColor(ThemeColors.textSecondaryColor);
                // 动态设置未选中圆圈的背景，使用夜间模式的边框颜色
                GradientDrawable circleDrawable = new GradientDrawable();
                // A new oval outline is built on each bind, with stroke width
                // ScreenUtils.dpToPx(2.0F) and colour ThemeColors.borderColor. It replaces the
                // day-mode ring resource that a reused view may still carry.
                circleDrawable.setShape(GradientDrawable.OVAL);
                circleDrawable.setStroke(
                    ScreenUtils.dpToPx(2.0F),
                    ThemeColors.borderColor
                );
                uncheckRingView.setBackground(circleDrawable);
            }
        } else {
            // 亮色模式颜色
            if (isSelected) {
                // 选中状态
                deviceItemView.setBackgroundResource(R.drawable.bg_sync_device_item_selected);
                iconBgView.setBackgroundResource(R.drawable.ic_sync_device_icon_bg_selected);
                iconView.setColorFilter(Color.parseColor("#9333EA"));
                checkBgView.setVisibility(View.VISIBLE);
                checkBgView.setBackgroundResource(R.drawable.ic_sync_check_bg);
                uncheckRingView.setVisibility(View.GONE);
                nameView.setTextColor(Color.parseColor("#581C87"));
                updateTimeView.setTextColor(Color.parseColor("#9333EA"));
            } else {
                // 未选中状态
                deviceItemView.setBackgroundResource(R.drawable.bg_sync_device_item_normal);
                iconBgView.setBackgroundResource(R.drawable.ic_sync_device_icon_bg_normal);
                iconView.setColorFilter(Color.parseColor("#6B7280"));
                checkBgView.setVisibility(View.GONE);
                checkBgView.setBackgroundResource(R.drawable.ic_sync_check_bg);
                uncheckRingView.setVisibility(View.VISIBLE);
                uncheckRingView.setBackgroundResource(R.drawable.ic_sync_uncheck_ring);
                nameView.setTextColor(Color.parseColor("#111827"));
                updateTimeView.setTextColor(Color.parseColor("#6B7280"));
            }
        }
        
        // A new listener per bind captures this position; if items change without a rebind, the
        // captured index can point to a different device or past the end.
        holder.itemView.setOnClickListener(new DeviceClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Fields are filled by onCreateViewHolder, not by the constructor, so a holder built elsewhere
     * has all seven views null.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public View deviceItemView; // 设备项容器
        public FrameLayout iconBgView; // 图标背景
        public ImageView iconView; // 设备图标
        public TextView nameView; // 设备名称
        public TextView updateTimeView; // 更新时间
        public FrameLayout checkBgView; // 选中背景
        public View uncheckRingView; // 未选中圆圈边框

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
