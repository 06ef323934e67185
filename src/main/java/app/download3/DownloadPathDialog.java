/*
 * Bottom sheet that lets the user choose between the phone storage path (type 0) and the public
 * folder path (type 1), and reports the choice through PathSelectListener. init inflates the
 * layout, fills both path labels, themes the views, marks the preset type, wires the clicks and
 * builds the dialog. showDialog applies the theme and selection again each time the sheet opens,
 * so a night-mode change since init is picked up. updateSelection stores the chosen type in
 * pathType, and notifyAndDismiss reads it to decide which path to return. Tapping either row
 * selects it and returns at once, confirm returns the current selection, and cancel closes with no
 * callback.
 */
package app.download3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvanex.modulecommon.R;
import com.norvanex.modulecommon.BaseBottomDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;

import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.FileUtils;
import app.web.ThemeColors;

/**
 * 下载路径选择底部抽屉对话框
 * 显示手机存储和公共文件夹两个子文件夹选项
 */
public class DownloadPathDialog extends BaseBottomDialog {

    // 手机存储路径
    private String internalPath;
    // 公共文件夹路径
    private String publicPath;
    // 当前选择的类型，0=手机存储，1=公共文件夹
    private int pathType;

    /**
     * May be null, in which case notifyAndDismiss only closes the sheet.
     */
    private PathSelectListener listener;

    public interface PathSelectListener {
        /**
         * 路径选择回调
         * @param type 0=手机存储, 1=公共文件夹
         * @param path 选择的路径
         */
        void onPathSelected(int type, String path);
    }

    /**
     * defPathType seeds pathType and decides which row starts marked. Only 0 and 1 match the types
     * documented on the listener.
     */
    public DownloadPathDialog(Context context, int defPathType, String internalPath, String publicPath, PathSelectListener listener) {
        this.mContext = context;
        this.pathType = defPathType;
        this.internalPath = internalPath;
        this.publicPath = publicPath;
        this.listener = listener;
    }

    @Override
    protected void init() {
        // Every lookup, theme call and selection call below searches inside this view, so it has
        // to be inflated first.
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_path, null);

        TextView tvInternalPath = mMDrawercontentView.findViewById(R.id.tv_path_internal);
        TextView tvPublicPath = mMDrawercontentView.findViewById(R.id.tv_path_public);

        // Labels show the paths after FileUtils.replacePhoneMemLabel, while the listener still
        // receives the raw strings given to the constructor.
        tvInternalPath.setText(FileUtils.replacePhoneMemLabel(internalPath));
        tvPublicPath.setText(FileUtils.replacePhoneMemLabel(publicPath));

        // When the flag is on, the public row's title is replaced with the alternative download
        // tip text.
        if(FeatureFlags.useAltDownloadTip()) {
            TextView tv= mMDrawercontentView.findViewById(R.id.tv_public_title);
            tv.setText(mContext.getString(R.string.download_tip2));
        }
        applyTheme();
        updateSelection(pathType);
        // A row tap selects and returns in one step, so confirm is only needed to accept the row
        // that is already marked.
        mMDrawercontentView.findViewById(R.id.rl_internal).setOnClickListener(v -> {
            updateSelection(0);
            notifyAndDismiss();
        });
        mMDrawercontentView.findViewById(R.id.rl_public).setOnClickListener(v -> {
            updateSelection(1);
            notifyAndDismiss();
        });

        // Closes without calling the listener, so the caller keeps its previous path.
        mMDrawercontentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            DownloadPathDialog.this.dismiss();
        });
        mMDrawercontentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> notifyAndDismiss());

        buildDialog();

        // Runs after buildDialog because it needs mBuild. Before the dialog is built it does
        // nothing.
        applyStatusBarTheme();
    }

    /**
     * Chooses the path from pathType: 1 gives publicPath and any other value gives internalPath.
     * The sheet is dismissed whether or not a listener is set.
     */
    private void notifyAndDismiss() {
        if (listener != null) {
            listener.onPathSelected(pathType, pathType == 1 ? publicPath : internalPath);
        }
        dismiss();
    }

    /**
     * These setView helpers skip ids the layout does not contain, so the theme code still runs on
     * layouts that lack some of these views.
     */
    private void setViewAlpha(int id, float alpha) {
        View v = mMDrawercontentView.findViewById(id);
        if (v != null) v.setAlpha(alpha);
    }

    private void setViewBackground(int id, android.graphics.drawable.GradientDrawable drawable) {
        View v = mMDrawercontentView.findViewById(id);
        if (v != null) v.setBackground(drawable);
    }

    private void setViewBackgroundColor(int id, int color) {
        View v = mMDrawercontentView.findViewById(id);
        if (v != null) v.setBackgroundColor(color);
    }

    private void setViewBackgroundRes(int id, int res) {
        View v = mMDrawercontentView.findViewById(id);
        if (v != null) v.setBackgroundResource(res);
    }

    /**
     * Only a TextView or a subclass is recolored. Any other view with this id is left unchanged.
     */
    private void setTextColorOf(int id, int color) {
        View v = mMDrawercontentView.findViewById(id);
        if (v instanceof android.widget.TextView) {
            ((android.widget.TextView) v).setTextColor(color);
        }
    }

    /**
     * 0 marks the phone storage row and any other value marks the public row. The chosen row shows
     * its check icon and a highlighted background: a blue-bordered card at night, the soft blue
     * resource by day. The other row's check is hidden and it gets the plain background. These
     * lookups are not null-checked, so the layout must hold all four ids.
     */
    private void updateSelection(int newPathType) {
        pathType = newPathType;
        ImageView iv1 = (ImageView) mMDrawercontentView.findViewById(R.id.iv_check_1);
        ImageView iv2 = (ImageView) mMDrawercontentView.findViewById(R.id.iv_check_2);
        View rlInternal = mMDrawercontentView.findViewById(R.id.rl_internal);
        View rlPublic = mMDrawercontentView.findViewById(R.id.rl_public);

        boolean night = isNightMode();

        if (newPathType == 0) {
            iv1.setVisibility(View.VISIBLE);
            iv2.setVisibility(View.GONE);
            if (night) {
                int blueCir = ThemeColors.colorBlue;
                iv1.setBackground(ThemeColors.createOvalDrawable(blueCir));
                rlInternal.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkSurface, 18, 1, blueCir));
                rlPublic.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 18));
            } else {
                iv1.setBackgroundResource(R.drawable.bg_circle_primary);
                rlInternal.setBackgroundResource(R.drawable.bg_button_blue_soft);
                rlPublic.setBackgroundResource(R.drawable.bg_input_field);
            }
        } else {
            iv1.setVisibility(View.GONE);
            iv2.setVisibility(View.VISIBLE);
            if (night) {
                int blueCir = ThemeColors.colorBlue;
                iv2.setBackground(ThemeColors.createOvalDrawable(blueCir));
                rlInternal.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 18));
                rlPublic.setBackground(ThemeColors.createBorderedDrawable(ThemeColors.colorDarkSurface, 18, 1, blueCir));
            } else {
                iv2.setBackgroundResource(R.drawable.bg_circle_primary);
                rlInternal.setBackgroundResource(R.drawable.bg_input_field);
                rlPublic.setBackgroundResource(R.drawable.bg_button_blue_soft);
            }
        }
    }

    /** 根据夜间模式更新弹层颜色 */
    private void applyStatusBarTheme() {
        // Only applies once buildDialog has created mBuild. At night the scrim color is used,
        // otherwise the shadow color.
        if (mBuild == null) return;
        boolean night = isNightMode();
        mBuild.setBackgroundColorInt(night ? ThemeColors.colorScrim : ThemeColors.colorShadow);
    }

    /**
     * A nonzero plainRes wins and circleBgColor is ignored. With plainRes 0, an oval in
     * circleBgColor is drawn instead. The tint is applied as a color filter in both cases.
     */
    private void tintIcon(int id, int circleBgColor, int tintColor, int plainRes) {
        View v = mMDrawercontentView.findViewById(id);
        if (!(v instanceof ImageView)) return;
        ImageView iv = (ImageView) v;
        if (plainRes != 0) {
            iv.setBackgroundResource(plainRes);
        } else {
            iv.setBackground(ThemeColors.createOvalDrawable(circleBgColor));
        }
        iv.setColorFilter(tintColor);
    }

    private void applyTheme() {
        if (mMDrawercontentView == null) return;
        if (isNightMode()) {
            // The night background is built in code as a dark shape with 32 dp top corners. The
            // day background comes from a drawable resource.
            mMDrawercontentView.setBackground(createRoundedBackground(ThemeColors.colorDarkBg, 32));
            setTextColorOf(R.id.tv_cancel, ThemeColors.colorGrayText);
            setTextColorOf(R.id.tv_select_path_title, ThemeColors.colorLightText);
            setTextColorOf(R.id.tv_confirm, ThemeColors.colorBlue);
            setTextColorOf(R.id.tv_internal_title, ThemeColors.colorLightText);
            setTextColorOf(R.id.tv_public_title, ThemeColors.colorLightText);
            setTextColorOf(R.id.tv_path_internal, ThemeColors.colorGrayText);
            setTextColorOf(R.id.tv_path_public, ThemeColors.colorGrayText);
            setTextColorOf(R.id.tv_warning_title, ThemeColors.colorOrange);
            setTextColorOf(R.id.tv_warning_desc, ThemeColors.colorGrayText);
            setViewAlpha(R.id.tv_warning_desc, 1.0f);
            setViewBackgroundColor(R.id.v_header_divider, ThemeColors.colorSurface);
            setViewBackground(R.id.ll_warning_box, ThemeColors.createBorderedDrawable(ThemeColors.colorDarkSurface, 16, 1, ThemeColors.colorOrange));
            tintIcon(R.id.iv_icon_1, ThemeColors.colorBlue, Color.WHITE, 0);
            tintIcon(R.id.iv_icon_2, ThemeColors.colorOrange, Color.WHITE, 0);
            tintIcon(R.id.iv_warning, ThemeColors.colorOrange, Color.WHITE, 0);
        } else {
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_download_sheet);
            setTextColorOf(R.id.tv_cancel, Color.parseColor("#9CA3AF"));
            setTextColorOf(R.id.tv_select_path_title, Color.parseColor("#111827"));
            setTextColorOf(R.id.tv_confirm, Color.parseColor("#3148D9"));
            setTextColorOf(R.id.tv_internal_title, Color.parseColor("#1F2937"));
            setTextColorOf(R.id.tv_public_title, Color.parseColor("#111827"));
            setTextColorOf(R.id.tv_path_internal, Color.parseColor("#9CA3AF"));
            setTextColorOf(R.id.tv_path_public, Color.parseColor("#6B7280"));
            setTextColorOf(R.id.tv_warning_title, Color.parseColor("#C2410C"));
            setTextColorOf(R.id.tv_warning_desc, Color.parseColor("#EA580C"));
            // The warning text is shown at 70% opacity by day. The night branch sets it back to
            // full opacity, so switching modes does not leave it faded.
            setViewAlpha(R.id.tv_warning_desc, 0.7f);
            setViewBackgroundColor(R.id.v_header_divider, Color.parseColor("#F9FAFB"));
            setViewBackgroundRes(R.id.ll_warning_box, R.drawable.bg_warning_box);
            tintIcon(R.id.iv_icon_1, 0, Color.parseColor("#3B82F6"), R.drawable.bg_circle_blue);
            tintIcon(R.id.iv_icon_2, 0, Color.parseColor("#CA8A04"), R.drawable.bg_circle_yellow);
            tintIcon(R.id.iv_warning, 0, Color.parseColor("#F97316"), R.drawable.bg_circle_yellow);
        }
    }

    /**
     * Rounds only the top two corners. The eight radii come as x,y pairs in the order top-left,
     * top-right, bottom-right, bottom-left. So with radiusDp 32, the first four values are
     * dpToPx(32) and the last four are 0, which suits a sheet resting on the bottom edge.
     */
    private GradientDrawable createRoundedBackground(int colorResId, int radiusDp) {
        float radius = DensityUtil.dpToPx(radiusDp);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(colorResId);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0f, 0f, 0f, 0f});
        return drawable;
    }

    /**
     * Theme, selection and scrim all read this each time they run, so they follow the current
     * application mode rather than the mode at construction.
     */
    private boolean isNightMode() {
        return BaseApplication.getAppContext().getNightModeParent();
    }

    /**
     * After the base class shows the dialog, this reapplies theme, selection and scrim. The sheet
     * then reflects the current night mode and the last chosen type, including a row picked before
     * an earlier dismissal.
     */
    @Override
    public void showDialog(boolean darkStatusFont) {
        super.showDialog(darkStatusFont);
        applyTheme();
        updateSelection(pathType);
        applyStatusBarTheme();
    }
}
