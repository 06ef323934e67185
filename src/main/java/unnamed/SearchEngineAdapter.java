/*
 * A RecyclerView adapter that lists search engines as rows with an icon, a name and a selected
 * mark. Binding resolves each icon and loads it. The row is styled by whether its position equals
 * the engine manager's selectedIndex and whether night mode is on, which gives four looks. Each
 * bind attaches a fresh click listener carrying the position. The list is held by reference, so
 * getItemCount reflects its current size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.SearchEnigneBean;
import com.norvanex.modulesearch.R;

import java.util.ArrayList;

public final class SearchEngineAdapter extends RecyclerView.Adapter {
    public final ArrayList<SearchEnigneBean> engines;
    public final Context context;

    public SearchEngineAdapter(Context context, ArrayList<SearchEnigneBean> engines) {
        this.engines = engines;
        this.context = context;
    }

    /**
     * Looks up the four child views once per holder, so binding never searches the layout again.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_search_engine_list, parent, false);
        SearchEngineAdapter.EngineViewHolder holder = new SearchEngineAdapter.EngineViewHolder(itemView);
        holder.iconView = (ImageView)itemView.findViewById(R.id.iv_icon);
        holder.nameView = (TextView)itemView.findViewById(R.id.tv_name);
        holder.containerView = (LinearLayout)itemView.findViewById(R.id.ll_bg);
        holder.selectedView = (ImageView)itemView.findViewById(R.id.iv_selected);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SearchEngineAdapter.EngineViewHolder holder = (SearchEngineAdapter.EngineViewHolder) viewHolder;
        ArrayList<SearchEnigneBean> engines = this.engines;
        String icon = engines.get(position).icon;
        // the generic placeholder icon is replaced by the engine site's favicon
        if (TextUtils.equals(icon, "https://api.browser.example/static/images/webicon.png")) {
            try {
                // Strips every %s placeholder from the engine's url template before deriving the
                // favicon address; on any exception the placeholder icon stays.
                icon = UrlUtil.getFaviconUrl(engines.get(position).url.replaceAll("%s", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ImageView iconView = holder.iconView;
        ImageView selectedView = holder.selectedView;
        View containerView = holder.containerView;
        TextView nameView = holder.nameView;
        Context context = this.context;
        ImageLoader2.loadIcon(context, icon, iconView, 5);
        nameView.setText(engines.get(position).getName());
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        // Selection is by adapter position, so the manager's index must follow the same order as
        // this list.
        if (position == SearchEngineManager.getInstance(context).selectedIndex) {
            if (nightMode) {
                nameView.setTextColor(Color.parseColor("#60A5FA"));
                GradientDrawable background = new GradientDrawable();
                // In night mode the background is built in code: applyColorDrawable receives the
                // fill color, the drawable and 12, and its return value becomes the corner radius;
                // the 1dp stroke uses the text color for the selected row and a grey for others.
                background.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", background, 12.0F));
                background.setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor("#60A5FA"));
                containerView.setBackground(background);
            } else {
                nameView.setTextColor(Color.parseColor("#3148D9"));
                containerView.setBackgroundResource(R.drawable.bg_engine_item_selected);
            }

            // Style 1 is bold and 0 is normal, matching Typeface.BOLD and Typeface.NORMAL.
            nameView.setTypeface(null, 1);
            selectedView.setVisibility(View.VISIBLE);
        } else {
            if (nightMode) {
                nameView.setTextColor(Color.parseColor("#9CA3AF"));
                GradientDrawable background = new GradientDrawable();
                background.setCornerRadius(ThemeColorMapper.applyColorDrawable("#1F2937", background, 12.0F));
                background.setStroke(ScreenUtils.dpToPx(1.0F), Color.parseColor("#374151"));
                containerView.setBackground(background);
            } else {
                nameView.setTextColor(Color.parseColor("#4B5563"));
                containerView.setBackgroundResource(R.drawable.bg_engine_item_normal);
            }

            nameView.setTypeface(null, 0);
            selectedView.setVisibility(View.GONE);
        }

        // The position is captured at bind time, so a row that moves without being rebound keeps
        // its old index.
        containerView.setOnClickListener(new IndexClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return this.engines.size();
    }

    /**
     * An inner rather than static class, so each holder keeps a reference to its adapter.
     */
    public final class EngineViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;
        public LinearLayout containerView;
        public ImageView selectedView;

        public EngineViewHolder(View itemView) {
            super(itemView);
        }
    }
}
