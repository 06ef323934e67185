package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down list of choices shown next to an anchor view. The filter gives each row its title,
 * subtitle and checked state; a tap closes the list and reports the chosen item.
 */
public class SearchFilter<T> {

    public interface Filter<T> {
        boolean isChecked(T source);

        String getSubtitle(T source);

        String getTitle(T source);
    }

    public interface OnItemClickListener<T> {
        void onItemClick(T item);
    }

    public interface Listener {
        void onSelected(Object selection);
    }

    public final Context context;
    public final List<T> items;
    public Filter<T> filter;
    public OnItemClickListener<T> itemClickListener;
    public Listener listener;
    /** Width of the list in pixels; 0 wraps the content. */
    public int width;
    private PopupWindow window;

    public SearchFilter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void show(View anchor, int xOff, int yOff) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = dp(12);
        for (T item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setText(filter != null ? filter.getTitle(item) : String.valueOf(item));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(filter != null && filter.isChecked(item) ? Color.parseColor("#1A73E8") : Color.BLACK);
            row.addView(title);
            String subtitle = filter != null ? filter.getSubtitle(item) : null;
            if (!TextUtils.isEmpty(subtitle)) {
                TextView sub = new TextView(context);
                sub.setText(subtitle);
                sub.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                sub.setTextColor(Color.GRAY);
                row.addView(sub);
            }
            row.setOnClickListener(v -> {
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
                if (listener != null) {
                    listener.onSelected(item);
                }
            });
            list.addView(row);
        }
        int w = width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT;
        window = new PopupWindow(list, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.showAsDropDown(anchor, xOff, yOff);
    }

    public void dismiss() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
