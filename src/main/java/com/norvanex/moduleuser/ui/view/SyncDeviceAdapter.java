/*
 * Shows device entries as selectable rows. onBindViewHolder writes each entry's name and
 * seconds-based update time, then styles the row using two separate switches: the app-wide
 * night-mode flag, and whether the row index equals the selected index given at construction. That
 * index is never reassigned here, so a tap only passes the row index to the listener, and the
 * highlight moves only when a new adapter is built with another index. DeviceViewHolder looks up a
 * row's child views once, so each bind only restyles them.
 */
package com.norvanex.moduleuser.ui.view;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.web.DensityUtil;
import app.web.ThemeColors;

public class SyncDeviceAdapter extends RecyclerView.Adapter<SyncDeviceAdapter.DeviceViewHolder> {
    
    /**
     * The constructor keeps this reference as given. getItemCount treats null as an empty list,
     * and binding reads the entry at each bound index.
     */
    private final List<HuLianListBean.DataBean> devices;
    /**
     * Index of the highlighted row. A value outside 0 to size-1, such as -1, leaves every row
     * unselected.
     */
    private int selectedPosition;
    private OnDeviceClickListener listener;
    /**
     * One formatter is shared by every bind. The pattern gives month-day and 24-hour time with no
     * year, for example 03-07 14:05.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    
    public interface OnDeviceClickListener {
        void onDeviceClick(int position);
    }
    
    /**
     * listener may be null; taps then do nothing.
     */
    public SyncDeviceAdapter(List<HuLianListBean.DataBean> devices, int selectedPosition, OnDeviceClickListener listener) {
        this.devices = devices;
        this.selectedPosition = selectedPosition;
        this.listener = listener;
    }
    
    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the item layout's own layout params apply.
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_sync_device, parent, false);
        return new DeviceViewHolder(view);
    }
    
    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        HuLianListBean.DataBean device = devices.get(position);

        // 设置设备名称
        holder.nameText.setText(device.getName());

        // 设置更新时间（从时间戳转换）
        String timeStr = dateFormat.format(new Date(device.getUpdatetime() * 1000L)) + " 更新";
        // The line above treats updatetime as seconds. The 1000L literal forces long arithmetic,
        // so 1,700,000,000 seconds becomes 1,700,000,000,000 ms without int overflow, and the
        // update suffix is appended.
        holder.timeText.setText(timeStr);

        // Recomputed on each bind, because a recycled holder still carries the styling of the row
        // it last showed.
        boolean isSelected = (position == selectedPosition);

        // Each of the four branches sets the row and icon backgrounds, the icon tint, the
        // visibility of both check views and both text colors, so no styling leaks from the
        // holder's previous row.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            // 深色模式
            if (isSelected) {
                // 选中状态
                holder.deviceItem.setBackground(ThemeColors.createBorderedDrawable(
                    ThemeColors.colorDarkSurface, 16, 1, ThemeColors.colorBlue));
                // A selected row pairs the blue border with blue icon and check discs, and the
                // icon is tinted white so it stays visible on the blue disc.
                holder.iconBg.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorBlue));
                holder.icon.setColorFilter(Color.WHITE);
                holder.checkBg.setVisibility(View.VISIBLE);
                holder.checkBg.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorBlue));
                holder.uncheckRing.setVisibility(View.GONE);
                holder.nameText.setTextColor(ThemeColors.colorLightText);
                holder.timeText.setTextColor(ThemeColors.colorGrayText);
            } else {
                // 未选中状态：圆形描边
                holder.deviceItem.setBackground(ThemeColors.createRoundedDrawable(
                    ThemeColors.colorDarkBg, 16));
                holder.iconBg.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
                holder.icon.setColorFilter(ThemeColors.colorGrayText);
                holder.checkBg.setVisibility(View.GONE);
                // Set even though hidden, replacing any oval drawable left from an earlier
                // selected bind.
                holder.checkBg.setBackgroundResource(R.drawable.ic_sync_check_bg);
                holder.uncheckRing.setVisibility(View.VISIBLE);
                holder.nameText.setTextColor(ThemeColors.colorLightText);
                holder.timeText.setTextColor(ThemeColors.colorGrayText);
                // A new oval with only a 2dp stroke and no fill draws a hollow ring. dp2px keeps
                // the stroke width consistent across screen densities.
                GradientDrawable ring = new GradientDrawable();
                ring.setShape(GradientDrawable.OVAL);
                ring.setStroke(DensityUtil.dp2px(2.0F), ThemeColors.colorSurface);
                holder.uncheckRing.setBackground(ring);
            }
        } else {
            // 非深色模式
            if (isSelected) {
                // 选中状态：紫色图标
                holder.deviceItem.setBackgroundResource(R.drawable.bg_sync_device_item_selected);
                holder.iconBg.setBackgroundResource(R.drawable.ic_sync_device_icon_bg_selected);
                // The same hex color tints the icon and the time text, and the name uses a
                // separate darker hex color.
                holder.icon.setColorFilter(Color.parseColor("#9333EA"));
                holder.checkBg.setVisibility(View.VISIBLE);
                holder.checkBg.setBackgroundResource(R.drawable.ic_sync_check_bg);
                holder.uncheckRing.setVisibility(View.GONE);
                holder.nameText.setTextColor(Color.parseColor("#581C87"));
                holder.timeText.setTextColor(Color.parseColor("#9333EA"));
            } else {
                // 未选中状态：灰色图标
                holder.deviceItem.setBackgroundResource(R.drawable.bg_sync_device_item_normal);
                holder.iconBg.setBackgroundResource(R.drawable.ic_sync_device_icon_bg_normal);
                holder.icon.setColorFilter(Color.parseColor("#6B7280"));
                holder.checkBg.setVisibility(View.GONE);
                holder.checkBg.setBackgroundResource(R.drawable.ic_sync_check_bg);
                holder.uncheckRing.setVisibility(View.VISIBLE);
                holder.uncheckRing.setBackgroundResource(R.drawable.ic_sync_uncheck_ring);
                holder.nameText.setTextColor(Color.parseColor("#111827"));
                holder.timeText.setTextColor(Color.parseColor("#6B7280"));
            }
        }

        // The reported index is the position captured at this bind, not re-read at click time.
        // Each bind replaces the listener set for the holder's previous row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeviceClick(position);
            }
        });
    }
    
    @Override
    public int getItemCount() {
        return devices == null ? 0 : devices.size();
    }
    
    /**
     * Looks up child views once per inflated row. If an id is missing from item_sync_device, its
     * field is null and binding throws when it styles that view.
     */
    static class DeviceViewHolder extends RecyclerView.ViewHolder {
        View deviceItem;
        FrameLayout iconBg;
        ImageView icon;
        TextView nameText;
        TextView timeText;
        FrameLayout checkBg;
        View uncheckRing;
        
        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            deviceItem = itemView.findViewById(R.id.ll_device_item);
            iconBg = itemView.findViewById(R.id.fl_device_icon_bg);
            icon = itemView.findViewById(R.id.iv_device_icon);
            nameText = itemView.findViewById(R.id.tv_device_name);
            timeText = itemView.findViewById(R.id.tv_update_time);
            checkBg = itemView.findViewById(R.id.fl_check_bg);
            uncheckRing = itemView.findViewById(R.id.v_uncheck_ring);
        }
    }
}
