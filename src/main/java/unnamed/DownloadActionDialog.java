/*
 * Builds a bottom action sheet for one downloaded file. The header shows the file name, its
 * formatted size and time, and its full path. Colours come from the night-mode flag, using
 * ThemeColors at night and the fixed constants by day. Five menu items (share, open origin, copy
 * download link, open with other apps, delete) are wired to listeners that receive the bean, and
 * some of them also receive this dialog or the activity. Everything is set up in the constructor.
 */
package unnamed;

import app.web.FileUtils;


import app.web.ThemeColors;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.Downloadedv2Activity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulemain.R;

import java.io.File;

public final class DownloadActionDialog extends ActionSheetDialog {
    // 非夜间模式固定颜色
    public static final int COLOR_DARK_TEXT = Color.parseColor("#1F2937");
    public static final int COLOR_RED = Color.parseColor("#EF4444");
    public static final int COLOR_TEXT_PRIMARY = Color.parseColor("#111827");
    public static final int COLOR_TEXT_SECONDARY = Color.parseColor("#6B7280");
    public static final int COLOR_BLUE = Color.parseColor("#3148D9");

    public final DownloadV2Bean bean;
    public DownloadedV2Presenter dismissListener2;

    public DownloadActionDialog(Downloadedv2Activity activity, DownloadV2Bean bean) {
        super(activity);
        this.bean = bean;
        // Read once during construction, so a mode change while the sheet is open does not
        // recolour it.
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        /* ========== 颜色逻辑 ========== */
        int textColor = isNight ? ThemeColors.nightText : COLOR_DARK_TEXT;

        int redColor = isNight ? ThemeColors.nightRed : COLOR_RED;

        /* ========== 背景 ========== */
        layer.setBackgroundBlurPercent(0.05F);

        int contentColor = isNight ? ThemeColors.nightBackground : ThemeColors.dayBackground;
        layer.setBackgroundColorInt(contentColor);
        // ===== 插入自定义 Header =====
        View headerView = LayoutInflater.from(activity)
                .inflate(R.layout.layout_download_action_header, null);

        TextView tvHeaderTitle = headerView.findViewById(R.id.tv_header_title);
        TextView tvHeaderSubtitle = headerView.findViewById(R.id.tv_header_subtitle);
        TextView tvHeaderSubSubtitle = headerView.findViewById(R.id.tv_header_sub_subtitle);

        ImageView ivRename = headerView.findViewById(R.id.iv_rename);

        String size;
        String time;
        String pathnave;
        try {
            // If either the length or the date fails to parse, the catch overwrites both values.
            // size becomes the raw length string and time becomes empty, so the subtitle is just
            // that raw string.
            Long length = Long.parseLong(bean.getLength().trim());
            size = FileUtils.formatFileSize(length);
            // Appending "000" to the stored value turns seconds into milliseconds by text. For
            // example "123" becomes 123000 ms.
            time = DateUtils.formatDateTime(activity, Long.parseLong(bean.getDate() + "000"), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
        } catch (Exception e) {
            size = bean.getLength();
            time = "";
        }

        // The subtitle is the size alone unless a time was produced, in which case both go into
        // the download_action_file_info format string.
        String subtitle = size;
        if (!TextUtils.isEmpty(time)) {
            subtitle = activity.getString(R.string.download_action_file_info, size, time);
        }
        // Path and name are joined with the platform separator. The same string is shown, copied
        // on tap and handed to the rename listener through its view.
        pathnave = bean.getPath() + File.separator + bean.getName();


        tvHeaderTitle.setText(bean.getName());
        tvHeaderSubtitle.setText(subtitle);
        tvHeaderSubSubtitle.setText(pathnave);

        tvHeaderTitle.setTextColor(isNight ? ThemeColors.nightText : COLOR_TEXT_PRIMARY);
        tvHeaderSubtitle.setTextColor(isNight ? ThemeColors.nightTextSecondary : COLOR_TEXT_SECONDARY);
        tvHeaderSubSubtitle.setTextColor(isNight ? ThemeColors.nightLink : COLOR_BLUE);

        tvHeaderSubSubtitle.setOnClickListener(new CopyTextListener(activity, pathnave));

        // The rename listener receives both header views so it can update the title and the path
        // text after a rename.
        ivRename.setOnClickListener(new RenameClickListener(this, bean, activity, tvHeaderTitle, tvHeaderSubSubtitle));

        // Stored in the inherited headerView field only after all its texts, colours and listeners
        // are set.
        this.headerView = headerView;

      addMenuItem(R.drawable.ic_share_blue, R.drawable.bg_circle_blue_50,
                activity.getString(R.string.download_action_share_file),
                textColor,
                false,
                new DownloadCompleteListener(activity, bean));

        addMenuItem(R.drawable.ic_web_indigo, R.drawable.bg_circle_indigo_50,
                activity.getString(R.string.openorigin),
                textColor,
                false,
                new DownloadActionListener(this, bean, activity));


        addMenuItem(R.drawable.ic_link_amber, R.drawable.bg_circle_amber_50,
                activity.getString(R.string.copydownlink),
                textColor,
                false,
                new CopyLinkListener(activity, bean));

        // This is the only item that passes true for addMenuItem's boolean argument.
        addMenuItem(R.drawable.ic_open_purple, R.drawable.bg_circle_purple_50,
                activity.getString(R.string.download_action_open_with_other_apps),
                textColor,
                true,
                new ActionHandler(this, bean));

        // The delete item alone uses redColor, which is nightRed at night and COLOR_RED by day.
        addMenuItem(R.drawable.ic_delete_red, R.drawable.bg_circle_red_50,
                activity.getString(R.string.download_action_delete_file),
                redColor,
                false,
                new DeleteFileListener(this, bean));
    }

}
