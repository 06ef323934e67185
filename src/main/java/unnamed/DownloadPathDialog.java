/*
 * Bottom-sheet dialog that lets the user choose between two download locations, the current
 * private path and a fixed public "/Download" path. init inflates the view, fills in both path
 * labels, applies day or night styling, marks the current choice and wires the row and button
 * clicks. showSheet styles the sheet again each time it opens, so a night-mode change made since
 * init still shows. updateCheckState keeps selectedIndex and the highlighted row in step, and
 * onConfirm passes that index to the listener before it dismisses the sheet.
 */
package unnamed;

import app.web.FileUtils;


import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulecommon.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class DownloadPathDialog extends DrawerDialog {
    /**
     * Shown, after storage-label replacement, as the text of the internal option.
     */
    public final String currentPath;


    //0 -> Internal -> 私有目录 1 -> Public -> 公共目录
    public int selectedIndex = 0;
    /**
     * Called only from onConfirm, with whatever index was last passed to updateCheckState.
     */
    public final PathSelectListener listener;

    public interface PathSelectListener {
        void onPathSelected(int index);
    }

    /**
     * Stores the inputs but builds no view. updateCheckState, styleIcon and setTextColorById use
     * mMDrawercontentView directly, so they need init to have run first. Only applyTheme returns
     * early when the view is null.
     */
    public DownloadPathDialog(Context context, int currentIndex, String currentPath, PathSelectListener listener) {
        this.mContext = context;
        this.selectedIndex = currentIndex;
        this.currentPath = currentPath;
        this.listener = listener;
    }

    @Override
    public final void init() {
        // Inflated without a parent; the dialog machinery of DrawerDialog hosts the view.
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_path, null);
        // Set paths
        TextView tvPathInternal = (TextView) mMDrawercontentView.findViewById(R.id.tv_path_internal);
        TextView tvPathPublic = (TextView) mMDrawercontentView.findViewById(R.id.tv_path_public);
        tvPathInternal.setText(FileUtils.replaceStoragePathWithLabel(currentPath));
        // Both labels go through replaceStoragePathWithLabel, so the public option shows the same
        // label form as the internal one.
        tvPathPublic.setText(FileUtils.replaceStoragePathWithLabel("/Download"));
        // Styles the texts, icons and warning box first. updateCheckState then sets the check
        // marks and row backgrounds, which applyTheme leaves alone.
        applyTheme();
        updateCheckState(selectedIndex);
        // Each row and button gets its own click handler, built from this dialog and an integer
        // code.
        mMDrawercontentView.findViewById(R.id.rl_internal).setOnClickListener(new SelectPathClick(this, 0));
        mMDrawercontentView.findViewById(R.id.rl_public).setOnClickListener(new ClickDispatcher4(this, 1));
        mMDrawercontentView.findViewById(R.id.tv_cancel).setOnClickListener(new OnMergeDialogClick(this, 1));
        mMDrawercontentView.findViewById(R.id.tv_confirm).setOnClickListener(new OnIgnoreClick(this, 2));
        // buildDialog has to run before mBuild is read below; when mBuild is null, the color step
        // is skipped.
        buildDialog();
        per.goweii.anylayer.dialog.DialogLayer dialogBuilder = this.mBuild;
        if (dialogBuilder != null) {
            dialogBuilder.setBackgroundColorInt(BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.nightDialogColor : ThemeColors.dayDialogColor);
        }
    }

    @Override
    public final void showSheet(boolean darkStatusBarText) {
        // darkStatusBarText is ignored and false is always passed up. The theme and check state
        // are then set again because the view from init is reused.
        super.showSheet(false);
        applyTheme();
        updateCheckState(selectedIndex);
        per.goweii.anylayer.dialog.DialogLayer dialogBuilder = this.mBuild;
        if (dialogBuilder != null) {
            dialogBuilder.setBackgroundColorInt(BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.nightDialogColor : ThemeColors.dayDialogColor);
        }

    }

    /**
     * Any index other than 0 counts as the public choice, so 1 and 5 both show the second check.
     * In night mode the chosen row gets a softSurface fill with radius 18 and a width-1 primary
     * border, and the other row gets a plain inputSurface fill. Day mode uses drawable resources.
     */
    public final void updateCheckState(int index) {
        selectedIndex = index;
        ImageView ivCheck1 = (ImageView) mMDrawercontentView.findViewById(R.id.iv_check_1);
        ImageView ivCheck2 = (ImageView) mMDrawercontentView.findViewById(R.id.iv_check_2);
        View rlInternal = mMDrawercontentView.findViewById(R.id.rl_internal);
        View rlPublic = mMDrawercontentView.findViewById(R.id.rl_public);
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        if (index == 0) {
            ivCheck1.setVisibility(View.VISIBLE);
            ivCheck2.setVisibility(View.GONE);
            if (isNight) {
                int borderColor = ThemeColors.primary;
                ivCheck1.setBackground(ThemeColors.circleDrawable(borderColor));
                rlInternal.setBackground(ThemeColors.roundedDrawable(ThemeColors.softSurface, 18, 1, borderColor));
                rlPublic.setBackground(ThemeColors.roundedDrawable(ThemeColors.inputSurface, 18, 0, 0));
            } else {
                ivCheck1.setBackgroundResource(R.drawable.bg_circle_primary);
                rlInternal.setBackgroundResource(R.drawable.bg_button_blue_soft);
                rlPublic.setBackgroundResource(R.drawable.bg_input_field);
            }
        } else {
            ivCheck1.setVisibility(View.GONE);
            ivCheck2.setVisibility(View.VISIBLE);
            if (isNight) {
                int borderColor = ThemeColors.primary;
                ivCheck2.setBackground(ThemeColors.circleDrawable(borderColor));
                rlInternal.setBackground(ThemeColors.roundedDrawable(ThemeColors.inputSurface, 18, 0, 0));
                rlPublic.setBackground(ThemeColors.roundedDrawable(ThemeColors.softSurface, 18, 1, borderColor));
            } else {
                ivCheck2.setBackgroundResource(R.drawable.bg_circle_primary);
                rlInternal.setBackgroundResource(R.drawable.bg_input_field);
                rlPublic.setBackgroundResource(R.drawable.bg_button_blue_soft);
            }
        }
    }

    /**
     * Uses the listener without a null check, so the constructor must receive a non-null one.
     */
    public final void onConfirm() {
        listener.onPathSelected(selectedIndex);
        dismiss();
    }

    /**
     * Uses the ThemeColors palette at night and fixed parsed colors by day. It covers the sheet
     * background, text colors, the divider, the warning box and the icons, but not the check marks
     * or rows.
     */
    public final void applyTheme() {
        if (mMDrawercontentView == null) {
            return;
        }
        boolean isNight = BaseApplication.getAppContext().getNightModeParent();
        if (isNight) {
            int surfaceColor = ThemeColors.surface;
            int contentTextColor = ThemeColors.contentText;
            int titleTextColor = ThemeColors.titleText;
            int primaryColor = ThemeColors.primary;
            int hintTextColor = ThemeColors.hintText;
            int borderSoftColor = ThemeColors.borderSoft;
            // setCornerRadii takes x/y pairs in the order top-left, top-right, bottom-right,
            // bottom-left. The first four values round only the top corners, by 32dp, so the
            // sheet's bottom edge stays square.
            float radius32dp = ScreenUtils.dpToPx(32f);
            GradientDrawable cardBg = ColorDrawableFactory.createColorDrawable(surfaceColor);
            cardBg.setCornerRadii(new float[]{radius32dp, radius32dp, radius32dp, radius32dp, 0, 0, 0, 0});
            mMDrawercontentView.setBackground(cardBg);
            setTextColorById(R.id.tv_cancel, contentTextColor);
            setTextColorById(R.id.tv_select_path_title, titleTextColor);
            setTextColorById(R.id.tv_confirm, primaryColor);
            setTextColorById(R.id.tv_internal_title, titleTextColor);
            setTextColorById(R.id.tv_public_title, titleTextColor);
            setTextColorById(R.id.tv_path_internal, contentTextColor);
            setTextColorById(R.id.tv_path_public, contentTextColor);
            setTextColorById(R.id.tv_warning_title, hintTextColor);
            setTextColorById(R.id.tv_warning_desc, contentTextColor);
            View warningDesc = mMDrawercontentView.findViewById(R.id.tv_warning_desc);
            if (warningDesc != null) {
                // The alpha is set back to 1 because the day branch dims this view to 0.7. The
                // same view is restyled on each showSheet, so without this a switch from day to
                // night would keep the text dimmed.
                warningDesc.setAlpha(1.0f);
            }
            View headerDivider = mMDrawercontentView.findViewById(R.id.v_header_divider);
            if (headerDivider != null) {
                headerDivider.setBackgroundColor(borderSoftColor);
            }
            int r16dp = 16;
            // The warning box gets a soft surface with a width-1 border in the hint text color.
            GradientDrawable warningBg = ThemeColors.roundedDrawable(ThemeColors.softSurface, r16dp, 1, hintTextColor);
            View warningBox = mMDrawercontentView.findViewById(R.id.ll_warning_box);
            if (warningBox != null) {
                warningBox.setBackground(warningBg);
            }
            // A drawableId of 0 makes styleIcon draw a circle in the given color, with a white
            // tint on the icon.
            styleIcon(R.id.iv_icon_1, primaryColor, Color.WHITE, 0);
            styleIcon(R.id.iv_icon_2, hintTextColor, Color.WHITE, 0);
            styleIcon(R.id.iv_warning, hintTextColor, Color.WHITE, 0);
        } else {
            // The day branch relies on drawable resources and fixed colors, not on ThemeColors.
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_download_sheet);
            setTextColorById(R.id.tv_cancel, Color.parseColor("#9CA3AF"));
            setTextColorById(R.id.tv_select_path_title, Color.parseColor("#111827"));
            setTextColorById(R.id.tv_confirm, Color.parseColor("#3148D9"));
            setTextColorById(R.id.tv_internal_title, Color.parseColor("#1F2937"));
            setTextColorById(R.id.tv_public_title, Color.parseColor("#111827"));
            setTextColorById(R.id.tv_path_internal, Color.parseColor("#9CA3AF"));
            setTextColorById(R.id.tv_path_public, Color.parseColor("#6B7280"));
            setTextColorById(R.id.tv_warning_title, Color.parseColor("#C2410C"));
            setTextColorById(R.id.tv_warning_desc, Color.parseColor("#EA580C"));
            View warningDesc = mMDrawercontentView.findViewById(R.id.tv_warning_desc);
            if (warningDesc != null) {
                warningDesc.setAlpha(0.7f);
            }
            View headerDivider = mMDrawercontentView.findViewById(R.id.v_header_divider);
            if (headerDivider != null) {
                headerDivider.setBackgroundColor(Color.parseColor("#F9FAFB"));
            }
            View warningBox = mMDrawercontentView.findViewById(R.id.ll_warning_box);
            if (warningBox != null) {
                warningBox.setBackgroundResource(R.drawable.bg_warning_box);
            }
            // The 0 background color is unused here because the drawableId is nonzero, and the
            // resource takes precedence.
            styleIcon(R.id.iv_icon_1, 0, Color.parseColor("#3B82F6"), R.drawable.bg_circle_blue);
            styleIcon(R.id.iv_icon_2, 0, Color.parseColor("#CA8A04"), R.drawable.bg_circle_yellow);
            styleIcon(R.id.iv_warning, 0, Color.parseColor("#F97316"), R.drawable.bg_circle_yellow);
        }
    }

    /**
     * Quietly skips ids that are missing or are not an ImageView. A nonzero drawableId wins over
     * backgroundColor, and the color filter tints the image in both cases.
     */
    public final void styleIcon(int viewId, int backgroundColor, int iconColor, int drawableId) {
        View view = mMDrawercontentView.findViewById(viewId);
        if (!(view instanceof ImageView)) {
            return;
        }
        ImageView imageView = (ImageView) view;
        if (drawableId != 0) {
            imageView.setBackgroundResource(drawableId);
        } else {
            imageView.setBackground(ThemeColors.circleDrawable(backgroundColor));
        }
        imageView.setColorFilter(iconColor);
    }

    /**
     * Views that are missing or are not TextViews are ignored, so layouts that lack one of the ids
     * still style without error.
     */
    public final void setTextColorById(int viewId, int color) {
        View view = mMDrawercontentView.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }
}
