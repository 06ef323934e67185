/*
 * Binds a list of history entries to cards that show a cover, title, duration and a relative date,
 * in a day or a night color scheme, with an optional selection mode that shows checkboxes.
 * initState captures the theme and the today and yesterday reference dates. The constructor,
 * refreshData and setItems all call it before rebinding. Selected ids live in a set that survives
 * rebinds; the adapter only reads it. Taps go to an OnItemClickListener when one is set.
 */
package app.bookmarks2;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.web.DensityUtil;
import app.web.ThemeColors;
import unnamed.ImageLoader2;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class VideoHistoryAdapter extends RecyclerView.Adapter<VideoHistoryAdapter.HistoryViewHolder> {
    private List<HistoryChildBean> items;
    private OnItemClickListener listener;
    /**
     * Night mode is captured by initState rather than read on each bind, so it changes only after
     * refreshData or setItems.
     */
    private boolean nightMode;
    private int titleColor;
    private int descColor;
    private int dateColor;
    private int nightTitleColor;
    private int nightDescColor;
    private int nightDateColor;
    private SimpleDateFormat fullDateFormat;
    private SimpleDateFormat shortDateFormat;
    /**
     * Both this and yesterdayDate are yyyy-MM-dd strings fixed at the last initState call. They do
     * not change on their own when the day changes.
     */
    private String todayDate;
    private String yesterdayDate;
    private boolean selectionMode = false;
    /**
     * getSelectedIds returns this same set, not a copy, so changes made through it show on the
     * next bind.
     */
    private HashSet<Long> selectedIds = new HashSet<>();

    public interface OnItemClickListener {
        void onItemClick(HistoryChildBean item);
    }

    /**
     * Looks up the row's child views once per inflated layout, so a bind does not repeat
     * findViewById.
     */
    static class HistoryViewHolder extends RecyclerView.ViewHolder {
        View coverContainer;
        ImageView coverImage;
        TextView titleView;
        TextView descView;
        TextView durationView;
        TextView dateView;
        CheckBox selectBox;

        HistoryViewHolder(View view) {
            super(view);
            coverContainer = view.findViewById(R.id.fl_cover_container);
            coverImage = view.findViewById(R.id.iv_cover);
            titleView = view.findViewById(R.id.tv_title);
            descView = view.findViewById(R.id.tv_desc);
            durationView = view.findViewById(R.id.tv_duration);
            dateView = view.findViewById(R.id.tv_date);
            selectBox = view.findViewById(R.id.cb_select);
        }
    }

    public VideoHistoryAdapter(List<HistoryChildBean> items) {
        this.items = items;
        initState();
    }

    private void initState() {
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        nightTitleColor = ThemeColors.colorLightText;
        nightDateColor = nightDescColor = ThemeColors.colorGrayText;
        titleColor = Color.parseColor("#1C1F4A");
        descColor = Color.parseColor("#801C1F4A");
        dateColor = Color.parseColor("#801C1F4A");
        // Both formats use the default time zone, so today and yesterday follow the device's zone.
        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        shortDateFormat = new SimpleDateFormat("MM-dd");
        Date now = new Date();
        todayDate = fullDateFormat.format(now);
        Calendar cale = Calendar.getInstance();
        cale.setTime(now);
        // Subtracting one DAY_OF_YEAR through Calendar rolls over month and year boundaries
        // correctly.
        cale.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayDate = fullDateFormat.format(cale.getTime());
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_video_layer, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, int position) {
        // Each element must be a HistoryPlayerItem; any other HistoryChildBean subtype throws
        // ClassCastException here.
        HistoryPlayerItem item = (HistoryPlayerItem) items.get(position);
        // The title and description views are both filled from the title, each capped at 512
        // characters.
        setTruncatedText(holder.titleView, item.getTitle(), 512);
        setTruncatedText(holder.descView, item.getTitle(), 512);
        holder.durationView.setText(item.getDuring());
        // The stored timestamp is shown as a today or yesterday label, or as MM-dd, by formatDate.
        holder.dateView.setText(formatDate(item.getData()));

        // Both branches set every color and background, because a recycled holder keeps whatever
        // its previous bind set.
        if (nightMode) {
            holder.titleView.setTextColor(nightTitleColor);
            holder.descView.setTextColor(nightDescColor);
            holder.dateView.setTextColor(nightDateColor);
            holder.dateView.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 8));
            int darkColor = ThemeColors.colorDarkGray;
            holder.coverContainer.setBackground(createRoundedBackground(darkColor, 24));
            holder.itemView.setBackground(createDefaultBackground());
            holder.itemView.setElevation(0);
        } else {
            holder.titleView.setTextColor(titleColor);
            holder.descView.setTextColor(descColor);
            holder.dateView.setTextColor(dateColor);
            holder.dateView.setBackgroundResource(R.drawable.bg_video_date);
            holder.coverContainer.setBackgroundResource(R.drawable.bg_video_cover_placeholder);
            holder.itemView.setBackgroundResource(R.drawable.bg_history_card);
            holder.itemView.setElevation(DensityUtil.dpToPx(2.0F));
        }

        ImageLoader2.INSTANCE.load(holder.coverImage.getContext(), item.getFavicon(), holder.coverImage, 0);

        if (selectionMode) {
            holder.selectBox.setVisibility(View.VISIBLE);
            holder.selectBox.setButtonDrawable(nightMode ? R.drawable.sel_history_checkbox_night : R.drawable.sel_history_checkbox);
            // The checked state comes from selectedIds by item id, so it stays correct when rows
            // are recycled.
            holder.selectBox.setChecked(selectedIds.contains(item.getId()));
        } else {
            holder.selectBox.setVisibility(View.GONE);
        }

        // The click closure captures this bind's item, so a recycled view reports the item it
        // shows now.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rereads night mode and the today and yesterday dates before rebinding all rows. Call it
     * after a theme change or a change of day.
     */
    public void refreshData() {
        initState();
        notifyDataSetChanged();
    }

    public List<HistoryChildBean> getItems() {
        return items;
    }

    public void setItems(List<HistoryChildBean> items) {
        // The list reference is stored as it is, so later changes to that list show here after a
        // notify.
        this.items = items;
        initState();
        notifyDataSetChanged();
    }

    /**
     * Switching the mode rebinds every row to show or hide its checkbox. selectedIds is not
     * cleared.
     */
    public void setSelectionMode(boolean mode) {
        this.selectionMode = mode;
        notifyDataSetChanged();
    }

    public HashSet<Long> getSelectedIds() {
        return selectedIds;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Formats the timestamp to yyyy-MM-dd and compares it with the cached strings. A match with
     * todayDate gives the today label, a match with yesterdayDate gives the yesterday label, and
     * anything else is shown as MM-dd without the year.
     */
    private String formatDate(long timestamp) {
        Date date = new Date(timestamp);
        String dateStr = fullDateFormat.format(date);
        if (dateStr.equals(todayDate)) {
            return "今天";
        }
        if (dateStr.equals(yesterdayDate)) {
            return "昨天";
        }
        return shortDateFormat.format(date);
    }

    /**
     * Null or empty text comes back unchanged. Longer text keeps its first maxLength characters
     * plus three dots; for example, 600 characters with a maximum of 512 give 515 characters in
     * total.
     */
    private String truncateText(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        if (text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength) + "...";
    }

    private void setTruncatedText(TextView textView, String text, int maxLength) {
        String truncated = truncateText(text, maxLength);
        if (TextUtils.isEmpty(truncated)) {
            textView.setText("");
            return;
        }
        // Text containing a font tag is rendered as HTML. If Html.fromHtml throws, control falls
        // through to the plain setText below.
        if (truncated.contains("<font")) {
            try {
                textView.setText(Html.fromHtml(truncated));
                return;
            } catch (Exception ignored) {
            }
        }
        textView.setText(truncated);
    }

    // Only the top corners are rounded
    private GradientDrawable createRoundedBackground(int color, int radiusDp) {
        GradientDrawable bg = new GradientDrawable();
        // The radius is given in dp and converted to pixels, so the rounding looks the same across
        // screen densities.
        float radius = DensityUtil.dpToPx(radiusDp);
        bg.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        bg.setColor(color);
        return bg;
    }

    private GradientDrawable createDefaultBackground() {
        // This is the night-mode card background: the dark background color with a corner radius
        // of 24 passed to ThemeColors.
        return ThemeColors.createRoundedDrawable(ThemeColors.colorDarkBg, 24);
    }
}
