/*
 * Bottom-sheet dialog offering two incognito options, each a row with a check icon. init inflates
 * the layout and tints it for night mode. It then clears both selections and wires each row to a
 * click listener that gets both rows, both check icons and both titles, so the listener can move
 * the selection between them. Finally init builds the dialog. showSheet builds lazily on first
 * use, gives the content view the rounded background and full-width params, and shows it.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvanex.modulecommon.DrawerDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

public final class IncognitoModeSheet extends DrawerDialog {

    /**
     * Set by the caller; nothing in this class reads it directly, but the click listeners receive
     * this sheet.
     */
    public OnModeSelectedListener listener;

    public interface OnModeSelectedListener {
        void onModeSelected(int mode);
    }

    @Override
    public final void init() {
        mMDrawercontentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_incognito_mode, null);

        // Night mode is read only here; since showSheet re-runs init only while mBuild is null, an
        // already-built sheet keeps the tints it got at first build.
        boolean isNight = BaseApplication.getAppContext().isNightMode();

        LinearLayout llRoot = mMDrawercontentView.findViewById(R.id.ll_root);
        View viewHandle = mMDrawercontentView.findViewById(R.id.view_handle);
        TextView tvTitle = mMDrawercontentView.findViewById(R.id.tv_title);
        RelativeLayout rlSoftware = mMDrawercontentView.findViewById(R.id.rl_software);
        RelativeLayout rlStrong = mMDrawercontentView.findViewById(R.id.rl_strong);
        ImageView ivCheckSoftware = mMDrawercontentView.findViewById(R.id.iv_check_software);
        ImageView ivCheckStrong = mMDrawercontentView.findViewById(R.id.iv_check_strong);
        View flIconContainerSoftware = mMDrawercontentView.findViewById(R.id.fl_icon_container_software);
        View flIconContainerStrong = mMDrawercontentView.findViewById(R.id.fl_icon_container_strong);
        TextView tvSoftwareTitle = mMDrawercontentView.findViewById(R.id.tv_software_title);
        TextView tvSoftwareDesc = mMDrawercontentView.findViewById(R.id.tv_software_desc);
        TextView tvStrongTitle = mMDrawercontentView.findViewById(R.id.tv_strong_title);
        TextView tvStrongDesc = mMDrawercontentView.findViewById(R.id.tv_strong_desc);

        if (isNight) {
            // The background is replaced first so the night tint below lands on the rounded sheet
            // shape.
            llRoot.setBackgroundResource(R.drawable.bg_bottom_sheet_radius_32);
            llRoot.getBackground().setTint(mContext.getResources().getColor(R.color.incognito_night_bg));
            viewHandle.getBackground().setTint(mContext.getResources().getColor(R.color.incognito_night_handle));
            tvTitle.setTextColor(mContext.getResources().getColor(R.color.incognito_night_text_primary));
            flIconContainerSoftware.getBackground().setTint(mContext.getResources().getColor(R.color.incognito_night_icon_bg));
            flIconContainerStrong.getBackground().setTint(mContext.getResources().getColor(R.color.incognito_night_icon_bg));
            tvSoftwareTitle.setTextColor(mContext.getResources().getColor(R.color.incognito_night_text_primary));
            tvSoftwareDesc.setTextColor(mContext.getResources().getColor(R.color.incognito_night_text_secondary));
            tvStrongTitle.setTextColor(mContext.getResources().getColor(R.color.incognito_night_text_primary));
            tvStrongDesc.setTextColor(mContext.getResources().getColor(R.color.incognito_night_text_secondary));
            rlSoftware.getBackground().setTint(mContext.getResources().getColor(R.color.incognito_night_option_bg));
            rlStrong.getBackground().setTint(mContext.getResources().getColor(R.color.incognito_night_option_bg));
        }

        // Both options start unselected on every init, so no mode is preselected when the sheet
        // opens.
        ivCheckSoftware.setSelected(false);
        ivCheckStrong.setSelected(false);
        rlSoftware.setSelected(false);
        rlStrong.setSelected(false);

        rlSoftware.setOnClickListener(new ThemeOptionClickListener(this, ivCheckSoftware, rlSoftware, ivCheckStrong, rlStrong, isNight, tvSoftwareTitle, tvStrongTitle));

        // Same check-icon and row order as the other listener, but the titles come with this
        // option's own title first.
        rlStrong.setOnClickListener(new StrongOptionClickListener(this, ivCheckSoftware, rlSoftware, ivCheckStrong, rlStrong, isNight, tvStrongTitle, tvSoftwareTitle));

        // showSheet calls mBuild.show right after init, so it relies on this call leaving mBuild
        // set.
        buildDialog();
    }

    @Override
    public final void showSheet(boolean landscape) {
        // Built once; later shows reuse the same dialog and views.
        if (mBuild == null) {
            init();
        }

        if (mMDrawercontentView != null) {
            mMDrawercontentView.setBackgroundResource(R.drawable.bg_bottom_sheet_radius_32);
        }

        // A view inflated without a parent has no layout params, so full-width, content-height
        // params are created; existing params are kept unchanged.
        ViewGroup.LayoutParams layoutParams = mMDrawercontentView.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            );
        }
        mMDrawercontentView.setLayoutParams(layoutParams);

        // Only landscape changes the swipe-dismiss setting; in portrait the builder's own setting
        // stays.
        if (landscape) {
            mBuild.setSwipeDismiss(8);
        }

        mBuild.show();
    }
}
