package menu;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.moduleuser.ui.view.BottomMenuItem;

import java.util.List;

/**
 * Rows of the bottom menu: one text row per item with its icon on the left; a highlighted item is
 * drawn in red.
 */
public class BottomMenuAdapter extends RecyclerView.Adapter<BottomMenuAdapter.Holder> {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, BottomMenuItem menuItem);
    }

    private final List<BottomMenuItem> items;
    private boolean nightMode;
    private OnMenuItemClickListener listener;

    public BottomMenuAdapter(List<BottomMenuItem> items) {
        this.items = items;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        float density = parent.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setCompoundDrawablePadding(padding);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(textView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        BottomMenuItem item = items.get(position);
        holder.text.setText(item.getTitle());
        holder.text.setCompoundDrawablesWithIntrinsicBounds(item.getIconRes(), 0, 0, 0);
        if (item.isHighlighted()) {
            holder.text.setTextColor(Color.RED);
        } else {
            holder.text.setTextColor(nightMode ? Color.WHITE : Color.BLACK);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onMenuItemClick(pos, items.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            this.text = itemView;
        }
    }
}
