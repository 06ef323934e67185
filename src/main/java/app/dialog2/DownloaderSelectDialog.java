/*
 * Bottom-sheet dialog for choosing the app that handles downloads: either the built-in option,
 * stored as three empty strings, or one of the activities that resolve a VIEW intent for an http
 * .apk URL. The constructor reads the saved package, activity and label from SettingsStore.
 * onAttach themes the views, marks the built-in row when no package is saved, caps the scroll
 * area's height, loads the candidate list and attaches the adapter. loadAppList fills resolveInfos
 * and packageCounts, which the adapter, formatSubtitle and isSelected all read, so it has to run
 * before rows bind. A tap on any row goes through saveSelection, which updates the fields,
 * persists them and notifies the listener before the dialog closes.
 */
package app.dialog2;

import prefs.PrefKeys;
import settings.SettingsStore;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import anim.AnimUtil;
import app.web.DensityUtil;
import app.web.ThemeColors;

import per.goweii.anylayer.Layer;
import per.goweii.anylayer.dialog.DialogLayer;

/**
 * DownloaderSelectDialog - 外部下载器选择对话框
 * <p>
 * 底部弹窗
 * - 设置外部下载器应用
 */
public class DownloaderSelectDialog extends DialogLayer {

    /**
     * Optional callback. While it is null, a choice is only persisted.
     */
    private OnSelectListener listener;
    /**
     * Candidate activities, excluding this app's own. loadAppList fills the list and the adapter
     * indexes it by position.
     */
    private List<ResolveInfo> resolveInfos = new ArrayList<>();
    /**
     * Number of resolved activities for each package. A count above 1 makes the subtitle show the
     * activity name and makes isSelected stricter.
     */
    private final Map<String, Integer> packageCounts = new HashMap<>();
    /**
     * The saved selection, mirrored in SettingsStore. An empty package means the built-in
     * downloader.
     */
    private String packageName;
    private String activityName;
    private String label;

    /**
     * For the built-in choice, all three arguments are empty strings.
     */
    public interface OnSelectListener {
        void onSelected(String packageName, String activityName, String label);
    }

    /**
     * Missing settings default to empty strings, so a fresh install starts with the built-in row
     * selected.
     */
    public DownloaderSelectDialog(Context activity) {
        super(activity);
        setContentView(R.layout.dialog_downloader_select_v2)
                .setGravity(Gravity.BOTTOM)
                .setBackgroundColorInt(isNightMode() ? ThemeColors.colorScrim : ThemeColors.colorShadow)
                .setContentAnimator(new Layer.AnimatorCreator() {
                    // The content slides in and out over 200 ms each way.
                    @Override
                    public Animator createInAnimator(View target) {
                        return AnimUtil.createInAnim(target)
                                .setDuration(200);
                    }

                    @Override
                    public Animator createOutAnimator(View target) {
                        return AnimUtil.createOutAnim(target)
                                .setDuration(200);
                    }
                })
                .setCancelableOnClickKeyBack(true)
                .setCancelableOnTouchOutside(true);

        packageName = SettingsStore.getString(PrefKeys.DOWNLOADER_PACKAGE, "");
        activityName = SettingsStore.getString(PrefKeys.DOWNLOADER_ACTIVITY, "");
        label = SettingsStore.getString(PrefKeys.DOWNLOADER_LABEL, "");
    }

    @Override
    protected void onAttach() {
        super.onAttach();

        final boolean isNight = isNightMode();

        getView(R.id.iv_close).setOnClickListener(v -> dismiss());

        applyTheme(isNight);

        View builtInItem = getView(R.id.rl_built_in);
        // The built-in row is checked only when no third-party package is saved.
        updateBuiltInItem(TextUtils.isEmpty(packageName), isNight);
        builtInItem.setOnClickListener(v -> {
            // Clearing all three values makes isSelected return false for every listed app,
            // because no resolved package name is empty.
            saveSelection("", "", "");
            dismiss();
        });

        final View scrollView = getView(R.id.sv_downloader_select);
        if (scrollView != null) {
            // Caps the height at 60% of the screen, e.g. 1200 px on a 2000 px display. The check
            // is posted so it runs after layout has measured the view, and it only ever shrinks
            // the view.
            int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6);
            scrollView.post(() -> {
                if (scrollView.getMeasuredHeight() > maxHeight) {
                    ViewGroup.LayoutParams params = scrollView.getLayoutParams();
                    params.height = maxHeight;
                    scrollView.setLayoutParams(params);
                }
            });
        }

        RecyclerView rvList = (RecyclerView) getView(R.id.rv_third_party);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before setAdapter so that the list and packageCounts are populated when the
        // first rows bind.
        loadAppList();
        rvList.setAdapter(new AppListAdapter());
    }

    public DownloaderSelectDialog setListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Updates the in-memory fields first, so any later isSelected call sees the new choice, then
     * persists the values and finally hands the same values to the listener.
     */
    private void saveSelection(String packageName, String activityName, String label) {
        this.packageName = packageName;
        this.activityName = activityName;
        this.label = label;

        SettingsStore.putString(PrefKeys.DOWNLOADER_PACKAGE, packageName);
        SettingsStore.putString(PrefKeys.DOWNLOADER_ACTIVITY, activityName);
        SettingsStore.putString(PrefKeys.DOWNLOADER_LABEL, label);

        if (listener != null) {
            listener.onSelected(packageName, activityName, label);
        }
    }

    /**
     * In night mode the drawables are built in code from ThemeColors. In day mode the code uses
     * drawable resources and fixed hex colours.
     */
    private void applyTheme(boolean isNight) {
        setBackgroundColorInt(isNight ? ThemeColors.colorScrim : ThemeColors.colorShadow);

        View container = getView(R.id.ll_container);
        if (container != null) {
            if (isNight) {
                // Only the top corners are rounded, by 32 dp, so the sheet sits flush against the
                // bottom edge.
                container.setBackground(createRoundedBackground(ThemeColors.colorDarkBg, 32));
            } else {
                container.setBackgroundResource(R.drawable.bg_common_bottom_sheet_white);
            }
        }

        View dragHandle = getView(R.id.v_drag_handle);
        if (dragHandle != null) {
            if (isNight) {
                dragHandle.setBackground(ThemeColors.createRoundedDrawable(ThemeColors.colorDarkGray, 3));
            } else {
                dragHandle.setBackgroundResource(R.drawable.bg_common_handle_gray);
            }
        }

        setTextViewColor(R.id.tv_dialog_title, isNight ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        setTextViewColor(R.id.tv_section_system, isNight ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        setTextViewColor(R.id.tv_section_third_party, isNight ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));
        setTextViewColor(R.id.tv_built_in_name, isNight ? ThemeColors.colorLightText : Color.parseColor("#111827"));
        setTextViewColor(R.id.tv_built_in_desc, isNight ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));

        ImageView ivClose = (ImageView) getView(R.id.iv_close);
        if (ivClose != null) {
            if (isNight) {
                ivClose.setBackground(ThemeColors.createOvalDrawable(ThemeColors.colorDarkGray));
                ivClose.setColorFilter(ThemeColors.colorDivider);
            } else {
                ivClose.setBackgroundResource(getSelectableBackgroundRes());
                ivClose.setColorFilter(Color.parseColor("#6B7280"));
            }
        }
    }

    /**
     * Ids that are missing from the layout are skipped silently.
     */
    private void setTextViewColor(int id, int color) {
        TextView textView = (TextView) getView(id);
        if (textView != null) {
            textView.setTextColor(color);
        }
    }

    /**
     * Styles the fixed built-in row with the same rules that the adapter applies to app rows.
     */
    private void updateBuiltInItem(boolean isSelected, boolean isNight) {
        ImageView checkIcon = (ImageView) getView(R.id.iv_built_in_check);
        View itemView = getView(R.id.rl_built_in);
        View iconContainer = getView(R.id.fl_built_in_icon);
        ImageView iconView = (ImageView) getView(R.id.iv_built_in_icon);

        if (checkIcon != null) {
            checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        }

        styleItem(itemView, iconContainer, isSelected, isNight);

        if (iconView != null) {
            // The icon is tinted white only when the row is both selected and shown at night. In
            // every other case it is tinted blue.
            iconView.setColorFilter((isNight && isSelected) ? Color.WHITE : Color.parseColor("#3B82F6"));
        }
    }

    /**
     * Shared by the built-in row and the adapter rows. For app rows the icon ImageView itself is
     * passed as iconContainer, so the rounded background is drawn behind the app icon.
     */
    private void styleItem(View itemView, View iconContainer, boolean isSelected, boolean isNight) {
        if (isNight) {
            if (itemView != null) {
                int bg = isSelected ? ThemeColors.colorDarkSurface : ThemeColors.colorDarkGray;
                // An unselected row at night gets a zero-width stroke, so its stroke colour has no
                // effect.
                int strokeWidth = isSelected ? 1 : 0;
                int strokeColor = isSelected ? ThemeColors.colorBlue : 0;
                itemView.setBackground(ThemeColors.createBorderedDrawable(bg, 20, strokeWidth, strokeColor));
            }

            if (iconContainer != null) {
                int iconBg = isSelected ? ThemeColors.colorBlue : ThemeColors.colorDarkSurface;
                iconContainer.setBackground(ThemeColors.createRoundedDrawable(iconBg, 12));
            }
        } else {
            if (itemView != null) {
                itemView.setBackgroundResource(isSelected ? R.drawable.bg_downloader_item_selected : R.drawable.bg_downloader_item_normal);
            }
            if (iconContainer != null) {
                iconContainer.setBackgroundResource(isSelected ? R.drawable.bg_downloader_icon_selected : R.drawable.bg_downloader_icon_normal);
            }
        }
    }

    /**
     * The activity name is added only when the package has more than one entry. For example,
     * package a.b with activity a.b.ui.Main gives "a.b / Main", while a package with a single
     * entry shows just "a.b".
     */
    private String formatSubtitle(String packageName, String activityName) {
        if (!isPackageDuplicated(packageName) || TextUtils.isEmpty(activityName)) {
            return packageName;
        }
        return packageName + " / " + simpleName(packageName, activityName);
    }

    /**
     * The eight radii are x/y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so only the first four values round the top.
     */
    private GradientDrawable createRoundedBackground(int color, int topRadius) {
        float topRadiusPx = DensityUtil.dp2px(topRadius);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(new float[]{topRadiusPx, topRadiusPx, topRadiusPx, topRadiusPx, 0, 0, 0, 0});
        return drawable;
    }

    /**
     * Trace: package "a.b" with activity "a.b.ui.Main" first becomes ".ui.Main", then "ui.Main",
     * and returns "Main". If the last dot is the final character, the remaining name is returned
     * whole.
     */
    private String simpleName(String packageName, String activityName) {
        if (TextUtils.isEmpty(activityName)) {
            return "";
        }
        String name = activityName;
        if (!TextUtils.isEmpty(packageName) && name.startsWith(packageName)) {
            name = name.substring(packageName.length());
        }
        if (name.startsWith(".")) {
            name = name.substring(1);
        }
        int lastDot = name.lastIndexOf('.');
        if (lastDot >= 0 && lastDot < name.length() - 1) {
            return name.substring(lastDot + 1);
        }
        return name;
    }

    /**
     * A package that is absent from the map counts as unique, which is also the case before
     * loadAppList has run.
     */
    private boolean isPackageDuplicated(String packageName) {
        Integer count = packageCounts.get(packageName);
        return count != null && count > 1;
    }

    /**
     * A saved activity must match exactly. If only a package was saved, a package with several
     * activities matches no row, because the choice would be ambiguous. Otherwise the saved label
     * decides, and with no label the package alone is enough.
     */
    private boolean isSelected(String packageName, String activityName, String label) {
        if (!TextUtils.equals(this.packageName, packageName)) {
            return false;
        }
        if (!TextUtils.isEmpty(this.activityName)) {
            return TextUtils.equals(this.activityName, activityName);
        }
        if (isPackageDuplicated(packageName)) {
            return false;
        }
        if (!TextUtils.isEmpty(this.label)) {
            return TextUtils.equals(this.label, label);
        }
        return true;
    }

    /**
     * Read on every call, so each newly bound row reflects the current mode.
     */
    private boolean isNightMode() {
        return BaseApplication.getAppContext().getNightModeParent();
    }

    /**
     * Queries ACTION_VIEW for an http .apk URL with a wildcard MIME type. MATCH_ALL turns off the
     * platform's filtering of the results. Both collections are cleared first, so a second attach
     * does not duplicate entries. Two activities from package P give P a count of 2.
     */
    private void loadAppList() {
        PackageManager pm = getContext().getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse("http://example.com/test.apk"), "*/*");
        List<ResolveInfo> list = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        String selfPackage = getContext().getPackageName();

        resolveInfos.clear();
        packageCounts.clear();
        for (ResolveInfo info : list) {
            // Leaves this app out so it cannot be picked as its own external downloader.
            if (!selfPackage.equals(info.activityInfo.packageName)) {
                resolveInfos.add(info);
                String pkg = info.activityInfo.packageName;
                Integer count = packageCounts.get(pkg);
                packageCounts.put(pkg, count == null ? 1 : count + 1);
            }
        }
    }

    /**
     * Resolves the theme's borderless ripple attribute to the drawable resource used behind the
     * day-mode close icon.
     */
    private int getSelectableBackgroundRes() {
        TypedValue outValue = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, outValue, true);
        return outValue.resourceId;
    }

    /**
     * Renders resolveInfos. The item count is fixed by the list that onAttach loaded.
     */
    private class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloader_v2, parent, false);
            return new AppViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            ResolveInfo info = resolveInfos.get(position);
            PackageManager pm = getContext().getPackageManager();

            // The loaded label is displayed and is also what gets saved and compared as the
            // selection label.
            String appName = info.loadLabel(pm).toString();
            holder.appName.setText(appName);
            holder.appIcon.setImageDrawable(info.loadIcon(pm));

            String pkg = info.activityInfo.packageName;
            String activity = info.activityInfo.name;
            holder.appPackage.setText(formatSubtitle(pkg, activity));

            boolean isSelected = isSelected(pkg, activity, appName);
            boolean isNight = isNightMode();
            holder.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);

            styleItem(holder.itemView, holder.appIcon, isSelected, isNight);

            holder.appName.setTextColor(isNight ? ThemeColors.colorLightText : Color.parseColor("#111827"));
            holder.appPackage.setTextColor(isNight ? ThemeColors.colorGrayText : Color.parseColor("#6B7280"));

            // Captures the package, activity and label at bind time, so the click saves exactly
            // the row that was shown.
            holder.itemView.setOnClickListener(v -> {
                saveSelection(pkg, activity, appName);
                dismiss();
            });
        }

        @Override
        public int getItemCount() {
            return resolveInfos.size();
        }

        /**
         * Caches the four child views of item_downloader_v2 to avoid repeated lookups.
         */
        class AppViewHolder extends RecyclerView.ViewHolder {
            ImageView appIcon;
            TextView appName;
            TextView appPackage;
            ImageView checkIcon;

            AppViewHolder(View view) {
                super(view);
                appIcon = view.findViewById(R.id.iv_app_icon);
                appName = view.findViewById(R.id.tv_app_name);
                appPackage = view.findViewById(R.id.tv_app_pkg);
                checkIcon = view.findViewById(R.id.iv_check);
            }
        }
    }

}
