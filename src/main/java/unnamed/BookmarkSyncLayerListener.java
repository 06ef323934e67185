/*
 * Fills in and styles the bookmark sync bottom sheet each time the layer is shown, and runs
 * one-time follow-up actions when it is dismissed. On show it reads the last upload time and the
 * sync switch from MmkvPrefs, reads the night-mode flag, and colors every optional view for day or
 * night. It then picks one of three sets of click listeners, depending on whether the shared
 * BookmarkSyncParams carries a first-sync task, an ignore action, or neither. The same params
 * object is handed to every listener, and the flags stored on it keep the dismiss-time actions
 * from running twice.
 */
package unnamed;


import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class BookmarkSyncLayerListener implements per.goweii.anylayer.Layer.OnVisibleChangedListener {
    public final BookmarkSyncParams state;

    /**
     * Keeps the params object that onShow passes on to each listener it creates, so flags changed
     * there and in onDismiss are all read from this one instance.
     */
    public BookmarkSyncLayerListener(final BookmarkSyncParams params) {
        this.state = params;
    }

    @Override
    public final void onShow(per.goweii.anylayer.Layer layer) {
        BookmarkSyncParams params = this.state;
        Context context = params.context;
        View view = params.viewHolder.getView();
        TextView tvLastSyncTime = (TextView) view.findViewById(R.id.tv_last_sync_time);
        // The default "0" marks that no upload has been recorded. Any other stored value is parsed
        // as epoch milliseconds and formatted as month-day hour:minute in the device locale.
        String lastUploadTime = MmkvPrefs.getString("LASTUPLOADBOOKTIMEv2", "0");
        if (!"0".equals(lastUploadTime)) {
            try {
                Object[] objArr = new Object[1];
                objArr[0] = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(lastUploadTime)));
                tvLastSyncTime.setText(context.getString(com.norvanex.modulebase.R.string.bookmark_sync_last_sync_time_format, objArr));
            } catch (Exception e) {
                tvLastSyncTime.setText(com.norvanex.modulebase.R.string.bookmark_sync_last_sync_placeholder);
            }
        } else {
            // When there has been no upload, the same format string is used, with the not-synced
            // string as its argument in place of a time.
            tvLastSyncTime.setText(context.getString(com.norvanex.modulebase.R.string.bookmark_sync_last_sync_time_format, context.getString(com.norvanex.modulebase.R.string.bookmark_not_synced)));
        }
        // Defaults to true, so sync counts as enabled until the preference is written. The value
        // picks the toggle texts, the toggle option's style and, in the default branch, the state
        // handed to OnDisableSyncClick.
        boolean isSyncEnabled = MmkvPrefs.getBoolean("UserPreference_cbtonet", true);
        TextView tvToggleTitle = (TextView) view.findViewById(R.id.tv_sync_toggle_title);
        TextView tvToggleDesc = (TextView) view.findViewById(R.id.tv_sync_toggle_desc);
        if (isSyncEnabled) {
            tvToggleTitle.setText(com.norvanex.modulebase.R.string.bookmark_sync_disable_title);
            tvToggleDesc.setText(com.norvanex.modulebase.R.string.bookmark_sync_disable_desc);
        } else {
            tvToggleTitle.setText(com.norvanex.modulebase.R.string.bookmark_sync_enable_title);
            tvToggleDesc.setText(com.norvanex.modulebase.R.string.bookmark_sync_enable_desc);
        }
        // If reading the night-mode flag throws, isDark stays false and every view below gets its
        // light-mode look.
        boolean isDark = false;
        // Light-mode colors come from static fields on BookmarkSyncParams. The night-mode values
        // come mostly from ThemeColors.
        int textColorSecondaryLight = BookmarkSyncParams.dangerDescColor;
        int textColorSecondaryDark = BookmarkSyncParams.dangerDescColorNight;
        int deleteTextLight = BookmarkSyncParams.dangerTitleColor;
        int textColorSecondary = BookmarkSyncParams.subtitleColor;
        int textColorPrimary = BookmarkSyncParams.titleColor;
        try {
            isDark = BaseApplication.getAppContext().getNightModeParent();
        } catch (Exception ignored) {
        }
        View viewBg = view.findViewById(R.id.view_bg);
        // Each view is styled only when findViewById finds it, so a layout without one of these
        // views is skipped rather than crashing.
        if (viewBg != null) {
            viewBg.setBackgroundColor(isDark ? ThemeColors.backgroundNight : ThemeColors.backgroundDay);
        }
        View syncSheet = view.findViewById(R.id.sync_sheet);
        if (syncSheet != null) {
            syncSheet.setBackgroundResource(isDark ? R.drawable.shape_sync_settings_bg_night : R.drawable.shape_sync_settings_bg);
        }
        View viewHandle = view.findViewById(R.id.view_handle);
        if (viewHandle != null) {
            viewHandle.setBackgroundResource(isDark ? R.drawable.bg_bookmark_sync_handle_night : R.drawable.bg_bookmark_sync_handle);
        }
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(isDark ? ThemeColors.titleNight : textColorPrimary);
        }
        // This looks up the same view as tvLastSyncTime again. Only its text color is set here,
        // because its text was already set above.
        TextView tvTime = (TextView) view.findViewById(R.id.tv_last_sync_time);
        if (tvTime != null) {
            tvTime.setTextColor(isDark ? ThemeColors.subtitleNight : textColorSecondary);
        }
        ImageView ivIcon = (ImageView) view.findViewById(R.id.iv_sync_icon);
        if (ivIcon != null) {
            if (isDark) {
                ivIcon.setBackground(ThemeColors.createBackground(ThemeColors.iconBackgroundNight));
                // An int color of -1 is 0xFFFFFFFF as an ARGB value, which is an opaque white
                // filter on the night icon.
                ivIcon.setColorFilter(-1);
            } else {
                ivIcon.setBackgroundResource(R.drawable.shape_circle_green_50);
                ivIcon.setColorFilter(BookmarkSyncParams.greenIconColor);
            }
        }
        ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
        if (ivClose != null) {
            if (isDark) {
                ivClose.setBackground(ThemeColors.createBackground(ThemeColors.closeBackgroundNight));
                ivClose.setColorFilter(ThemeColors.closeTintNight);
            } else {
                ivClose.setBackgroundResource(R.drawable.shape_circle_gray_100);
                ivClose.setColorFilter(BookmarkSyncParams.closeTint);
            }
        }
        View vDivider = view.findViewById(R.id.v_action_divider);
        if (vDivider != null) {
            vDivider.setBackgroundColor(isDark ? ThemeColors.dividerNight : BookmarkSyncParams.dividerColor);
        }
        // The bindOption arguments run as follows: root view, then the option's button, title,
        // description and icon ids, then the option background, title color, description color and
        // night flag, then the light icon background, light tint, night tint and icon drawable.
        // The named locals for the cloud-to-local call below follow the same order.
        BookmarkSyncParams.bindOption(view, R.id.btn_local_to_cloud, R.id.tv_local_to_cloud_title, R.id.tv_local_to_cloud_desc, R.id.iv_local_to_cloud_icon, isDark ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option, isDark ? ThemeColors.titleNight : textColorPrimary, isDark ? ThemeColors.subtitleNight : textColorSecondary, isDark, R.drawable.shape_rounded_xl_blue_50, BookmarkSyncParams.blueIconColor, ThemeColors.localToCloudNight, R.drawable.ic_upload);
        BookmarkSyncParams.bindOption(view, R.id.btn_merge_sync, R.id.tv_merge_sync_title, R.id.tv_merge_sync_desc, R.id.iv_merge_sync_icon, isDark ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option, isDark ? ThemeColors.titleNight : textColorPrimary, isDark ? ThemeColors.subtitleNight : textColorSecondary, isDark, R.drawable.shape_rounded_xl_purple_50, BookmarkSyncParams.purpleIconColor, ThemeColors.mergeNight, R.drawable.ic_sync);
        int cloudToLocalButton = R.id.btn_cloud_to_local;
        int cloudToLocalTitle = R.id.tv_cloud_to_local_title;
        int cloudToLocalDesc = R.id.tv_cloud_to_local_desc;
        int cloudToLocalIcon = R.id.iv_cloud_to_local_icon;
        int cloudToLocalBg = isDark ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option;
        int cloudToLocalTitleColor = isDark ? ThemeColors.titleNight : textColorPrimary;
        int cloudToLocalDescColor = isDark ? ThemeColors.subtitleNight : textColorSecondary;
        int cloudToLocalIconBg = R.drawable.shape_rounded_xl_green_50;
        int cloudToLocalTint = BookmarkSyncParams.greenIconColor;
        int cloudToLocalNightTint = ThemeColors.iconBackgroundNight;
        int cloudToLocalIconRes = R.drawable.ic_download;
        BookmarkSyncParams.bindOption(view, cloudToLocalButton, cloudToLocalTitle, cloudToLocalDesc, cloudToLocalIcon, cloudToLocalBg, cloudToLocalTitleColor, cloudToLocalDescColor, isDark, cloudToLocalIconBg, cloudToLocalTint, cloudToLocalNightTint, cloudToLocalIconRes);
        int clearCloudButton = R.id.btn_clear_cloud;
        int clearCloudTitle = R.id.tv_clear_cloud_title;
        int clearCloudDesc = R.id.tv_clear_cloud_desc;
        int clearCloudIcon = R.id.iv_clear_cloud_icon;
        // Clearing the cloud uses the red option backgrounds and the danger palette, unlike the
        // three sync options above.
        int clearCloudBg = isDark ? R.drawable.bg_sync_option_red_night : R.drawable.bg_sync_option_red;
        int clearCloudTitleColor = isDark ? ThemeColors.dangerNight : deleteTextLight;
        int clearCloudDescColor = isDark ? textColorSecondaryDark : textColorSecondaryLight;
        int clearCloudIconBg = R.drawable.shape_rounded_xl_white;
        int clearCloudIconRes = R.drawable.ic_bm_clear;
        // The light tint here is a color literal parsed at each show, not a value from
        // BookmarkSyncParams.
        BookmarkSyncParams.bindOption(view, clearCloudButton, clearCloudTitle, clearCloudDesc, clearCloudIcon, clearCloudBg, clearCloudTitleColor, clearCloudDescColor, isDark, clearCloudIconBg, Color.parseColor("#EF4444"), ThemeColors.dangerNight, clearCloudIconRes);
        // While sync is enabled, the toggle option uses the danger style with a close icon. While
        // it is disabled, it uses the normal style with a green tint and a cloud icon.
        if (isSyncEnabled) {
            BookmarkSyncParams.bindOption(view, R.id.btn_disable_sync, R.id.tv_sync_toggle_title, R.id.tv_sync_toggle_desc, R.id.iv_toggle_sync_icon, isDark ? R.drawable.bg_sync_option_red_night : R.drawable.bg_sync_option_red, isDark ? ThemeColors.dangerNight : deleteTextLight, isDark ? textColorSecondaryDark : textColorSecondaryLight, isDark, R.drawable.shape_rounded_xl_white, Color.parseColor("#EF4444"), ThemeColors.dangerNight, R.drawable.ic_close);
        } else {
            BookmarkSyncParams.bindOption(view, R.id.btn_disable_sync, R.id.tv_sync_toggle_title, R.id.tv_sync_toggle_desc, R.id.iv_toggle_sync_icon, isDark ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option, isDark ? ThemeColors.titleNight : textColorPrimary, isDark ? ThemeColors.subtitleNight : textColorSecondary, isDark, R.drawable.shape_rounded_xl_green_50, BookmarkSyncParams.greenIconColor, ThemeColors.iconBackgroundNight, R.drawable.ic_bm_cloud);
        }
        // firstSyncTask is checked before ignoreAction, so if both are set, the first-sync layout
        // and listeners win.
        if (params.firstSyncTask != null) {
            // First sync: let the user choose how local and cloud bookmarks are reconciled
            TextView titleText = view.findViewById(R.id.tv_title);
            TextView timeText = view.findViewById(R.id.tv_last_sync_time);
            TextView localTitle = view.findViewById(R.id.tv_local_to_cloud_title);
            TextView localDesc = view.findViewById(R.id.tv_local_to_cloud_desc);
            TextView mergeTitle = view.findViewById(R.id.tv_merge_sync_title);
            TextView mergeDesc = view.findViewById(R.id.tv_merge_sync_desc);
            TextView cloudTitle = view.findViewById(R.id.tv_cloud_to_local_title);
            TextView cloudDesc = view.findViewById(R.id.tv_cloud_to_local_desc);
            if (titleText != null) {
                // These hard-coded texts replace the resource strings set earlier in this method
                // for the title, the time line and the three sync options.
                titleText.setText("\u9996\u6b21\u540c\u6b65\u4e66\u7b7e");
            }
            if (timeText != null) {
                // The time line is reused to show params.localNodeCount and params.cloudNodeCount,
                // taken from the params when the sheet is shown.
                timeText.setText("\u672c\u673a\u6709 " + params.localNodeCount + " \u4e2a\u4e66\u7b7e\u8282\u70b9\uff0c\u4e91\u7aef\u6709 " + params.cloudNodeCount + " \u4e2a\uff0c\u8bf7\u9009\u62e9\u540c\u6b65\u65b9\u5f0f");
            }
            if (localTitle != null) {
                localTitle.setText("\u672c\u5730\u8986\u76d6\u4e91\u7aef");
            }
            if (localDesc != null) {
                localDesc.setText("\u4fdd\u7559\u672c\u673a\u4e66\u7b7e\uff0c\u5e76\u751f\u6210\u65b0\u7684\u4e91\u7aef\u7248\u672c");
            }
            if (mergeTitle != null) {
                mergeTitle.setText("\u5408\u5e76");
            }
            if (mergeDesc != null) {
                mergeDesc.setText("\u4fdd\u7559\u4e24\u7aef\u4e66\u7b7e\u5e76\u81ea\u52a8\u53bb\u91cd");
            }
            if (cloudTitle != null) {
                cloudTitle.setText("\u4e91\u7aef\u8986\u76d6\u672c\u5730");
            }
            if (cloudDesc != null) {
                cloudDesc.setText("\u6e05\u7a7a\u5f53\u524d\u672c\u5730\u4e66\u7b7e\u540e\u4f7f\u7528\u4e91\u7aef\u7248\u672c");
            }
            View clearCloudOption = view.findViewById(R.id.btn_clear_cloud);
            View divider = view.findViewById(R.id.v_action_divider);
            View disableSyncOption = view.findViewById(R.id.btn_disable_sync);
            // Hiding the clear-cloud option, the divider and the toggle leaves only the three sync
            // choices. In this branch the hidden buttons get no listeners.
            if (clearCloudOption != null) {
                clearCloudOption.setVisibility(View.GONE);
            }
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
            if (disableSyncOption != null) {
                disableSyncOption.setVisibility(View.GONE);
            }
            View ivCloseClick = view.findViewById(R.id.iv_close);
            View viewBgClick = view.findViewById(R.id.view_bg);
            View btnLocalToCloud = view.findViewById(R.id.btn_local_to_cloud);
            View btnMerge = view.findViewById(R.id.btn_merge_sync);
            View btnCloudToLocal = view.findViewById(R.id.btn_cloud_to_local);
            // In this branch the close icon, the background and the three options each get a
            // listener built from the same params.
            if (ivCloseClick != null) {
                ivCloseClick.setOnClickListener(new OnSyncCloseClick(params, 2));
            }
            if (viewBgClick != null) {
                viewBgClick.setOnClickListener(new OnSyncBackgroundClick(params, 2));
            }
            if (btnLocalToCloud != null) {
                btnLocalToCloud.setOnClickListener(new CloudReplaceClickListener(params));
            }
            if (btnMerge != null) {
                btnMerge.setOnClickListener(new OnMergeSyncClick(params));
            }
            if (btnCloudToLocal != null) {
                btnCloudToLocal.setOnClickListener(new OnCloudToLocalClick(params, 1));
            }
        } else if (params.ignoreAction == null) {
            View closeView = view.findViewById(R.id.iv_close);
            if (closeView != null) {
                closeView.setOnClickListener(new OnDismissClick(params, 1));
            }
            View bgView = view.findViewById(R.id.view_bg);
            if (bgView != null) {
                bgView.setOnClickListener(new DefaultBackgroundClick(params));
            }
            View localToCloud = view.findViewById(R.id.btn_local_to_cloud);
            if (localToCloud != null) {
                localToCloud.setOnClickListener(new ButtonClickHandler(params));
            }
            View mergeSync = view.findViewById(R.id.btn_merge_sync);
            if (mergeSync != null) {
                mergeSync.setOnClickListener(new OnMergeOptionClick(params));
            }
            View cloudToLocal = view.findViewById(R.id.btn_cloud_to_local);
            if (cloudToLocal != null) {
                cloudToLocal.setOnClickListener(new CloudToLocalOptionClick(params));
            }
            View clearCloud = view.findViewById(R.id.btn_clear_cloud);
            if (clearCloud != null) {
                clearCloud.setOnClickListener(new IndexedActionClick(params, 1));
            }
            View disableSync = view.findViewById(R.id.btn_disable_sync);
            if (disableSync != null) {
                // isSyncEnabled is captured as it was when the sheet was shown, so the listener
                // acts on that value even if the preference changes while the sheet is open.
                disableSync.setOnClickListener(new OnDisableSyncClick(params, isSyncEnabled));
            }
        } else {
            // Safety mode: the cloud version would delete nodes, ask before applying it
            TextView titleText2 = view.findViewById(R.id.tv_title);
            TextView timeText2 = view.findViewById(R.id.tv_last_sync_time);
            TextView localTitle2 = view.findViewById(R.id.tv_local_to_cloud_title);
            TextView localDesc2 = view.findViewById(R.id.tv_local_to_cloud_desc);
            TextView mergeTitle2 = view.findViewById(R.id.tv_merge_sync_title);
            TextView mergeDesc2 = view.findViewById(R.id.tv_merge_sync_desc);
            TextView cloudTitle2 = view.findViewById(R.id.tv_cloud_to_local_title);
            TextView cloudDesc2 = view.findViewById(R.id.tv_cloud_to_local_desc);
            if (titleText2 != null) {
                titleText2.setText("\u4e66\u7b7e\u540c\u6b65\u5b89\u5168\u6a21\u5f0f");
            }
            if (timeText2 != null) {
                // The time line is reused to show params.cloudDeleteCount in place of the last
                // sync time.
                timeText2.setText("\u4e91\u7aef\u7248\u672c\u5c06\u5220\u9664 " + params.cloudDeleteCount + " \u4e2a\u8282\u70b9");
            }
            if (localTitle2 != null) {
                localTitle2.setText("\u672c\u5730\u8986\u76d6\u4e91\u7aef");
            }
            if (localDesc2 != null) {
                localDesc2.setText("\u4fdd\u7559\u672c\u673a\u4e66\u7b7e\uff0c\u5e76\u66ff\u6362\u5f53\u524d\u4e91\u7aef\u7248\u672c");
            }
            if (mergeTitle2 != null) {
                mergeTitle2.setText("\u540c\u6b65");
            }
            if (mergeDesc2 != null) {
                mergeDesc2.setText("\u91c7\u7528\u4e91\u7aef\u7248\u672c\u5e76\u6267\u884c\u8fd9\u6279\u5220\u9664");
            }
            if (cloudTitle2 != null) {
                cloudTitle2.setText("\u5ffd\u7565");
            }
            if (cloudDesc2 != null) {
                cloudDesc2.setText("\u672c\u6b21\u4e0d\u4fee\u6539\u672c\u5730\u6216\u4e91\u7aef");
            }
            // As in the first-sync branch, the clear-cloud option, the divider and the toggle are
            // hidden, leaving three choices.
            View clearCloudOption2 = view.findViewById(R.id.btn_clear_cloud);
            View divider2 = view.findViewById(R.id.v_action_divider);
            View disableSyncOption2 = view.findViewById(R.id.btn_disable_sync);
            if (clearCloudOption2 != null) {
                clearCloudOption2.setVisibility(View.GONE);
            }
            if (divider2 != null) {
                divider2.setVisibility(View.GONE);
            }
            if (disableSyncOption2 != null) {
                disableSyncOption2.setVisibility(View.GONE);
            }
            View ivCloseClick2 = view.findViewById(R.id.iv_close);
            View viewBgClick2 = view.findViewById(R.id.view_bg);
            View btnLocalToCloud2 = view.findViewById(R.id.btn_local_to_cloud);
            View btnMerge2 = view.findViewById(R.id.btn_merge_sync);
            View btnCloudToLocal2 = view.findViewById(R.id.btn_cloud_to_local);
            if (ivCloseClick2 != null) {
                ivCloseClick2.setOnClickListener(new SafetyCloseClick(params));
            }
            if (viewBgClick2 != null) {
                viewBgClick2.setOnClickListener(new OnSimpleBackgroundClick(params));
            }
            if (btnLocalToCloud2 != null) {
                btnLocalToCloud2.setOnClickListener(new IndexedClickListener(params, 2));
            }
            if (btnMerge2 != null) {
                btnMerge2.setOnClickListener(new OnMergeDialogClick(params, 2));
            }
            if (btnCloudToLocal2 != null) {
                btnCloudToLocal2.setOnClickListener(new OnIgnoreClick(params, 3));
            }
        }
        // The background is fetched through the layer and faded in over 300 ms. onDismiss runs the
        // reverse animation to alpha 0.
        View view2 = layer.getView(R.id.view_bg);
        if (view2 != null) {
            view2.animate().alpha(1.0f).setDuration(300).start();
        }
    }

    @Override
    public final void onDismiss(per.goweii.anylayer.Layer layer) {
        View view2 = layer.getView(R.id.view_bg);
        if (view2 != null) {
            view2.animate().alpha(0.0f).setDuration(300).start();
        }
        // ignoreNotified is set before execute runs, so a dismiss that happens again, or one
        // reached from inside execute, cannot run the ignore action a second time for this params
        // object.
        SafetyIgnoreAction ignoreAction = state.ignoreAction;
        if (ignoreAction != null && !state.ignoreNotified) {
            state.ignoreNotified = true;
            ignoreAction.execute();
        }
        SyncFirstTask firstTask = state.firstSyncTask;
        // firstSyncCancelled guards the cancel message the same way, so it is shown at most once
        // for each params object, using the activity and sync state stored in the task's info.
        if (firstTask != null && !state.firstSyncCancelled) {
            state.firstSyncCancelled = true;
            ActivityUtil.SyncTaskInfo taskInfo = firstTask.info;
            ActivityUtil.showSyncMessage(taskInfo.activity, null, taskInfo.syncState, false, ActivityUtil.resolveString(taskInfo.activity, R.string.bookmark_sync_first_sync_cancelled));
        }
    }
}
