package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * A small drop-down menu of icon-and-title rows shown under an anchor view; a tapped row closes
 * the menu and goes to selectionListener.
 */
public final class ItemSelectionHelper {
    public final Context context;
    public final List<ItemSelection> items;
    /** Menu width in pixels; WRAP_CONTENT unless set. */
    public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    public ItemSelectionListener selectionListener;
    public PopupWindow popup;

    public ItemSelectionHelper(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    public final void show(View anchor, int xOffset, int yOffset) {
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int padding = dp(12);
        for (final ItemSelection item : items) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            if (item.iconRes != 0) {
                ImageView icon = new ImageView(context);
                icon.setImageResource(item.iconRes);
                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(20), dp(20));
                iconParams.rightMargin = dp(10);
                row.addView(icon, iconParams);
            }
            TextView title = new TextView(context);
            title.setText(item.title);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            title.setTextColor(Color.parseColor("#111827"));
            row.addView(title);
            row.setOnClickListener(v -> {
                dismiss();
                if (selectionListener != null) {
                    selectionListener.onItemSelected(item);
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        popup = new PopupWindow(list, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
        popup.showAsDropDown(anchor, xOffset, yOffset);
    }

    public final void dismiss() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One row: id is handed back on selection; checked marks the row's flag as the caller set it. */
    public static final class ItemSelection {
        public final int id;
        public final String title;
        public final boolean checked;
        public final int iconRes;

        public ItemSelection(int id, String title, boolean checked, int iconRes) {
            this.id = id;
            this.title = title;
            this.checked = checked;
            this.iconRes = iconRes;
        }
    }

    public interface ItemSelectionListener {
        void onItemSelected(ItemSelection selection);
    }
}
