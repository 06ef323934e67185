/*
 * Shows a list of mode items, each an icon and a label, with a single selected item drawn with the
 * active border, card and text colors. A click first asks the listener whether the mode may be
 * chosen; if so, the selection moves, the old and new rows are rebound to swap their styling, and
 * the optional SelectHorzView moves to the same position.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import browser.view.SelectHorzView;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.beans.IntStringBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

public final class ModePreviewAdapter extends RecyclerView.Adapter {

    /**
     * Starts at 0, so the first item is highlighted until another is chosen.
     */
    public int selectedPosition = 0;
    public final ArrayList<IntStringBean> items;
    /**
     * Optional; while null, selection changes are not mirrored to any SelectHorzView.
     */
    public SelectHorzView selectView;
    public final OnModeSelectListener listener;

    public ModePreviewAdapter(ArrayList<IntStringBean> list, OnModeSelectListener selectListener) {
        this.items = list;
        this.listener = selectListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModeViewHolder modeHolder = (ModeViewHolder) holder;
        IntStringBean item = items.get(position);

        // Night mode changes only the label colors; border and card colors are the same in both
        // modes.
        boolean isNightMode = BaseApplication.getAppContext().getNightModeParent();

        // 设置基本内容
        modeHolder.icon.setImageResource(item.getKey());
        // The key is used as a drawable resource id and the value as the label text.
        modeHolder.label.setText(item.getValue());

        // 设置选中状态
        if (position == selectedPosition) {
            modeHolder.borderView.setBackgroundResource(R.drawable.shape_mode_preview_active);
            modeHolder.cardView.setCardBackgroundColor(Color.parseColor("#F0F2FD"));
            modeHolder.label.setTextColor(isNightMode ? app.web.ThemeColors.nightAccentColor : Color.parseColor("#4A5AE9"));
        } else {
            modeHolder.borderView.setBackgroundResource(R.drawable.shape_mode_preview_normal);
            modeHolder.cardView.setCardBackgroundColor(Color.parseColor("#E8E9F1"));
            modeHolder.label.setTextColor(isNightMode ? app.web.ThemeColors.textColor : Color.parseColor("#1A1A24"));
        }

        // 设置点击事件
        modeHolder.rootLayout.setOnClickListener(v -> {
            // A null listener accepts every click; otherwise its return value can veto the change.
            boolean canSelect = (listener == null) || listener.onModeSelected(position);
            if (canSelect) {
                int previousPosition = selectedPosition;
                selectedPosition = position;
                // Both rows are rebound so the previous one loses the active styling and the new
                // one gains it.
                notifyItemChanged(previousPosition);
                notifyItemChanged(selectedPosition);
                if (selectView != null) {
                    selectView.setSelectPosition(selectedPosition);
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are looked up once here and kept on the holder, so binding only sets content and
        // colors.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_png_txt, parent, false);

        ModeViewHolder holder = new ModeViewHolder(view);
        holder.rootLayout = view.findViewById(R.id.ll_root);
        holder.icon = view.findViewById(R.id.tv_icon);
        holder.label = view.findViewById(R.id.tv_txt);
        holder.borderView = view.findViewById(R.id.v_border);
        holder.cardView = view.findViewById(R.id.cv_bg);

        return holder;
    }

    public final class ModeViewHolder extends RecyclerView.ViewHolder {
        public View rootLayout;  // 整个布局容器
        public TextView label;  // 文字标签
        public ImageView icon;  // 图标
        public View borderView;  // 边框
        public CardView cardView;
        public ModeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 模式选择监听器
     */
    public interface OnModeSelectListener {
        /**
         * 当模式被选择时回调，返回值决定是否允许选择
         * @param position 被选择的模式位置
         * @return true表示允许选择，false表示不允许
         */
        boolean onModeSelected(int position);
    }
}
