/*
 * Shows SettleActivityBean entries in a RecyclerView, each as a row with a name and an icon chosen
 * by the bean's pos code. onCreateViewHolder inflates item_safe_action and caches its icon and
 * title views on the ViewHolder. onBindViewHolder fills them, styles them for night or day mode,
 * and attaches a SettleMenuClickListener bound to this adapter and the bean. items, context and
 * listener are public fields set from outside, and context must be set before rows are created.
 */
package unnamed;

import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.safe.SafeUtilDialog;

import java.util.ArrayList;

public final class SafeActionAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero rows, so onBindViewHolder never reads it.
     */
    public ArrayList<SettleActivityBean> items;
    public Context context;


    public SafeUtilDialog listener;

    @Override
    public final int getItemCount() {
        if (items == null)
            return 0;
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        ViewHolder holder = (ViewHolder) viewHolder;
        int resid = 0;
        SettleActivityBean settleActivityBean = items.get(i);

        TextView tv_name = holder.title;
        ImageView iv_icon = holder.icon;

        tv_name.setText(settleActivityBean.getName());
        // Maps pos to a drawable: 13 and 16 share one icon, and unlisted codes such as 7 fall back
        // to the same icon as 12.
        switch (settleActivityBean.getPos()) {
            case 2:
                resid = R.drawable.ic_toolbox_safe;
                break;
            case 3:
                resid = R.drawable.ic_toolbox_whois;
                break;
            case 4:
                resid = R.drawable.ic_toolbox_beian;
                break;
            case 5:
                resid = R.drawable.ic_toolbox_ip;
                break;
            case 6:
                resid = R.drawable.ic_toolbox_clean;
                break;
            case 8:
                resid = R.drawable.ic_toolbox_offline;
                break;
            case 9:
                resid = R.drawable.ic_toolbox_translate;
                break;
            case 10:
                resid = R.drawable.ic_toolbox_qr;
                break;
            case 11:
                resid = R.drawable.ic_toolbox_link;
                break;
            case 12:
                resid = R.drawable.ic_toolbox_shortcut;
                break;
            case 13:
            case 16:
                resid = R.drawable.ic_toolbox_perm;
                break;
            case 17:
                resid = R.drawable.ic_toolbox_cert;
                break;
            case 19:
                resid = R.drawable.ic_toolbox_cookie;
                break;
            case 21:
                resid = R.drawable.ic_toolbox_pwa;
                break;
            default:
                resid = R.drawable.ic_toolbox_shortcut;
                break;
        }
        if (resid != 0) {
            iv_icon.setImageResource(resid);
        }

        // Night mode paints the icon's parent with a rounded surface drawable and tints the icon
        // and text from ThemeColors. Day mode restores the drawable background, drops the tint and
        // uses a fixed grey. Both branches set all three properties, so a recycled row never keeps
        // the other mode's styling.
        if (BaseApplication.getAppContext().getNightModeParent()) {
            ((View)iv_icon.getParent()).setBackground(ThemeColors.roundRectDrawable(ThemeColors.surfaceColor, 12, 1, ThemeColors.borderColor));
            iv_icon.setColorFilter(ThemeColors.iconColor);
            tv_name.setTextColor(ThemeColors.textColor);
        } else {
            ((View)iv_icon.getParent()).setBackgroundResource(R.drawable.bg_toolbox_action_icon);
            iv_icon.clearColorFilter();
            tv_name.setTextColor(Color.parseColor("#4B5563"));
        }

        // A new listener is set on every bind, so a recycled row acts on the bean it now shows.
        holder.itemView.setOnClickListener(new SettleMenuClickListener(this, settleActivityBean));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent but not attached to it, since RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_safe_action, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.icon = view.findViewById(R.id.iv_icon);
        viewHolder.title = view.findViewById(R.id.tv_name);
        return viewHolder;
    }

    /**
     * Holds the icon and title views looked up once in onCreateViewHolder, so binding does not
     * repeat findViewById.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
