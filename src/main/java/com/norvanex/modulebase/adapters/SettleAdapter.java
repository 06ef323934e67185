package com.norvanex.modulebase.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.SettleActivityBean;

import java.util.ArrayList;

/**
 * List adapter of the settings screens: one row per SettleActivityBean, drawn by its type
 * (switch, value with arrow, button, section header, main title).
 */
public class SettleAdapter extends BaseAdapter {

    public enum SettleItemType {
        SWITCH,
        SELECT,
        BUTTOM,
        SBLIT,
        MAINTITLE
    }

    /** Asked on every bind, so a theme switch shows on the next redraw. */
    public interface NightModeProvider {
        boolean isNightMode();
    }

    ArrayList<SettleActivityBean> settleActivityBeans;
    Context mContext;
    NightModeProvider nightModeProvider;

    public SettleAdapter(ArrayList<SettleActivityBean> beans, Context context, NightModeProvider nightModeProvider) {
        // The caller's list is kept, so its changes show after notifyDataSetChanged().
        this.settleActivityBeans = beans;
        this.mContext = context;
        this.nightModeProvider = nightModeProvider;
    }

    static final class ViewHolder {
        TextView titleView;
        TextView statusView;
        TextView subtitleView;
        TextView introView;
        TextView mainTitleView;
        SwitchCompat switchView;
        ImageView arrowView;
        ImageView iconView;
        View iconBgView;
        View rootLayout;
    }

    @Override
    public int getCount() {
        return settleActivityBeans == null ? 0 : settleActivityBeans.size();
    }

    @Override
    public SettleActivityBean getItem(int position) {
        return settleActivityBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<SettleActivityBean> getSettleActivityBeans() {
        return settleActivityBeans;
    }

    public void notifyDataSetChanged(ArrayList<SettleActivityBean> beans) {
        if (beans != settleActivityBeans) {
            settleActivityBeans = beans;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settle_beanv2, parent, false);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_title);
            holder.statusView = convertView.findViewById(R.id.tv_status);
            holder.switchView = convertView.findViewById(R.id.sc_status);
            holder.arrowView = convertView.findViewById(R.id.iv_go);
            holder.subtitleView = convertView.findViewById(R.id.tv_subtitle);
            holder.introView = convertView.findViewById(R.id.tv_into);
            holder.mainTitleView = convertView.findViewById(R.id.tv_main);
            holder.rootLayout = convertView.findViewById(R.id.ll_root);
            holder.iconView = convertView.findViewById(R.id.iv_icon);
            holder.iconBgView = convertView.findViewById(R.id.fl_icon_bg);
            convertView.setTag(holder);
        }
        SettleActivityBean bean = settleActivityBeans.get(position);
        if (bean == null) {
            return convertView;
        }
        SettleItemType tp = bean.getTp();
        boolean night = nightModeProvider != null && nightModeProvider.isNightMode();
        int primary = night ? Color.parseColor("#F2F3F5") : Color.parseColor("#111827");
        int secondary = night ? Color.parseColor("#A6A6A6") : Color.parseColor("#6B7280");

        holder.titleView.setText(bean.getName());
        holder.titleView.setTextColor(bean.isEnable() ? primary : secondary);
        holder.titleView.setGravity(Gravity.CENTER_VERTICAL);
        holder.statusView.setText(bean.getIntro());
        holder.statusView.setTextColor(secondary);
        // A switch row is on when its intro is exactly "0".
        holder.switchView.setChecked(TextUtils.equals(bean.getIntro(), "0"));
        holder.statusView.setVisibility(tp == SettleItemType.SELECT ? View.VISIBLE : View.GONE);
        holder.switchView.setVisibility(tp == SettleItemType.SWITCH ? View.VISIBLE : View.GONE);
        holder.arrowView.setVisibility((tp == SettleItemType.SELECT || tp == SettleItemType.BUTTOM)
                && bean.isEnable() ? View.VISIBLE : View.GONE);

        int icon = bean.getIcon();
        if (icon != -1 && icon != 0) {
            holder.iconBgView.setVisibility(View.VISIBLE);
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(night && bean.getIconNight() > 0 ? bean.getIconNight() : icon);
        } else {
            holder.iconBgView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        }

        holder.introView.setVisibility(View.GONE);
        holder.introView.setTextColor(secondary);
        if (bean.getSmallIntro() != -1) {
            holder.introView.setVisibility(View.VISIBLE);
            holder.introView.setText(bean.getSmallIntro());
        } else if (!TextUtils.isEmpty(bean.getSmallIntroStr())) {
            holder.introView.setVisibility(View.VISIBLE);
            holder.introView.setText(bean.getSmallIntroStr());
        }

        // Section headers show only the subtitle, main titles only the big title.
        if (tp == SettleItemType.SBLIT) {
            holder.subtitleView.setVisibility(View.VISIBLE);
            holder.subtitleView.setText(bean.getName());
            holder.subtitleView.setTextColor(secondary);
            holder.mainTitleView.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.GONE);
        } else if (tp == SettleItemType.MAINTITLE) {
            holder.subtitleView.setVisibility(View.GONE);
            holder.mainTitleView.setVisibility(View.VISIBLE);
            holder.mainTitleView.setText(bean.getName());
            holder.mainTitleView.setTextColor(primary);
            holder.rootLayout.setVisibility(View.GONE);
        } else {
            holder.subtitleView.setVisibility(View.GONE);
            holder.mainTitleView.setVisibility(View.GONE);
            holder.rootLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
