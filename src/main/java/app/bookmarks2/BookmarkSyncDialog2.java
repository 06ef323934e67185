/*
 * Builds and shows a bottom sheet of bookmark sync choices and sends the user's choice to a
 * caller-supplied listener. The constructor builds the AnyLayer dialog once. Each time the dialog
 * is shown, `bindContent` reads the last upload time and the sync switch from `SettingsStore`,
 * then themes and wires the views. Day or night styling is re-checked on every show through
 * `isNightMode`, and `styleOption` paints each option row. Most buttons call the listener and then
 * dismiss the sheet. Clearing the cloud first asks for confirmation in an `AlertDialog`, which
 * needs an Activity context.
 */
package app.bookmarks2;

import settings.SettingsStore;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.web.ThemeColors;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

import per.goweii.anylayer.AnyLayer;

import anim.AnimUtil;

public class BookmarkSyncDialog2 {

    /**
     * Callbacks for the sheet's actions; each one is called from a click handler set up in
     * bindContent, and may never be called if the user closes the sheet.
     */
    public interface SyncActionListener {
        void onLocalToCloud();

        void onMerge();

        void onCloudToLocal();

        void onClearCloud();

        /**
         * Receives the state the user asked for, which is the opposite of the sync flag read when
         * the sheet was last bound.
         */
        void onToggleSync(boolean enableSync);
    }


    /**
     * Created once in the constructor and reused for every show and dismiss; show() and dismiss()
     * do nothing while it is null.
     */
    public DialogLayer dialog;

    /**
     * Day-mode palette; the night-mode colors come from ThemeColors instead, chosen per view in
     * applyTheme and styleOption.
     */
    private static final int colorTextPrimary = Color.parseColor("#111827");
    private static final int colorTextSecondary = Color.parseColor("#6B7280");
    private static final int colorIconGray = Color.parseColor("#4B5563");
    private static final int colorBlue = Color.parseColor("#2563EB");
    private static final int colorGreen = Color.parseColor("#16A34A");
    private static final int colorPurple = Color.parseColor("#9333EA");
    private static final int colorRed = Color.parseColor("#DC2626");
    private static final int colorRedLight = Color.parseColor("#F87171");
    private static final int colorRedNight = Color.parseColor("#F87171");
    private static final int colorDivider = Color.parseColor("#F3F4F6");

    private final Context context;
    /**
     * Optional; while it is null the action buttons still dismiss the sheet but report nothing.
     */
    private SyncActionListener listener;

    /**
     * The dialog is built at once, so the scrim color from isNightMode is fixed at construction,
     * though applyTheme repaints view_bg on each show.
     */
    public BookmarkSyncDialog2(Context context) {
        this.context = context;
        buildDialog();
    }

    /**
     * Returns this so the call can be chained after the constructor, for example new
     * BookmarkSyncDialog2(ctx).setListener(l).show().
     */
    public BookmarkSyncDialog2 setListener(SyncActionListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Sets up the layer only; the content views are bound later, in onShow, because bindContent
     * reads the content view of the layer being shown.
     */
    private void buildDialog() {
        boolean isNight = isNightMode();
        dialog = (DialogLayer) AnyLayer.dialog(context)
                .setContentView(R.layout.dialog_sync_settings)
                .setAvoidStatusBar(true)
                .setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setOutsideInterceptTouchEvent(true)
                .setGravity(Gravity.BOTTOM)  // 底部对齐
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true)
                .setSwipeDismiss(8)
                .setSwipeTransformer((layer, current, fromCurrent) -> {
                    // The swipe fades the background in step with the drag: fromCurrent 0 leaves
                    // alpha 1, halfway (0.5) gives alpha 0.5, and a full swipe gives 0.
                    View bgView = layer.getView(R.id.view_bg);
                    if (bgView != null) {
                        float alpha = 1f - fromCurrent;
                        bgView.setAlpha(alpha);
                    }
                })
                .setContentAnimator(new Layer.AnimatorCreator() {
                    @Override
                    public Animator createInAnimator(View view) {
                        return AnimUtil.enterAnimator(view);
                    }

                    @Override
                    public Animator createOutAnimator(View view) {
                        return AnimUtil.exitAnimator(view);
                    }
                })
                .addOnVisibleChangeListener(new Layer.OnVisibleChangedListener() {
                    @Override
                    public void onShow(Layer dialog) {
                        // Binding on every show means the sync time, the switch text and the theme
                        // reflect the current settings each time, and the click listeners are set
                        // again.
                        bindContent(dialog);
                        View bgView = dialog.getView(R.id.view_bg);
                        if (bgView != null) {
                            // Fades the background in over 300 ms; onDismiss runs the reverse
                            // fade.
                            bgView.animate().alpha(1f).setDuration(300).start();
                        }
                    }

                    @Override
                    public void onDismiss(Layer dialog) {
                        View bgView = dialog.getView(R.id.view_bg);
                        if (bgView != null) {
                            bgView.animate().alpha(0f).setDuration(300).start();
                        }
                    }
                });
    }

    /**
     * 判断是否是黑夜模式
     */
    private boolean isNightMode() {
        // Any exception from the application lookup falls back to day mode instead of failing the
        // dialog.
        try {
            return BaseApplication.getAppContext().getNightModeParent();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The dialog parameter is not used; views are looked up through the field dialog, which is the
     * same layer this class built.
     */
    protected void bindContent(Layer dialog) {
        View view = this.dialog.getContentView();

        // 设置最后同步时间
        TextView tvLastSync = view.findViewById(R.id.tv_last_sync_time);

        // The stored value is a string, and the default "0" stands for never uploaded, so a
        // missing key and a stored "0" both show the not-synced text.
        String lastUploadTime = SettingsStore.getString("LASTUPLOADBOOKTIMEv2", "0");
        if (!"0".equals(lastUploadTime)) {
            try {
                // The value is read as epoch milliseconds and formatted in the device's default
                // locale and time zone; a non-numeric value such as "abc" makes parseLong throw
                // and shows the placeholder string instead.
                long timestamp = Long.parseLong(lastUploadTime);
                DateFormat df = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                String timeStr = df.format(new Date(timestamp));
                tvLastSync.setText(context.getString(com.norvanex.modulebase.R.string.bookmark_sync_last_sync_time_format, timeStr));
            } catch (Exception e) {
                tvLastSync.setText(com.norvanex.modulebase.R.string.bookmark_sync_last_sync_placeholder);
            }
        } else {
            tvLastSync.setText(context.getString(com.norvanex.modulebase.R.string.bookmark_sync_last_sync_time_format,
                    context.getString(com.norvanex.modulebase.R.string.bookmark_not_synced)));
        }

        // 同步开关状态
        boolean isSyncEnabled = SettingsStore.getBoolean("UserPreference_cbtonet", true);
        // When sync is on, the row offers to turn it off and uses the disable strings; when sync
        // is off, it uses the enable strings.
        TextView tvToggleTitle = view.findViewById(R.id.tv_sync_toggle_title);
        TextView tvToggleDesc = view.findViewById(R.id.tv_sync_toggle_desc);
        if (isSyncEnabled) {
            tvToggleTitle.setText(com.norvanex.modulebase.R.string.bookmark_sync_disable_title);
            tvToggleDesc.setText(com.norvanex.modulebase.R.string.bookmark_sync_disable_desc);
        } else {
            tvToggleTitle.setText(com.norvanex.modulebase.R.string.bookmark_sync_enable_title);
            tvToggleDesc.setText(com.norvanex.modulebase.R.string.bookmark_sync_enable_desc);
        }


        // Runs after the toggle text is set, and applyTheme gets the same flag so the row's color
        // and icon match its wording.
        applyTheme(view, isSyncEnabled);


        // 关闭按钮
        View btnClose = view.findViewById(R.id.iv_close);
        if (btnClose != null) {
            // tv_last_sync_time and the toggle texts are used without null checks above, but the
            // close button and the other controls below are optional and are only wired if they
            // exist in the layout.
            btnClose.setOnClickListener(v -> dismiss());
        }
        // 背景遮罩点击关闭
        View viewBg = view.findViewById(R.id.view_bg);
        if (viewBg != null) {
            viewBg.setOnClickListener(v -> dismiss());
        }
        // 本地覆盖云端
        View btnLocalToCloud = view.findViewById(R.id.btn_local_to_cloud);
        if (btnLocalToCloud != null) {
            // Here the listener runs before the sheet is dismissed; the clear-cloud confirmation
            // does it in the other order.
            btnLocalToCloud.setOnClickListener(v -> {
                if (listener != null) listener.onLocalToCloud();
                dismiss();
            });
        }

        // 合并数据 + 同步
        View btnMergeSync = view.findViewById(R.id.btn_merge_sync);
        if (btnMergeSync != null) {
            btnMergeSync.setOnClickListener(v -> {
                if (listener != null) listener.onMerge();
                dismiss();
            });
        }

        // 云端覆盖本地
        View btnCloudToLocal = view.findViewById(R.id.btn_cloud_to_local);
        if (btnCloudToLocal != null) {
            btnCloudToLocal.setOnClickListener(v -> {
                if (listener != null) listener.onCloudToLocal();
                dismiss();
            });
        }

        // 清空云端数据
        View btnClearCloud = view.findViewById(R.id.btn_clear_cloud);
        if (btnClearCloud != null) {
            // Does not dismiss here; the sheet stays open until the user confirms in the alert
            // dialog.
            btnClearCloud.setOnClickListener(v -> showClearCloudConfirm());
        }

        // 开启/关闭同步
        View btnDisableSync = view.findViewById(R.id.btn_disable_sync);
        if (btnDisableSync != null) {
            btnDisableSync.setOnClickListener(v -> {
                // isSyncEnabled is captured when the sheet is bound, so the request is based on
                // the value read at that show, not re-read at click time.
                if (listener != null) listener.onToggleSync(!isSyncEnabled);
                dismiss();
            });
        }
    }

    /**
     * Each view is looked up and styled only if present, so a layout without one of these ids is
     * still themed for the rest.
     */
    private void applyTheme(View rootView, boolean isSyncEnabled) {
        boolean isNight = isNightMode();

        View viewBg = rootView.findViewById(R.id.view_bg);
        if (viewBg != null) {
            viewBg.setBackgroundColor(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow);
        }

        View syncSheet = rootView.findViewById(R.id.sync_sheet);
        if (syncSheet != null) {
            syncSheet.setBackgroundResource(
                    isNight ? R.drawable.shape_sync_settings_bg_night : R.drawable.shape_sync_settings_bg
            );
        }

        View viewHandle = rootView.findViewById(R.id.view_handle);
        if (viewHandle != null) {
            viewHandle.setBackgroundResource(
                    isNight ? R.drawable.bg_bookmark_sync_handle_night : R.drawable.bg_bookmark_sync_handle
            );
        }

        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        if (tvTitle != null) {
            tvTitle.setTextColor(isNight ? ThemeColors.colorLightText : colorTextPrimary);
        }
        TextView tvLastSync = rootView.findViewById(R.id.tv_last_sync_time);
        if (tvLastSync != null) {
            tvLastSync.setTextColor(isNight ? ThemeColors.colorGrayText : colorTextSecondary);
        }

        ImageView ivSyncIcon = rootView.findViewById(R.id.iv_sync_icon);
        if (ivSyncIcon != null) {
            if (isNight) {
                // In night mode the icon background is an oval built at runtime instead of a
                // drawable resource, with a white tint on top.
                ivSyncIcon.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorGreen));
                ivSyncIcon.setColorFilter(Color.WHITE);
            } else {
                ivSyncIcon.setBackgroundResource(R.drawable.shape_circle_green_50);
                ivSyncIcon.setColorFilter(colorGreen);
            }
        }

        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        if (ivClose != null) {
            if (isNight) {
                ivClose.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorCyan));
                ivClose.setColorFilter(ThemeColors.colorDivider);
            } else {
                ivClose.setBackgroundResource(R.drawable.shape_circle_gray_100);
                ivClose.setColorFilter(colorIconGray);
            }
        }

        View vActionDivider = rootView.findViewById(R.id.v_action_divider);
        if (vActionDivider != null) {
            vActionDivider.setBackgroundColor(isNight ? ThemeColors.colorSurface : colorDivider);
        }

        // The first three data options share the neutral row background and text colors and differ
        // only in their icon colors and images.
        styleOption(rootView, R.id.btn_local_to_cloud, R.id.tv_local_to_cloud_title, R.id.tv_local_to_cloud_desc, R.id.iv_local_to_cloud_icon,
                isNight ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option,
                isNight ? ThemeColors.colorLightText : colorTextPrimary,
                isNight ? ThemeColors.colorGrayText : colorTextSecondary,
                isNight, R.drawable.shape_rounded_xl_blue_50, colorBlue, ThemeColors.colorBlue, Color.WHITE, R.drawable.ic_upload);

        styleOption(rootView, R.id.btn_merge_sync, R.id.tv_merge_sync_title, R.id.tv_merge_sync_desc, R.id.iv_merge_sync_icon,
                isNight ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option,
                isNight ? ThemeColors.colorLightText : colorTextPrimary,
                isNight ? ThemeColors.colorGrayText : colorTextSecondary,
                isNight, R.drawable.shape_rounded_xl_purple_50, colorPurple, ThemeColors.colorPurple, Color.WHITE, R.drawable.ic_sync);

        styleOption(rootView, R.id.btn_cloud_to_local, R.id.tv_cloud_to_local_title, R.id.tv_cloud_to_local_desc, R.id.iv_cloud_to_local_icon,
                isNight ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option,
                isNight ? ThemeColors.colorLightText : colorTextPrimary,
                isNight ? ThemeColors.colorGrayText : colorTextSecondary,
                isNight, R.drawable.shape_rounded_xl_green_50, colorGreen, ThemeColors.colorGreen, Color.WHITE, R.drawable.ic_download);

        // Clear cloud always uses the red row styling, in both day and night mode.
        styleOption(rootView, R.id.btn_clear_cloud, R.id.tv_clear_cloud_title, R.id.tv_clear_cloud_desc, R.id.iv_clear_cloud_icon,
                isNight ? R.drawable.bg_sync_option_red_night : R.drawable.bg_sync_option_red,
                isNight ? ThemeColors.colorRed : colorRed,
                isNight ? colorRedNight : colorRedLight,
                isNight, R.drawable.shape_rounded_xl_white,
                Color.parseColor("#EF4444"), ThemeColors.colorRed, Color.WHITE, R.drawable.ic_bm_clear);

        // When sync is on, the toggle row is styled as a red action with a close icon, since
        // clicking it turns sync off; when sync is off, it gets the green styling and the cloud
        // icon.
        if (isSyncEnabled) {
            styleOption(rootView, R.id.btn_disable_sync, R.id.tv_sync_toggle_title, R.id.tv_sync_toggle_desc, R.id.iv_toggle_sync_icon,
                    isNight ? R.drawable.bg_sync_option_red_night : R.drawable.bg_sync_option_red,
                    isNight ? ThemeColors.colorRed : colorRed,
                    isNight ? colorRedNight : colorRedLight,
                    isNight, R.drawable.shape_rounded_xl_white,
                    Color.parseColor("#EF4444"), ThemeColors.colorRed, Color.WHITE, R.drawable.ic_close);
        } else {
            styleOption(rootView, R.id.btn_disable_sync, R.id.tv_sync_toggle_title, R.id.tv_sync_toggle_desc, R.id.iv_toggle_sync_icon,
                    isNight ? R.drawable.bg_sync_option_night : R.drawable.bg_sync_option,
                    isNight ? ThemeColors.colorLightText : colorTextPrimary,
                    isNight ? ThemeColors.colorGrayText : colorTextSecondary,
                    isNight, R.drawable.shape_rounded_xl_green_50, colorGreen, ThemeColors.colorGreen, Color.WHITE, R.drawable.ic_bm_cloud);
        }
    }

    /**
     * Paints one option row: the row background, the title and description colors, and the icon.
     * In night mode the icon gets a runtime oval of iconNightBg tinted with iconNightTint; in day
     * mode it gets the iconBgRes resource tinted with iconTint. Ids that are not found are
     * skipped.
     */
    private void styleOption(View rootView, int btnId, int titleId, int descId, int iconId, int btnBgRes,
                             int colorTitle, int colorDesc, boolean isNight, int iconBgRes, int iconTint,
                             int iconNightBg, int iconNightTint, int iconRes) {
        View btn = rootView.findViewById(btnId);
        if (btn != null) btn.setBackgroundResource(btnBgRes);

        TextView tvTitle = rootView.findViewById(titleId);
        if (tvTitle != null) tvTitle.setTextColor(colorTitle);

        TextView tvDesc = rootView.findViewById(descId);
        if (tvDesc != null) tvDesc.setTextColor(colorDesc);

        ImageView iv = rootView.findViewById(iconId);
        if (iv != null) {
            // The icon image is set in both modes, so only the background and tint depend on
            // isNight.
            iv.setImageResource(iconRes);
            if (isNight) {
                iv.setBackground(ThemeColors.createOvalDrawable(iconNightBg));
                iv.setColorFilter(iconNightTint);
            } else {
                iv.setBackgroundResource(iconBgRes);
                iv.setColorFilter(iconTint);
            }
        }
    }

    private void showClearCloudConfirm() {
        Activity activity = getActivity();
        // With a non-Activity context the confirmation cannot be shown, so the clear-cloud button
        // does nothing.
        if (activity == null) return;

        new AlertDialog.Builder(activity)
                .setTitle(com.norvanex.modulebase.R.string.tip)
                .setMessage(com.norvanex.modulebase.R.string.bookmark_sync_clear_cloud_confirm)
                .setPositiveButton(com.norvanex.modulebase.R.string.sure, (dialog, which) -> {
                    // The sheet is dismissed before onClearCloud runs; the cancel button only
                    // closes the alert and leaves the sheet open.
                    dismiss();
                    if (listener != null) listener.onClearCloud();
                })
                .setNegativeButton(com.norvanex.modulebase.R.string.cancel, null)
                .show();
    }

    /**
     * Returns the constructor's context only when it is an Activity; any other context, such as an
     * application context, yields null.
     */
    public Activity getActivity() {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
