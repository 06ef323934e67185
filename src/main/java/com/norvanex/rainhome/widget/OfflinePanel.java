/*
 * Builds and shows the offline status dialog from the values passed in. showOfflinePanel inflates
 * the layout, then fills the status, last-sync, pending and error lines. It recolors the panel
 * when nightMode is set and shows it through an AnyLayer DialogLayer. Only after that does it wire
 * the close and reconnect buttons; the reconnect listener receives the callback, the dialog, the
 * result TextView and the night flag.
 */
package com.norvanex.rainhome.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.ActionClickListener6;
import unnamed.ReconnectClickListener;

public final class OfflinePanel {

    /**
     * isDefault takes precedence over lastSyncTime: it selects the default status text and always
     * produces the never-synced line.
     */
    public static void showOfflinePanel(
            Context context,
            boolean isDefault,
            long lastSyncTime,
            boolean hasPendingOps,
            String lastErrorCode,
            String lastErrorDetail,
            long lastErrorTime,
            boolean nightMode,
            com.norvanex.rainhome.widget.OfflinePanelCallback offlinePanelCallback
    ) {
        // 1. 加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_offline_panel, null);

        // --- 绑定 UI 组件 ---
        View llRoot = (LinearLayout) view.findViewById(R.id.ll_offline_panel_root);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_offline_title);
        TextView tvStatus = (TextView) view.findViewById(R.id.tv_offline_status);
        TextView tvLastSync = (TextView) view.findViewById(R.id.tv_offline_last_sync);
        TextView tvPending = (TextView) view.findViewById(R.id.tv_offline_pending);
        TextView tvErrCode = (TextView) view.findViewById(R.id.tv_offline_error_code);
        TextView tvErrDetail = (TextView) view.findViewById(R.id.tv_offline_error_detail);
        TextView tvResult = (TextView) view.findViewById(R.id.tv_offline_result);
        TextView btnReconnect = (TextView) view.findViewById(R.id.btn_offline_reconnect);
        TextView btnClose = (TextView) view.findViewById(R.id.btn_offline_close);

        // 2. 填充状态数据
        tvStatus.setText(isDefault ? R.string.offline_status_default : R.string.offline_status_offline);

        // 最后同步时间
        if (isDefault || lastSyncTime <= 0) {
            // A sync time of zero or below also counts as never synced.
            String neverSynced = context.getString(R.string.offline_never_synced);
            tvLastSync.setText(context.getString(R.string.offline_last_sync, neverSynced));
        } else {
            // lastSyncTime is in seconds and is scaled to milliseconds, so 1,700,000,000 becomes
            // 1,700,000,000,000; the product is a long because lastSyncTime is a long.
            String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(lastSyncTime * 1000)); // lastSyncTime 是秒级
            tvLastSync.setText(context.getString(R.string.offline_last_sync, timeStr));
        }

        // 待同步状态
        tvPending.setText(hasPendingOps ? R.string.offline_has_pending : R.string.offline_no_pending);

        // 错误信息
        if (!TextUtils.isEmpty(lastErrorCode)) {
            // Nothing in this block runs without an error code, so a detail or a time on its own
            // is never shown; otherwise the two error views keep the visibility the layout gives
            // them.
            tvErrCode.setVisibility(View.VISIBLE);
            tvErrCode.setText(context.getString(R.string.offline_error_code, lastErrorCode));

            StringBuilder detailSb = new StringBuilder();
            if (!TextUtils.isEmpty(lastErrorDetail)) {
                detailSb.append(lastErrorDetail);
            }
            if (lastErrorTime > 0) {
                // Unlike lastSyncTime, lastErrorTime goes to Date unchanged, so it is taken as
                // milliseconds.
                String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                        .format(new Date(lastErrorTime));
                // The detail and the time are joined by a newline only when both are present; with
                // neither, the detail view stays as the layout sets it.
                if (detailSb.length() > 0) detailSb.append('\n');
                detailSb.append(context.getString(R.string.offline_error_time, timeStr));
            }
            if (detailSb.length() > 0) {
                tvErrDetail.setVisibility(View.VISIBLE);
                tvErrDetail.setText(detailSb.toString());
            }
        }

        // 3. 夜间模式处理
        if (nightMode) {
            Drawable bg = llRoot.getBackground();
            if (bg != null) {
                // mutate() gives this view its own drawable state, so the color change doesn't
                // reach other views that share the resource; only a GradientDrawable background is
                // recolored, and other types are set back unchanged.
                bg = bg.mutate(); if (bg instanceof android.graphics.drawable.GradientDrawable) ((android.graphics.drawable.GradientDrawable) bg).setColor(Color.parseColor("#2A2A2A"));
                llRoot.setBackground(bg);
            }
            // tvResult and the two buttons keep their layout colors here; the reconnect listener
            // is given nightMode separately.
            tvTitle.setTextColor(Color.WHITE);
            tvStatus.setTextColor(Color.parseColor("#DDDDDD"));
            tvLastSync.setTextColor(Color.parseColor("#AAAAAA"));
            tvPending.setTextColor(Color.parseColor("#AAAAAA"));
            tvErrCode.setTextColor(Color.parseColor("#EF9A9A"));
            tvErrDetail.setTextColor(Color.parseColor("#888888"));
        }

        // 4. 构建 Dialog
        per.goweii.anylayer.dialog.DialogLayer builder = new per.goweii.anylayer.dialog.DialogLayer(context);
        builder.setContentView(view); // 设置自定义内容布局
        builder.setGravity(Gravity.CENTER);
        builder.setBackgroundDimDefault();
        builder.show();

        // 5. 事件监听
        btnClose.setOnClickListener(new ActionClickListener6(builder, 1));

        // tvResult is not filled in here; only this listener receives it.
        btnReconnect.setOnClickListener(new ReconnectClickListener(offlinePanelCallback, builder, btnReconnect, tvResult, view, nightMode));
    }

    public interface OfflinePanelCallback {
    }
}
