/*
 * Binds each DownloadV2Bean in downloads to a card in the download list, choosing between an
 * in-progress layout and a completed layout with isCompleted. A section header is shown on an item
 * only where the completion state differs from the item before it, so items of the same state are
 * expected to sit next to each other. In night mode, backgrounds and tints are built at run time
 * from ThemeColors; in day mode they come from drawable resources and fixed colours. Every bind
 * resets each view property that some branch may change, because recycled holders keep values from
 * earlier items. Click, long-click, check and toggle listeners are created anew on each bind and
 * receive this adapter and the holder.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.web.FileUtils;


import app.web.ThemeColors;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 下载V2列表适配器。
 * 功能：为 Downloadedv2Activity 的下载列表展示下载中/已完成任务卡片。
 */
public final class DownloadV2Adapter extends RecyclerView.Adapter<DownloadV2Adapter.DownloadV2ViewHolder> {

    /**
     * Backing list, indexed by adapter position; getItemCount treats null as empty, but
     * onBindViewHolder reads from it directly.
     */
    public ArrayList<DownloadV2Bean> downloads;

    public SimpleDateFormat dateFormat;

    public Downloadedv2Activity activity;

    /**
     * When true, every card shows its checkbox and takes its checked state from checkedStates at
     * the same position.
     */
    public boolean selectionMode;

    /**
     * 记录每个位置的选中状态
     */
    public ArrayList checkedStates;

    public FileOpener fileOpener;

    public LayoutInflater inflater;

    public DownloadV2Adapter(Downloadedv2Activity activity) {
        this.activity = activity;
        this.downloads = new ArrayList<>();
        // The raw checkedStates list must hold a Boolean for every position before selectionMode
        // is turned on, because onBindViewHolder casts and unboxes the entry at each bound
        // position.
        this.checkedStates = new ArrayList();
        // The file-type helper is read once from the activity here, so a later change to
        // activity.fileTypeUtil does not reach this adapter.
        this.fileOpener = activity.fileTypeUtil;
        this.inflater = LayoutInflater.from(activity);
        // The date pattern comes from a string resource and is formatted with Locale.CHINA; it is
        // used only for the completion time of finished items.
        this.dateFormat = new SimpleDateFormat(activity.getString(R.string.download_date_format), Locale.CHINA);
    }

    @Override
    public final int getItemCount() {
        // A null list reports zero items instead of throwing.
        if (downloads != null){
            return downloads.size();
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(@NonNull DownloadV2ViewHolder holder, int position) {
        final FileOpener fo = fileOpener;
        final Downloadedv2Activity act = activity;
        DownloadV2Bean item = downloads.get(position);

        boolean itemIsDownloaded = isCompleted(item);
        // For example, with items [downloading, downloading, completed], headers appear at
        // positions 0 and 2 only. Position 0 always has one because there is no earlier item to
        // compare with.
        boolean showSectionHeader = position == 0 || itemIsDownloaded != isCompleted(downloads.get(position - 1));
        // The night flag is read on every bind, so cards drawn after a theme switch pick up the
        // new colours.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();

        // 分组头部（未完成/已完成）
        if (showSectionHeader) {
            TextView sectionTitle = holder.sectionTitle;
            View indicator = holder.sectionIndicator;
            // The header view is shown or hidden on every bind, because a recycled holder may
            // still be showing a header left over from another position.
            holder.sectionHeader.setVisibility(View.VISIBLE);
            if (itemIsDownloaded) {
                sectionTitle.setText(R.string.ad_import_stage_completed);
                sectionTitle.setTextColor(isNight ? ThemeColors.textSecondary : Color.parseColor("#9CA3AF"));
                indicator.setVisibility(View.GONE);
            } else {
                sectionTitle.setText(R.string.download_title_downloading);
                sectionTitle.setTextColor(isNight ? ThemeColors.accent : Color.parseColor("#3148D9"));
                indicator.setVisibility(View.VISIBLE);
                if (isNight) {
                    GradientDrawable indicatorBg = new GradientDrawable();
                    indicatorBg.setColor(ThemeColors.accent);
                    indicatorBg.setCornerRadius(ScreenUtils.dpToPx(20.0F));
                    indicator.setBackground(indicatorBg);
                } else {
                    indicator.setBackgroundResource(R.drawable.bg_blue_rounded_20);
                }
            }
        } else {
            holder.sectionHeader.setVisibility(View.GONE);
        }

        ImageView menuButton = holder.menuButton;
        // 绑定引用与数据
        TextView fileNameView = holder.fileNameView;
        TextView speedView = holder.speedView;
        TextView completedSizeView = holder.completedSizeView;
        TextView completedTimeView = holder.completedTimeView;
        TextView iconText = holder.iconText;
        ProgressBar progressBar = holder.progressBar;
        TextView progressTextView = holder.progressTextView;
        ImageView iconView = holder.iconView;
        LinearLayout completedDetails = holder.completedDetails;
        LinearLayout downloadingDetails = holder.downloadingDetails;
        LinearLayout contentLayout = holder.contentLayout;
        CheckBox selectBox = holder.selectBox;
        View viewRoot = holder.itemView;
        ImageView actionButton = holder.actionButton;

        // The old listener is removed before setChecked, so that setting the state in code does
        // not fire the previous item's listener on a recycled holder.
        selectBox.setOnCheckedChangeListener(null);
        if (selectionMode) {
            selectBox.setVisibility(View.VISIBLE);
            // Unboxing throws if the entry is null or if checkedStates is shorter than the current
            // position.
            selectBox.setChecked((Boolean) checkedStates.get(position));
        } else {
            selectBox.setVisibility(View.GONE);
            selectBox.setChecked(false);
        }
        // New listener objects are made on every bind so that each one holds the current holder; a
        // listener can use the holder to find the item's current position.
        selectBox.setOnCheckedChangeListener(new DownloadCheckListener(this, holder));
        viewRoot.setOnClickListener(new DownloadItemClickListener2(this, holder));
        viewRoot.setOnLongClickListener(new DownloadLongClickListener(this,holder));
        menuButton.setOnClickListener(new DownloadItemClickListener(this, holder));

        fileNameView.setText(item.getName());

        // A length that parses to a positive number is formatted as a size. Zero or a negative
        // number leaves the text empty. Any parse exception falls back to the raw length string as
        // it is.
        String fileSizeText = "";
        try {
            long totalBytes = Long.parseLong(item.getLength().trim());
            if (totalBytes > 0) {
                fileSizeText = FileUtils.formatFileSize(totalBytes);
            }
        } catch (Exception e) {
            fileSizeText = item.getLength();
        }

        // The action background is reset first because the failed state replaces it with a red
        // background; the night branch below overrides it again.
        actionButton.setBackgroundResource(R.drawable.bg_gray_light_rounded);

        // In night mode every background is a new GradientDrawable that combines a colour, a
        // corner radius converted from dp, and for the card an outline stroke.
        if (isNight) {
            GradientDrawable contentBg = new GradientDrawable();
            contentBg.setColor(ThemeColors.cardBackground);
            contentBg.setCornerRadius(ScreenUtils.dpToPx(20.0F));
            contentBg.setStroke(ScreenUtils.dpToPx(1.0F), ThemeColors.stroke);
            contentLayout.setBackground(contentBg);

            fileNameView.setTextColor(ThemeColors.textPrimary);

            GradientDrawable actionBg = new GradientDrawable();
            actionBg.setColor(ThemeColors.surface);
            actionBg.setCornerRadius(ScreenUtils.dpToPx(18.0F));
            actionButton.setBackground(actionBg);
            actionButton.setColorFilter(ThemeColors.iconTint);
            menuButton.setColorFilter(ThemeColors.iconTint);
            progressTextView.setTextColor(ThemeColors.accent);
            speedView.setTextColor(ThemeColors.textSecondary);
            completedSizeView.setTextColor(ThemeColors.textSecondary);
            completedTimeView.setTextColor(ThemeColors.textSecondary);
            progressBar.setProgressTintList(ColorStateList.valueOf(ThemeColors.accent));
            progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(ThemeColors.surface));
        } else {
            contentLayout.setBackgroundResource(R.drawable.bg_white_rounded_20);

            fileNameView.setTextColor(Color.parseColor("#111827"));
            actionButton.setColorFilter(Color.parseColor("#6B7280"));
            menuButton.setColorFilter(Color.parseColor("#9CA3AF"));
            progressTextView.setTextColor(Color.parseColor("#3148D9"));
            speedView.setTextColor(Color.parseColor("#6B7280"));
            completedSizeView.setTextColor(Color.parseColor("#6B7280"));
            completedTimeView.setTextColor(Color.parseColor("#6B7280"));
            // Clearing the tint lists restores the default progress colours on a holder that was
            // last bound in night mode.
            progressBar.setProgressTintList(null);
            progressBar.setProgressBackgroundTintList(null);
        }

        if (itemIsDownloaded) {
            // 已完成：隐藏下载进度与控制按钮
            downloadingDetails.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            completedDetails.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            // Completed cards show the same fileSizeText that was worked out above, which may be
            // empty or may be the raw length string.
            completedSizeView.setText(fileSizeText);
            try {
                // The date is treated as seconds and turned into milliseconds by appending three
                // zeros to the text, so "12" becomes 12000 ms. If the date fails to parse, the
                // time text is cleared.
                long downloadTimestamp = Long.parseLong(item.getDate() + "000");
                completedTimeView.setText(dateFormat.format(downloadTimestamp));
            } catch (Exception e) {
                completedTimeView.setText("");
            }
        } else {
            // 下载中/未完成：显示进度与控制按钮
            completedDetails.setVisibility(View.GONE);
            menuButton.setVisibility(View.GONE);
            downloadingDetails.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.VISIBLE);

            // A percent that is missing or not numeric falls back to 0 instead of failing the
            // bind.
            int percent = 0;
            try {
                // 直接解析 percent
                percent = Integer.parseInt(item.getPercent());
            } catch (Exception e) {
                percent = 0;
            }

            // Only the exact status "taskStop" counts as paused; this check matches the play-icon
            // branch further down.
            boolean paused = "taskStop".equals(item.getStatus());
            String nm = item.getName();
            // The extension check ignores case, so "a.M3U8" also counts, and a null or empty name
            // counts as not m3u8.
            boolean isM3u8 = !TextUtils.isEmpty(nm) && nm.toLowerCase(Locale.ROOT).endsWith(".m3u8");

            // A speed of "-1" is shown as empty text, and when the download is paused the speed is
            // replaced by the paused label.
            String speedValue = "-1".equals(item.getSpeed()) ? "" : item.getSpeed();
            if (paused) {
                speedValue = activity.getString(R.string.download_status_paused);
            }
            speedView.setText(speedValue);

            // Total and downloaded sizes default to 0 when they are empty or cannot be parsed; 0
            // then selects the branches for an unknown total size.
            long totalSize = 0L;
            try {
                String lencStr = item.getLength();
                if (!TextUtils.isEmpty(lencStr)) {
                    totalSize = Long.parseLong(lencStr.trim());
                }
            } catch (Exception ignore) {}

            // A downloaded size of 0 means unknown, and the byte text below then uses the estimate
            // from the percent instead.
            long downloadedSize = 0L;
            try {
                String durl = item.getDownloaded();
                if (!TextUtils.isEmpty(durl)) {
                    downloadedSize = Long.parseLong(durl.trim());
                }
            } catch (Exception ignore) {}

            // 重置为确定进度，避免复用导致的不确定样式残留
            progressBar.setIndeterminate(false);

            // Paused items never become indeterminate: the bar stays fixed at the parsed percent
            // even when the total size is unknown.
            if (paused) {
                // 暂停状态：静态反映已下载进度
                progressBar.setProgress(percent);
                if (totalSize > 0) {
                    // When the downloaded byte count is unknown, it is estimated from the percent
                    // with integer division. For example, a total of 2000 at 25 percent gives
                    // 2000*25/100 = 500 bytes, shown as "500-byte text / total text".
                    long displayDownloaded = (downloadedSize > 0) ? downloadedSize : (totalSize * percent / 100);
                    String downloadedText = FileUtils.formatFileSize(displayDownloaded);
                    progressTextView.setText(downloadedText + " / " + fileSizeText);
                } else {
                    // Without a total size the text falls through in order: the percent for m3u8,
                    // then the known byte count, then the paused label.
                    if (isM3u8) {
                        // m3u8 无总大小：仅显示百分比数字
                        progressTextView.setText(percent + "%");
                    } else if (downloadedSize > 0) {
                        progressTextView.setText(FileUtils.formatFileSize(downloadedSize));
                    } else {
                        progressTextView.setText(activity.getString(R.string.download_status_paused));
                    }
                }
            } else {
                // 正常下载中
                if (totalSize > 0) {
                    // A running download with a known total uses the same estimate as the paused
                    // case, and also advances the bar to the parsed percent.
                    long displayDownloaded = (downloadedSize > 0) ? downloadedSize : (totalSize * percent / 100);
                    progressBar.setProgress(percent);
                    String downloadedText = FileUtils.formatFileSize(displayDownloaded);
                    progressTextView.setText(downloadedText + " / " + fileSizeText);
                } else {
                    if (isM3u8) {
                        // m3u8：总大小未知，显示百分比数字
                        progressBar.setProgress(percent);
                        progressTextView.setText(percent + "%");
                    } else {
                        // 其他无总大小场景：使用不确定进度
                        progressBar.setIndeterminate(true);
                        // This indeterminate case is reached only for running downloads that are
                        // not m3u8 and have no total size; its text shows the bytes received so
                        // far, or the downloading label if none have arrived.
                        if (downloadedSize > 0) {
                            progressTextView.setText(FileUtils.formatFileSize(downloadedSize));
                        } else {
                            progressTextView.setText(activity.getString(R.string.download_title_downloading));
                        }
                    }
                }
            }

            // 控制按钮与状态
            if(item.getStatus().equals("taskStop"))
                actionButton.setImageResource(R.drawable.ic_download_v2_play);
            else if(item.getStatus().equals("taskFail"))
            {
                // The failed state replaces the theme background and tint set earlier with a red
                // background and a white icon. Paused items show play, and every other unfinished
                // status shows pause.
                actionButton.setBackgroundResource(R.drawable.bg_red_rounded);
                actionButton.setColorFilter(Color.WHITE);
                actionButton.setImageResource(R.drawable.ic_download_v2_retry);
            }
            else
                actionButton.setImageResource(R.drawable.ic_download_v2_pause);
            // The toggle listener is set only on unfinished items, because completed items hide
            // the action button.
            actionButton.setOnClickListener(new DownloadToggleListener(this, holder));
        }

        // 按文件类型设置图标
        String extension = fo.getFileExtension(item.getName());
        // The path and name are joined only so that a local image can be checked for existence and
        // loaded as its own thumbnail.
        File fileObj = new File(item.getPath() + File.separator + item.getName());

        // 重置图标区域：默认显示图片图标，隐藏文字徽标
        iconText.setVisibility(View.GONE);
        // The icon area is reset to its image state because the document branch hides iconView and
        // shows iconText, and that state would otherwise stay on a recycled holder.
        iconView.setVisibility(View.VISIBLE);
        applyIconBackground(holder, isNight, R.drawable.bg_blue_light_rounded);

        // The first matching check decides the icon: apk, audio, video, archive or rar, an image
        // whose file exists locally, a document, and finally unknown. An image whose file is
        // missing is tested next as a document, and then falls through to the unknown icon.
        if ("apk".equals(extension)) {
            Glide.with(act)
                    .load(CloudUrls.fileImageUrl("apk"))
                    .into(iconView);
            applyIconBackground(holder, isNight, R.drawable.bg_green_light_rounded);
        } else if (fo.isAudio(extension)) {
            Glide
                    .with(act).load(CloudUrls.fileImageUrl("mp3"))
                    .into(iconView);
            applyIconBackground(holder, isNight, R.drawable.bg_purple_light_rounded);
        } else if (fo.isVideo(extension)) {
            Glide
                    .with(act).load(CloudUrls.fileImageUrl("mp4"))
                    .into(iconView);
            applyIconBackground(holder, isNight, R.drawable.bg_purple_light_rounded);
        } else if (fo.isArchive(extension) || "rar".equals(extension)) {
            Glide.with(act)
                    .load(CloudUrls.fileImageUrl("zip"))
                    .into(iconView);
            applyIconBackground(holder, isNight, R.drawable.bg_orange_light_rounded);
        } else if (FileOpener.isImage(extension) && fileObj.exists()) {
            // 图片：直接加载本地文件作为缩略图
            GlideOptions options=new GlideOptions().dontAnimate();
            // The image is loaded from the local file with dontAnimate, so a rebind shows the
            // thumbnail without a fade.
            RequestBuilder requestBuilder = Glide.with(act)
                    .as(Drawable.class);
            requestBuilder = requestBuilder.load(fileObj);
            requestBuilder.apply(options);
            requestBuilder.into(iconView);
            applyIconBackground(holder, isNight, R.drawable.bg_blue_light_rounded);
        } else if (FileOpener.isDocument(extension)) {
            // 对于文档类型文件，使用文本显示方式
            iconView.setVisibility(View.GONE);
            iconText.setVisibility(View.VISIBLE);
            // The document badge shows the extension in upper case, for example "pdf" becomes
            // "PDF", and this uses the default locale.
            iconText.setText(extension.toUpperCase());
            iconText.setTextColor(Color.parseColor("#EF4444"));
            applyIconBackground(holder, isNight, R.drawable.bg_gray_light_rounded);
        } else {
            // 其他类型文件，显示未知类型图标
            Glide.with(act)
                    .load(R.drawable.format_unknown)
                    .into(iconView);
            // Every branch above ends by setting the icon background, so the blue default set
            // before the checks stays only where a branch chooses it again.
            applyIconBackground(holder, isNight, R.drawable.bg_gray_light_rounded);
        }
    }


    /**
     * Inflates without attaching to the parent, because RecyclerView attaches item views itself.
     * Every child view is looked up once here, so onBindViewHolder only reads fields from the
     * holder.
     */
    @NonNull
    @Override
    public final DownloadV2ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_download_v2, parent, false);
        DownloadV2ViewHolder h = new DownloadV2ViewHolder(v);

        h.sectionHeader = v.findViewById(R.id.ll_section_header);
        h.sectionIndicator = v.findViewById(R.id.v_section_indicator);
        h.sectionTitle = v.findViewById(R.id.tv_section_title);
        h.contentLayout = v.findViewById(R.id.ll_content);
        h.selectBox = v.findViewById(R.id.cb_select);
        h.iconContainer = v.findViewById(R.id.fl_icon_container);
        h.iconView = v.findViewById(R.id.iv_icon);
        h.iconText = v.findViewById(R.id.tv_icon_text);
        h.fileNameView = v.findViewById(R.id.tv_filename);
        h.downloadingDetails = v.findViewById(R.id.ll_downloading_details);
        h.progressTextView = v.findViewById(R.id.tv_download_progress_text);
        h.speedView = v.findViewById(R.id.tv_download_speed);
        h.progressBar = v.findViewById(R.id.pb_download);
        h.completedDetails = v.findViewById(R.id.ll_completed_details);
        h.completedSizeView = v.findViewById(R.id.tv_completed_size);
        h.completedTimeView = v.findViewById(R.id.tv_completed_time);
        h.actionButton = v.findViewById(R.id.btn_download_action);
        h.menuButton = v.findViewById(R.id.btn_menu);
        return h;
    }
    /**
     * In night mode, lightRes is ignored and the container gets a rounded surface-coloured
     * drawable. In day mode, the given resource is applied directly.
     */
    public static void applyIconBackground(DownloadV2ViewHolder holder, boolean isNight, int lightRes) {
        View iconContainer = holder.iconContainer;
        if (isNight) {
            GradientDrawable iconBg = new GradientDrawable();
            iconBg.setColor(ThemeColors.surface);
            iconBg.setCornerRadius(ScreenUtils.dpToPx(20.0F));
            iconContainer.setBackground(iconBg);
        } else {
            iconContainer.setBackgroundResource(lightRes);
        }
    }

    /**
     * An item counts as completed when its percent text is exactly "100" or its status is
     * "taskComplete"; a value such as "100.0" does not count.
     */
    public static boolean isCompleted(@NonNull DownloadV2Bean item) {
        return "100".equals(item.getPercent()) || "taskComplete".equals(item.getStatus());
    }

    /**
     * Holds direct references to every child of an item view; all fields are filled in
     * onCreateViewHolder before the first bind.
     */
    public static final class DownloadV2ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout sectionHeader;
        public View sectionIndicator;
        public TextView sectionTitle;
        public LinearLayout contentLayout;
        public CheckBox selectBox;
        public FrameLayout iconContainer;
        public ImageView iconView;
        public TextView iconText;
        public TextView fileNameView;
        public LinearLayout downloadingDetails;
        public TextView progressTextView;
        public TextView speedView;
        public ProgressBar progressBar;
        public LinearLayout completedDetails;
        public TextView completedSizeView;
        public TextView completedTimeView;
        public ImageView actionButton;
        public ImageView menuButton;

        public DownloadV2ViewHolder(@NonNull View v) {
            super(v);
        }
    }
}
