/*
 * Turns a list of SettleActivityBean entries into toolbox action rows in a RecyclerView. Each row
 * shows the bean's name and an icon chosen from its pos value. Day or night colours are applied
 * again on every bind, based on the application's night-mode flag. A tap passes the same pos value
 * to OnActionClickListener, which SafeActionListener implements to run the matching action, so
 * icon choice and action dispatch share one numbering.
 */
package com.norvanex.modulefunc.safe;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.ThemeColors;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

// 安全操作项适配器
public class SafeActionAdapter extends RecyclerView.Adapter<SafeActionAdapter.ActionViewHolder> {

    /**
     * May be null; getItemCount then reports 0 rows, so onBindViewHolder is never called on it.
     */
    private ArrayList<SettleActivityBean> items;
    private Context context;
    /**
     * May be null; taps are then ignored rather than failing.
     */
    private OnActionClickListener listener;

    // 点击事件接口
    public interface OnActionClickListener {
        /**
         * actionType is the tapped bean's pos, the same number that picks the row's icon below.
         */
        void onActionSelected(int actionType);
    }

    public SafeActionAdapter(ArrayList<SettleActivityBean> items, Context context, OnActionClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Keeps the icon and name views found once in item_safe_action, so a recycled row is rebound
     * without searching its views again.
     */
    public static class ActionViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView title;

        public ActionViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            title = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public ActionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, because
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_safe_action, parent, false);
        return new ActionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ActionViewHolder holder, int position) {
        SettleActivityBean item = items.get(position);

        holder.title.setText(item.getName());

        int iconRes = 0;
        // Maps pos to a drawable. For example, pos 13 and 16 both get the permission icon, and an
        // unlisted pos such as 7 falls to the default, which is the same shortcut icon as pos 12.
        // Every branch assigns a drawable.
        switch (item.getPos()) {
            case 2:
                iconRes = R.drawable.ic_toolbox_safe;
                break;
            case 3:
                iconRes = R.drawable.ic_toolbox_whois;
                break;
            case 4:
                iconRes = R.drawable.ic_toolbox_beian;
                break;
            case 5:
                iconRes = R.drawable.ic_toolbox_ip;
                break;
            case 6:
                iconRes = R.drawable.ic_toolbox_clean;
                break;
            case 8:
                iconRes = R.drawable.ic_toolbox_offline;
                break;
            case 9:
                iconRes = R.drawable.ic_toolbox_translate;
                break;
            case 10:
                iconRes = R.drawable.ic_toolbox_qr;
                break;
            case 11:
                iconRes = R.drawable.ic_toolbox_link;
                break;
            case 12:
                iconRes = R.drawable.ic_toolbox_shortcut;
                break;
            case 13:
            case 16:
                iconRes = R.drawable.ic_toolbox_perm;
                break;
            case 17:
                iconRes = R.drawable.ic_toolbox_cert;
                break;
            case 19:
                iconRes = R.drawable.ic_toolbox_cookie;
                break;
            case 21:
                iconRes = R.drawable.ic_toolbox_pwa;
                break;
            default:
                iconRes = R.drawable.ic_toolbox_shortcut;
                break;
        }

        if (iconRes != 0) {
            holder.icon.setImageResource(iconRes);
        }

        // Both branches set the icon container background, the icon tint and the title colour.
        // That way a holder recycled from a row drawn in the other mode keeps nothing from it.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            ((View) holder.icon.getParent()).setBackground(ThemeColors.createBackground(ThemeColors.colorDarkGray, 12, 1, ThemeColors.colorSurface));
            holder.icon.setColorFilter(ThemeColors.colorLightText);
            holder.title.setTextColor(ThemeColors.colorGrayText);
        } else {
            ((View) holder.icon.getParent()).setBackgroundResource(com.norvanex.modulefunc.R.drawable.bg_toolbox_action_icon);
            holder.icon.clearColorFilter();
            holder.title.setTextColor(Color.parseColor("#4B5563"));
        }

        // The lambda captures this position's bean, so the click reports that bean's pos. The
        // listener is checked for null at click time.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onActionSelected(item.getPos());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
