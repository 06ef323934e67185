/*
 * Shows search entries as tappable text views in a RecyclerView. onCreateViewHolder makes a bare
 * wrap-content TextView per row, and onBindViewHolder styles it by entry kind and night mode and
 * attaches click and long-click handlers built from this adapter and the entry. The context,
 * listener and search field are held for that work; items is a public list that can be swapped,
 * and getItemCount counts null as empty.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.SearchBaseActivity;

import java.util.List;

/**
 * A RecyclerView adapter that displays search "shortcuts" as buttons/pills.
 */
public final class ShortcutAdapter extends RecyclerView.Adapter {

    /**
     * Holder for the pill/button layout of one shortcut item.
     */
    public static final class ShortcutViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set by onCreateViewHolder to the item view itself; the constructor leaves it null.
         */
        public TextView label;

        public ShortcutViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public final Context context;
    /**
     * Held for the click handlers, which are given this adapter on every bind.
     */
    public final ShortcutListener listener;
    /**
     * Held alongside the listener for the handlers; the adapter itself never reads or writes it.
     */
    public final EditText searchInput;
    /**
     * Public and reassignable; getItemCount treats null as zero rows, while onBindViewHolder needs
     * a non-null list.
     */
    public List<SearchBaseActivity.SearchEntry> items;

    /**
     * Callback interface for shortcuts events
     */
    public interface ShortcutListener {
        void onShortcutClick(String value);

        void onShortcutEdited(String formerLabel, String value);

        void onShortcutDeleted(String label);

        void onShortcutsCleared();

        void onFinish();
    }

    /**
     * The list reference itself is stored, so later changes to that list appear once the adapter
     * is notified.
     */
    public ShortcutAdapter(
            Context context,
            List<SearchBaseActivity.SearchEntry> items,
            EditText searchInput,
            ShortcutListener listener) {
        this.context = context;
        this.items = items;
        this.searchInput = searchInput;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds ShortcutViewHolder.
        ShortcutViewHolder svh = (ShortcutViewHolder) holder;
        // Any exception while binding is printed and swallowed, leaving that row with whatever
        // style and handlers it kept from an earlier bind.
        try {
            // Read on every bind, so a change of night mode takes effect as rows are rebound.
            boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
            // Get the current SearchEntry
            SearchBaseActivity.SearchEntry entry = items.get(position);
            // Set its label
            svh.label.setText(entry.label);
            // A bare float size is taken in sp.
            svh.label.setTextSize(13);
            svh.label.setGravity(Gravity.CENTER);

            // Kinds 0, 1 and 2 are shown as buttons, all others as plain text
            boolean isCommand =
                    (entry.kind == 0
                            || entry.kind == 1
                            || entry.kind == 2);

            // Each style property set in one branch is also set in the other, because a recycled
            // view keeps the previous row's colour, padding, margins, background and font.
            if (isCommand) {
                // Commands => drawable background, bold text
                svh.label.setTextColor(Color.parseColor(nightMode ? "#D1D5DB" : "#374151"));
                //用drawable
                svh.label.setBackgroundResource(nightMode ? R.drawable.bg_search_shortcut_btn_night : R.drawable.bg_search_shortcut_btn);
                // Buttons get 12 dp horizontal and 6 dp vertical padding and a 4 dp right margin;
                // plain entries use 8 dp, 6 dp and 8 dp.
                int dp6 = ScreenUtils.dpToPx(6);
                int xender12 = ScreenUtils.dpToPx(12);
                svh.label.setPadding(xender12, dp6, xender12, dp6);
                // The cast relies on the params set in onCreateViewHolder; the same object is
                // changed and set back so the new margin is laid out.
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) svh.label.getLayoutParams();
                layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(4), 0);
                svh.label.setLayoutParams(layoutParams);
                svh.label.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                // Others => no background, monospace text
                svh.label.setTextColor(Color.parseColor(nightMode ? "#9CA3AF" : "#4B5563"));
                // Resource 0 clears any button background left by an earlier bind.
                svh.label.setBackgroundResource(0);
                int dp6 = ScreenUtils.dpToPx(6);
                int dp8 = ScreenUtils.dpToPx(8);
                svh.label.setPadding(dp8, dp6, dp8, dp6);
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) svh.label.getLayoutParams();
                layoutParams.setMargins(0, 0, ScreenUtils.dpToPx(8), 0);
                svh.label.setLayoutParams(layoutParams);
                svh.label.setTypeface(Typeface.MONOSPACE);
            }

            // Click and long click are handled with the entry
            svh.label.setOnClickListener(new SearchActionListener(this, entry));
            // New handler objects are made on every bind, replacing those of the entry this view
            // showed before.
            svh.label.setOnLongClickListener(new ShortcutLongClickListener(this, entry));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A plain TextView serves as the item view.
        TextView tv = new TextView(context);
        // RecyclerView params are set explicitly because onBindViewHolder casts getLayoutParams()
        // to RecyclerView.LayoutParams to set margins.
        tv.setLayoutParams(
                new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        ShortcutViewHolder holder = new ShortcutViewHolder(tv);
        holder.label = tv;
        return holder;
    }
}
