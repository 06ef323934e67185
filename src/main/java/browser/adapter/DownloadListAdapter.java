/*
 * RecyclerView adapter that draws each download entry as either an active row (progress, speed,
 * pause/resume button) or a completed row (size, time, menu). A section header appears where the
 * completed state changes between neighbouring rows. A Boolean list kept parallel to the items
 * tracks checkbox selection while selection mode is on. Taps, long presses and button clicks are
 * forwarded to the hosting activity through openDownload, showItemMenu, toggleTask and
 * onSelectionChanged. Light or dark styling is chosen on every bind from the application's
 * night-mode flag.
 */
package browser.adapter;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import config.UrlConfig;

import app.browse.DownloadDao;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.web.DensityUtil;
import unnamed.FileOpener;
import app.web.FileUtils;

public class DownloadListAdapter extends RecyclerView.Adapter<DownloadListAdapter.DownloadViewHolder> {

    /**
     * Dark-theme palette, used only when night mode is on. Light-theme colours are parsed inline
     * at each use.
     */
    private static final int colorDarkBg = Color.parseColor("#181818");
    private static final int colorDarkCard = Color.parseColor("#303030");
    private static final int colorDarkText = Color.parseColor("#F2F3F5");
    private static final int colorDarkTextSecondary = Color.parseColor("#A6A6A6");
    private static final int colorDarkIcon = Color.parseColor("#555555");
    private static final int colorDarkStroke = Color.parseColor("#2A2A2A");
    private static final int colorDarkAccent = Color.parseColor("#0A84FF");
    /**
     * When true, checkboxes are shown and row taps toggle them instead of opening files. Setting
     * it directly does not rebind rows; enterSelectionMode and exitSelectionMode also call
     * notifyDataSetChanged.
     */
    public boolean selectionMode;
    private boolean hasActiveItems = false;
    private boolean hasCompletedItems = false;
    protected ArrayList<DownloadV2Bean> items;
    protected Downloadedv2Activity activity;
    private LayoutInflater inflater;
    private SimpleDateFormat dateFormat;
    protected FileOpener fileTypeHelper;
    private DownloadDao listener;
    /**
     * One flag per item index. Its size is matched to items only in resetSelection, which runs
     * from the constructor and setItems.
     */
    private List<Boolean> selectedStates;

    public DownloadListAdapter(Downloadedv2Activity activity, ArrayList<DownloadV2Bean> items,
                               DownloadDao listener) {
        this.items = items;
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        // Formats completed-row times as month-day and 24-hour time, with no year.
        this.dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        this.fileTypeHelper = new FileOpener(this.activity);
        this.listener = listener;
        this.selectedStates = new ArrayList<>();
        // Must run after items and selectedStates are assigned, because it sizes the flags from
        // the item count.
        resetSelection();
        updateFlags();
    }

    /**
     * A row counts as finished when percent is exactly "100" or status is "taskComplete". The
     * constant-first equals makes a null field count as not finished instead of throwing. For
     * example, percent "99" with status "taskStop" is active.
     */
    private boolean isCompleted(DownloadV2Bean item) {
        return "100".equals(item.getPercent()) ||
                "taskComplete".equals(item.getStatus());
    }

    /**
     * In dark theme it builds a new card-coloured drawable with a 20 dp radius and ignores
     * lightBgResId. In light theme it applies that resource.
     */
    private void setIconBackground(DownloadViewHolder holder, boolean darkTheme, int lightBgResId) {
        if (darkTheme) {
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setColor(colorDarkCard);
            iconBg.setCornerRadius(DensityUtil.dp2px(20.0F));
            holder.iconContainer.setBackground(iconBg);
        } else {
            holder.iconContainer.setBackgroundResource(lightBgResId);
        }
    }

    /**
     * Rebuilds the flags as one false per current item, so indices line up with items.
     */
    private void resetSelection() {
        selectedStates.clear();
        for (int i = 0; i < items.size(); i++) {
            selectedStates.add(false);
        }
    }

    /**
     * An empty list leaves both flags false.
     */
    private void updateFlags() {
        hasActiveItems = false;
        hasCompletedItems = false;
        for (DownloadV2Bean item : items) {
            if (isCompleted(item)) {
                hasCompletedItems = true;
            } else {
                hasActiveItems = true;
            }
        }
    }

    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_download_v2, parent, false);
        return new DownloadViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        DownloadV2Bean item = items.get(position);
        boolean completed = isCompleted(item);
        boolean showSectionHeader = false;

        // A header shows on the first row and wherever completion flips from the row above. For
        // example, active, active, completed shows headers at positions 0 and 2. If finished and
        // active entries were interleaved, several headers would appear.
        if (position == 0) {
            showSectionHeader = true;
        } else {
            boolean prevCompleted = isCompleted(items.get(position - 1));
            if (completed != prevCompleted) {
                showSectionHeader = true;
            }
        }

        // Read on every bind, so rows redrawn after a theme change pick up the new palette.
        boolean darkTheme = BaseApplication.getAppContext().getNightModeParent();

        if (showSectionHeader) {
            holder.sectionHeader.setVisibility(View.VISIBLE);
            if (completed) {
                holder.sectionTitle.setText(R.string.ad_import_stage_completed);
                holder.sectionTitle.setTextColor(darkTheme ? colorDarkTextSecondary : Color.parseColor("#9CA3AF"));
                holder.sectionIndicator.setVisibility(View.GONE);
            } else {
                holder.sectionTitle.setText(R.string.download_title_downloading);
                holder.sectionTitle.setTextColor(darkTheme ? colorDarkAccent : Color.parseColor("#3148D9"));
                holder.sectionIndicator.setVisibility(View.VISIBLE);
                if (darkTheme) {
                    GradientDrawable indicatorBg = new GradientDrawable();
                    indicatorBg.setColor(colorDarkAccent);
                    indicatorBg.setCornerRadius(DensityUtil.dp2px(20.0F));
                    holder.sectionIndicator.setBackground(indicatorBg);
                } else {
                    holder.sectionIndicator.setBackgroundResource(R.drawable.bg_blue_rounded_20);
                }
            }
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
        }

        // The old listener is removed before setChecked. Otherwise restoring a recycled row's
        // checked state would call setItemSelected and report a change the user never made.
        holder.selectCheckBox.setOnCheckedChangeListener(null);
        if (selectionMode) {
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setChecked(selectedStates.get(position));
        } else {
            holder.selectCheckBox.setVisibility(View.GONE);
            holder.selectCheckBox.setChecked(false);
        }

        // The position is read when the event fires, not captured at bind, because rows can move
        // after binding. NO_POSITION means the row is being removed or relaid out.
        holder.selectCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            int clickPosition = holder.getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                return;
            }
            setItemSelected(clickPosition, isChecked);
        });

        holder.itemView.setOnClickListener(v -> {
            int clickPosition = holder.getAdapterPosition();
            if (clickPosition == RecyclerView.NO_POSITION) {
                return;
            }
            if (selectionMode) {
                // Flipping the checkbox fires its listener above, which updates selectedStates and
                // notifies the activity.
                holder.selectCheckBox.setChecked(!holder.selectCheckBox.isChecked());
                return;
            }

            DownloadV2Bean bean = items.get(clickPosition);
            // Tapping an active row does nothing here; its action button handles pause and resume.
            if (isCompleted(bean)) {
                activity.openDownload(bean);
            }
        });

        holder.itemView.setOnLongClickListener(v -> {
            int clickPosition = holder.getAdapterPosition();
            // Returns false so a long press in selection mode is left unconsumed.
            if (clickPosition == RecyclerView.NO_POSITION || selectionMode) {
                return false;
            }
            activity.showItemMenu(items.get(clickPosition));
            return true;
        });

        // The menu button is only visible on completed rows; see the completed and active branches
        // below.
        holder.menuButton.setOnClickListener(v -> {
            int clickPosition = holder.getAdapterPosition();
            if (selectionMode || clickPosition == RecyclerView.NO_POSITION) {
                return;
            }
            activity.showItemMenu(items.get(clickPosition));
        });

        String fileName = item.getName();
        holder.fileName.setText(fileName);

        // A positive byte count is formatted. Zero or a negative count leaves the text empty. An
        // unparsable value, such as "abc", is shown as the raw string. A null size makes trim
        // throw, the catch keeps the null, and the TextView then shows nothing.
        String fileSizeStr = "";
        try {
            long totalBytesValue = Long.parseLong(item.getTotalSize().trim());
            if (totalBytesValue > 0) {
                fileSizeStr = FileUtils.formatSizeWithUnit(totalBytesValue);
            }
        } catch (Exception e) {
            fileSizeStr = item.getTotalSize();
        }

        // Reset on every bind because a failed row later sets a red background, and a recycled
        // view would keep it. In dark theme the background is replaced just below.
        holder.actionButton.setBackgroundResource(R.drawable.bg_gray_light_rounded);

        if (darkTheme) {
            GradientDrawable contentBg = new GradientDrawable();
            contentBg.setColor(colorDarkBg);
            contentBg.setCornerRadius(DensityUtil.dp2px(20.0F));
            contentBg.setStroke(DensityUtil.dp2px(1.0F), colorDarkStroke);
            holder.contentLayout.setBackground(contentBg);
            holder.fileName.setTextColor(colorDarkText);

            GradientDrawable actionBg = new GradientDrawable();
            actionBg.setColor(colorDarkCard);
            actionBg.setCornerRadius(DensityUtil.dp2px(18.0F));
            holder.actionButton.setBackground(actionBg);
            holder.actionButton.setColorFilter(colorDarkIcon);
            holder.menuButton.setColorFilter(colorDarkIcon);
            holder.progressText.setTextColor(colorDarkAccent);
            holder.speedText.setTextColor(colorDarkTextSecondary);
            holder.completedSize.setTextColor(colorDarkTextSecondary);
            holder.completedTime.setTextColor(colorDarkTextSecondary);
            holder.progressBar.setProgressTintList(ColorStateList.valueOf(colorDarkAccent));
            holder.progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(colorDarkCard));
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.bg_white_rounded_20);
            holder.fileName.setTextColor(Color.parseColor("#111827"));
            holder.actionButton.setColorFilter(Color.parseColor("#6B7280"));
            holder.menuButton.setColorFilter(Color.parseColor("#9CA3AF"));
            holder.progressText.setTextColor(Color.parseColor("#3148D9"));
            holder.speedText.setTextColor(Color.parseColor("#6B7280"));
            holder.completedSize.setTextColor(Color.parseColor("#6B7280"));
            holder.completedTime.setTextColor(Color.parseColor("#6B7280"));
            // Null tints restore the ProgressBar defaults, so a dark tint from a recycled row does
            // not carry over.
            holder.progressBar.setProgressTintList(null);
            holder.progressBar.setProgressBackgroundTintList(null);
        }

        if (completed) {
            holder.downloadingDetails.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);
            holder.completedDetails.setVisibility(View.VISIBLE);
            holder.menuButton.setVisibility(View.VISIBLE);
            holder.completedSize.setText(fileSizeStr);

            try {
                // addTime is treated as seconds, and appending "000" makes it milliseconds. For
                // example, "12" becomes 12000 ms. A null value becomes "null000", fails to parse,
                // and leaves the time empty.
                long addTimeMs = Long.parseLong(item.getAddTime() + "000");
                holder.completedTime.setText(dateFormat.format(addTimeMs));
            } catch (Exception e) {
                holder.completedTime.setText("");
            }
        } else {
            holder.completedDetails.setVisibility(View.GONE);
            holder.menuButton.setVisibility(View.GONE);
            holder.downloadingDetails.setVisibility(View.VISIBLE);
            holder.actionButton.setVisibility(View.VISIBLE);

            // Stays 0 when progress is null or not an integer.
            int progress = 0;
            try {
                progress = Integer.parseInt(item.getProgress());
            } catch (Exception e) {

            }

            boolean isTaskStopped = "taskStop".equals(item.getStatus());

            // A speed of "-1" is shown as empty, and a paused task shows the paused text instead
            // of any speed.
            String speed = "-1".equals(item.getSpeed()) ? "" : item.getSpeed();
            holder.speedText.setText(isTaskStopped ? activity.getString(R.string.download_status_paused) : speed);

            // Empty, null or unparsable size strings leave these counts at 0, which the branches
            // below treat as unknown.
            long totalBytes = 0;
            long completedBytes = 0;
            try {
                String totalBytesStr = item.getTotalSize();
                if (!TextUtils.isEmpty(totalBytesStr)) {
                    totalBytes = Long.parseLong(totalBytesStr.trim());
                }
            } catch (Exception e) {

            }

            try {
                String completedBytesStr = item.getCompletedSize();
                if (!TextUtils.isEmpty(completedBytesStr)) {
                    completedBytes = Long.parseLong(completedBytesStr.trim());
                }
            } catch (Exception e) {
            }

            // Cleared first because a recycled row may have been left indeterminate by the
            // unknown-size branch.
            holder.progressBar.setIndeterminate(false);
            if (isTaskStopped) {
                holder.progressBar.setProgress(progress);
                if (totalBytes > 0) {
                    // Shows the completed bytes if known, otherwise an estimate from the
                    // percentage. For example, a total of 2000 at progress 25 shows 500 bytes
                    // formatted, followed by " / " and the total size string.
                    long tempBytes = completedBytes > 0 ? completedBytes : (totalBytes * progress / 100);
                    String progressSizeStr = FileUtils.formatSizeWithUnit(tempBytes);
                    holder.progressText.setText(progressSizeStr + " / " + fileSizeStr);
                } else {
                    if (completedBytes > 0) {
                        holder.progressText.setText(FileUtils.formatSizeWithUnit(completedBytes));
                    } else {
                        holder.progressText.setText(activity.getString(R.string.download_status_paused));
                    }
                }
            } else {
                if (totalBytes > 0) {
                    long tempBytes = completedBytes > 0 ? completedBytes : (totalBytes * progress / 100);
                    holder.progressBar.setProgress(progress);
                    String progressSizeStr = FileUtils.formatSizeWithUnit(tempBytes);
                    holder.progressText.setText(progressSizeStr + " / " + fileSizeStr);
                } else {
                    // With no known total, a running task gets an indeterminate bar. The text
                    // shows the completed bytes if known, otherwise the downloading title.
                    holder.progressBar.setIndeterminate(true);
                    if (completedBytes > 0) {
                        holder.progressText.setText(FileUtils.formatSizeWithUnit(completedBytes));
                    } else {
                        holder.progressText.setText(activity.getString(R.string.download_title_downloading));
                    }
                }
            }

            // "taskStop" shows the play icon. "taskFail" shows the retry icon on a red background
            // with a white filter, overriding the theme colours set above. Any other status shows
            // pause.
            if (item.getStatus().equals("taskStop")) {
                holder.actionButton.setImageResource(R.drawable.ic_download_v2_play);
            } else if (item.getStatus().equals("taskFail")) {
                holder.actionButton.setBackgroundResource(R.drawable.bg_red_rounded);
                holder.actionButton.setColorFilter(Color.WHITE);
                holder.actionButton.setImageResource(R.drawable.ic_download_v2_retry);
            } else {
                holder.actionButton.setImageResource(R.drawable.ic_download_v2_pause);
            }

            // Attached only to active rows. Completed rows hide this button, so a listener left
            // over from recycling cannot be reached.
            holder.actionButton.setOnClickListener(v -> {
                int clickPosition = holder.getAdapterPosition();
                if (clickPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                activity.toggleTask(items.get(clickPosition));
            });
        }

        String ext = fileTypeHelper.getExtension(fileName);
        String filePath = item.getPath() + File.separator + fileName;
        File file = new File(filePath);
        // Resets the icon area to image mode with the default background before branching, so a
        // recycled document badge does not persist.
        holder.iconText.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        setIconBackground(holder, darkTheme, R.drawable.bg_blue_light_rounded);

        // Branches are checked in order: apk, audio, video, zip or archive, an image that exists
        // on disk, a document text badge, and finally the unknown-format icon. The first match
        // wins.
        if (fileTypeHelper.isApk(ext)) {
            Glide.with(activity)
                    .load(UrlConfig.getFileIcon("apk"))
                    .into(holder.icon);
            setIconBackground(holder, darkTheme, R.drawable.bg_green_light_rounded);
        } else if (fileTypeHelper.isAudio(ext)) {
            Glide.with(activity)
                    .load(UrlConfig.getFileIcon("mp3"))
                    .into(holder.icon);
            setIconBackground(holder, darkTheme, R.drawable.bg_purple_light_rounded);
        } else if (fileTypeHelper.isVideo(ext)) {
            Glide.with(activity)
                    .load(UrlConfig.getFileIcon("mp4"))
                    .into(holder.icon);
            setIconBackground(holder, darkTheme, R.drawable.bg_purple_light_rounded);
        } else if (fileTypeHelper.isZip(ext) || fileTypeHelper.isArchive(ext)) {
            Glide.with(activity)
                    .load(UrlConfig.getFileIcon("zip"))
                    .into(holder.icon);
            setIconBackground(holder, darkTheme, R.drawable.bg_orange_light_rounded);
        } else if (fileTypeHelper.isImage(ext) && file.exists()) {
            RequestOptions options = new RequestOptions().centerCrop();
            Glide.with(activity).load(file).apply(options).into(holder.icon);
            setIconBackground(holder, darkTheme, R.drawable.bg_blue_light_rounded);
        } else {
            if (fileTypeHelper.isDocument(ext)) {
                holder.icon.setVisibility(View.GONE);
                holder.iconText.setVisibility(View.VISIBLE);
                // The badge is the extension in upper case, shown in red text.
                holder.iconText.setText(ext.toUpperCase());
                holder.iconText.setTextColor(Color.parseColor("#EF4444"));
                setIconBackground(holder, darkTheme, R.drawable.bg_gray_light_rounded);
            } else {
                Glide.with(activity)
                        .load(R.drawable.format_unknown)
                        .into(holder.icon);
                setIconBackground(holder, darkTheme, R.drawable.bg_gray_light_rounded);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return items != null ? items.size() : 0;
    }

    /**
     * Out-of-range indices and unchanged values are ignored, so onSelectionChanged fires only on a
     * real change from a checkbox.
     */
    private void setItemSelected(int position, boolean isSelected) {
        if (position < 0 || position >= selectedStates.size()) {
            return;
        }
        if (selectedStates.get(position) == isSelected) {
            return;
        }
        selectedStates.set(position, isSelected);
        activity.onSelectionChanged();
    }

    /**
     * Clears all flags and rebinds so every row shows an unchecked box. The activity is not
     * notified, because the flags are filled directly rather than through setItemSelected.
     */
    public void enterSelectionMode() {
        selectionMode = true;
        Collections.fill(selectedStates, false);
        notifyDataSetChanged();
    }

    public void exitSelectionMode() {
        selectionMode = false;
        Collections.fill(selectedStates, false);
        notifyDataSetChanged();
    }

    /**
     * If every row is already selected, all are cleared; otherwise all are selected. With no
     * items, the empty fill changes nothing. As in enterSelectionMode, onSelectionChanged is not
     * called.
     */
    public void toggleSelectAll() {
        boolean shouldSelectAll = !isAllSelected();
        Collections.fill(selectedStates, shouldSelectAll);
        notifyDataSetChanged();
    }

    /**
     * Returns false for an empty list, so select-all on an empty list never reports all selected.
     */
    public boolean isAllSelected() {
        if (selectedStates.isEmpty()) {
            return false;
        }

        for (Boolean selected : selectedStates) {
            if (!selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps the given list by reference. Flags are resized before notifyDataSetChanged so that
     * binding reads a matching index.
     */
    public void setItems(ArrayList<DownloadV2Bean> items) {
        this.items = items;
        resetSelection();
        updateFlags();
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list. Changing it here bypasses resetSelection, so the flag count
     * no longer follows it.
     */
    public ArrayList<DownloadV2Bean> getItems() {
        return items;
    }

    /**
     * Collects the selected beans in list order. The bounds check skips flags beyond the current
     * item count.
     */
    public List<DownloadV2Bean> getSelectedItems() {
        List<DownloadV2Bean> selectedItems = new ArrayList<>();
        for (int i = 0; i < selectedStates.size(); i++) {
            if (selectedStates.get(i) && i < items.size()) {
                selectedItems.add(items.get(i));
            }
        }
        return selectedItems;
    }

    /**
     * Looks up every row view once per holder, so binding only updates the cached references.
     */
    public static class DownloadViewHolder extends RecyclerView.ViewHolder {
        LinearLayout sectionHeader;
        View sectionIndicator;
        TextView sectionTitle;
        LinearLayout contentLayout;
        CheckBox selectCheckBox;
        FrameLayout iconContainer;
        ImageView icon;
        TextView iconText;
        TextView fileName;
        LinearLayout downloadingDetails;
        TextView progressText;
        TextView speedText;
        ProgressBar progressBar;
        LinearLayout completedDetails;
        TextView completedSize;
        TextView completedTime;
        ImageView actionButton;
        ImageView menuButton;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            sectionHeader = itemView.findViewById(R.id.ll_section_header);
            sectionIndicator = itemView.findViewById(R.id.v_section_indicator);
            sectionTitle = itemView.findViewById(R.id.tv_section_title);
            contentLayout = itemView.findViewById(R.id.ll_content);
            selectCheckBox = itemView.findViewById(R.id.cb_select);
            iconContainer = itemView.findViewById(R.id.fl_icon_container);
            icon = itemView.findViewById(R.id.iv_icon);
            iconText = itemView.findViewById(R.id.tv_icon_text);
            fileName = itemView.findViewById(R.id.tv_filename);
            downloadingDetails = itemView.findViewById(R.id.ll_downloading_details);
            progressText = itemView.findViewById(R.id.tv_download_progress_text);
            speedText = itemView.findViewById(R.id.tv_download_speed);
            progressBar = itemView.findViewById(R.id.pb_download);
            completedDetails = itemView.findViewById(R.id.ll_completed_details);
            completedSize = itemView.findViewById(R.id.tv_completed_size);
            completedTime = itemView.findViewById(R.id.tv_completed_time);
            actionButton = itemView.findViewById(R.id.btn_download_action);
            menuButton = itemView.findViewById(R.id.btn_menu);
        }
    }
}
