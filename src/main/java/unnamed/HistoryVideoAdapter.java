/*
 * Binds HistoryPlayerItem rows into a RecyclerView of video history cards. Each card has a title,
 * origin URL, duration, a relative date label, a cover image and an optional selection checkbox.
 * initState captures the night-mode flag, both colour palettes, the date formats and the today and
 * yesterday strings, and binding reads all of them. It must therefore run before the first bind.
 * The selectionMode and selectedIds fields decide whether checkboxes show and which ones are
 * ticked.
 */
package unnamed;


import app.web.ThemeColors;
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

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.beans.HistoryPlayerItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;

public final class HistoryVideoAdapter extends RecyclerView.Adapter<HistoryVideoAdapter.HistoryVideoHolder> {

    public interface OnItemClickListener {
    }

    /**
     * Raw list whose elements are cast to HistoryPlayerItem during binding; null is treated as an
     * empty list.
     */
    public ArrayList items;

    public boolean nightMode;
    public int dayTitleColor;
    public int dayDescColor;
    public int dayDateColor;
    public int nightTitleColor;
    public int nightDescColor;
    public int nightDateColor;
    public SimpleDateFormat fullDateFormat;
    public SimpleDateFormat shortDateFormat;
    public String todayText;
    public String yesterdayText;

    public OnItemClickListener listener;

    public boolean selectionMode;
    /**
     * Item ids that show as checked; it must be non-null whenever selectionMode is true.
     */
    public HashSet<Long> selectedIds;

    public void setListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    /**
     * The today and yesterday strings are computed once here. Labels stay based on that day until
     * initState is called again.
     */
    public final void initState() {
        nightMode = BaseApplication.getAppContext().getNightModeParent();
        nightTitleColor = ThemeColors.titleColor;
        nightDescColor = ThemeColors.descColor;
        nightDateColor = ThemeColors.descColor;
        dayTitleColor = Color.parseColor("#1C1F4A");
        // ARGB form: the 0x80 alpha makes this the title colour at about half opacity.
        dayDescColor = Color.parseColor("#801C1F4A");
        dayDateColor = Color.parseColor("#801C1F4A");
        fullDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        shortDateFormat = new SimpleDateFormat("MM-dd");
        final Date now = new Date();
        todayText = fullDateFormat.format(now);
        final Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // Calendar rolls across month and year boundaries, so the first day of a year yields the
        // last day of the previous year.
        cal.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayText = fullDateFormat.format(cal.getTime());
    }

    /**
     * Text over 512 characters is cut to 512 plus "...", giving 515 characters. Null or empty text
     * clears the view. Text containing "<font" is parsed as HTML, and if parsing throws, the raw
     * string is shown instead.
     */
    public static void setTextSafely(TextView tv, String text) {
        if (!TextUtils.isEmpty(text) && text.length() > 512) {
            text = text.substring(0, 512) + "...";
        }
        if (TextUtils.isEmpty(text)) {
            tv.setText("");
            return;
        }
        // Highlighted text comes as HTML font markup
        if (text.contains("<font")) {
            try {
                tv.setText(Html.fromHtml(text));
                return;
            } catch (Exception ignored) {
            }
        }
        tv.setText(text);
    }

    @Override
    public HistoryVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_history_video_layer, parent, false);
        final HistoryVideoHolder holder = new HistoryVideoHolder(view);
        holder.coverContainer = view.findViewById(R.id.fl_cover_container);
        holder.coverImage = (ImageView) view.findViewById(R.id.iv_cover);
        holder.titleView = (TextView) view.findViewById(R.id.tv_title);
        holder.descView = (TextView) view.findViewById(R.id.tv_desc);
        holder.durationView = (TextView) view.findViewById(R.id.tv_duration);
        holder.dateView = (TextView) view.findViewById(R.id.tv_date);
        holder.checkBox = (CheckBox) view.findViewById(R.id.cb_select);
        return holder;
    }

    @Override
    public int getItemCount() {
        // Guards against binding before items has been assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(HistoryVideoAdapter.HistoryVideoHolder holder, int position) {
        final HistoryPlayerItem item = (HistoryPlayerItem) items.get(position);
        final TextView titleView = holder.titleView;
        final ImageView coverImage = holder.coverImage;
        final View coverContainer = holder.coverContainer;
        final CheckBox checkBox = holder.checkBox;
        final View itemView = holder.itemView;
        setTextSafely(titleView, item.getDisplayTitle());
        setTextSafely(holder.descView, item.getOriginurl());
        holder.durationView.setText(item.getDescDuring());
        final TextView dateView = holder.dateView;
        // getData is read as epoch milliseconds.
        final Date d = new Date(item.getData());
        final String dFull = fullDateFormat.format(d);
        // Comparing full yyyy-MM-dd strings means the same month and day in another year never
        // counts as today. Any date other than today or yesterday falls back to the MM-dd form.
        final String dateLabel = dFull.equals(todayText) ? "\u4eca\u5929"
                : dFull.equals(yesterdayText) ? "\u6628\u5929" : shortDateFormat.format(d);
        dateView.setText(dateLabel);
        // Both branches set every colour, background and elevation, so a recycled holder never
        // keeps the other mode's styling.
        if (nightMode) {
            titleView.setTextColor(nightTitleColor);
            holder.descView.setTextColor(nightDescColor);
            dateView.setTextColor(nightDateColor);
            final int accent = ThemeColors.accentColor;
            dateView.setBackground(
                    ThemeColors.createBackground(accent, 8, 0, 0)
            );
            final GradientDrawable coverBg = new GradientDrawable();
            final float r = ScreenUtils.dpToPx(24.0f);
            coverBg.setColor(accent);
            // GradientDrawable radii run in x,y pairs for top-left, top-right, bottom-right and
            // bottom-left. Here only the two top corners are rounded by 24dp.
            coverBg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
            coverContainer.setBackground(coverBg);
            itemView.setBackground(
                    ThemeColors.createBackground(ThemeColors.surfaceColor, 24, 0, 0)
            );
            itemView.setElevation(0f);
        } else {
            titleView.setTextColor(dayTitleColor);
            holder.descView.setTextColor(dayDescColor);
            dateView.setTextColor(dayDateColor);
            dateView.setBackgroundResource(R.drawable.bg_video_date);
            coverContainer.setBackgroundResource(R.drawable.bg_video_cover_placeholder);
            itemView.setBackgroundResource(R.drawable.bg_history_card);
            itemView.setElevation(ScreenUtils.dpToPx(2.0f));
        }
        ImageLoader2.load(coverImage.getContext(), item.getFavicon(), coverImage, 0);
        // The listener is cleared in the non-selection branch so a recycled checkbox drops the
        // handler from its previous item.
        if (selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setButtonDrawable(nightMode
                    ? R.drawable.sel_history_checkbox_night
                    : R.drawable.sel_history_checkbox);
            // Checked state is rebuilt from selectedIds on every bind rather than kept in the
            // view.
            checkBox.setChecked(selectedIds.contains(item.getId()));
            checkBox.setOnClickListener(new ClickHandler2(this, item, 0));
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.setOnClickListener(null);
        }
        // A fresh handler is attached on every bind, so it always refers to the item currently
        // shown.
        itemView.setOnClickListener(new ClickHandler2(this, item, 0));
    }

    /**
     * Its view fields are null until onCreateViewHolder looks them up.
     */
    public static final class HistoryVideoHolder extends RecyclerView.ViewHolder {
        public View coverContainer;
        public ImageView coverImage;
        public TextView titleView;
        public TextView descView;
        public TextView durationView;
        public TextView dateView;
        public CheckBox checkBox;

        public HistoryVideoHolder(View view) {
            super(view);
        }
    }
}
