/*
 * Builds and shows a bottom-anchored dialog that describes one installed WebExtension. The
 * constructor inflates the layout and configures the dialog layer. It then colors the views by
 * hand for day or night mode, starts loading the icon, queues creator-info loading on a thread
 * pool, asks the cloud client for a version check and shows the dialog. The views are public final
 * fields so that DetailBinder, the row listeners and the async callbacks can fill them.
 * refreshDetails rebinds them on the UI thread. The host activity must implement
 * ExtensionDetailCallback, because the update paths cast it to that interface.
 */
package com.norvanex.modulewebgecko;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.io.File;
import java.util.HashMap;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.Image;
import org.mozilla.geckoview.WebExtension;

import unnamed.AllowOrDenyMapper;
import unnamed.CloudClient;
import unnamed.ColorDrawableFactory;
import unnamed.CreatorInfoLoader;
import com.norvanex.geckomainbase.PhoneAnimatorProvider;
import app.web.FileUtils;
import unnamed.GeckoBitmapListener;
import unnamed.GeckoExceptionHandler;
import common.ImageUrlUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import unnamed.MmkvPrefs;
import unnamed.ScreenUtils;
import unnamed.StringHelper;
import app.web.ThemeColors;

/**
 * Holds the dialog layer, its content root and the views looked up from it. The fields extension,
 * newVersion and downloadDir are mutable and are read by DetailBinder and ExtensionInstaller.
 */
public final class ExtensionDetailDialog {
    public final Activity activity;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;
    public final LinearLayout root;
    /**
     * Target directory that ExtensionInstaller passes to FileDownloader.
     */
    public String downloadDir;
    public WebExtension extension;
    public int mode;
    /**
     * Optional map from extension id to the text shown in place of the id; it may be null.
     */
    public final HashMap<String, String> aliases;
    /**
     * Version reported as newer. When it is non-empty, DetailBinder shows it after the installed
     * version.
     */
    public String newVersion;
    public final TextView nameView;
    public final TextView idView;
    public final TextView versionView;
    public final TextView permissionsCountView;
    public final SwitchCompat incognitoSwitch;
    public final SwitchCompat sleepSwitch;
    public final SwitchCompat notifySwitch;
    public final View updateButton;
    public final View incognitoRow;
    public final View sleepRow;
    public final View permissionsRow;
    public final View homepageRow;
    public final ImageView iconView;

    /**
     * Must run on the UI thread because it inflates and shows views. extension and its metaData
     * must be non-null, since creatorName is read from them first.
     */
    public ExtensionDetailDialog(FragmentActivity activity, WebExtension extension, HashMap aliases) {
        this.extension = extension;
        this.activity = activity;
        this.aliases = aliases;
        String creatorName = extension.metaData.creatorName;
        // The layout is inflated with no parent, so root has no layout params until the dialog
        // attaches it; the check after show depends on this.
        LinearLayout root = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.dialog_extension_detail_new, null);
        per.goweii.anylayer.dialog.DialogLayer dialog = new per.goweii.anylayer.dialog.DialogLayer(activity);
        dialog.setContentView((root));
        dialog.setAvoidStatusBar((true));
        // The overlay color follows the app's night-mode flag.
        int overlayColor = BaseApplication.getAppContext().getNightModeParent() ? ThemeColors.darkOverlay : ThemeColors.lightOverlay;
        dialog.setBackgroundColorInt((overlayColor));
        // The dialog takes outside touches and is dismissed by the back key or a touch outside it.
        dialog.setOutsideInterceptTouchEvent(true);
        dialog.setGravity((Gravity.BOTTOM));
        dialog.setCancelableOnClickKeyBack((true));
        dialog.setCancelableOnTouchOutside(true);
        PhoneAnimatorProvider anim = new PhoneAnimatorProvider();
        dialog.setContentAnimator((anim));
        this.dialog = dialog;
        this.root = root;
        // Runs before the preference-backed switches are bound, because DetailBinder reads
        // MmkvPrefs.
        MmkvPrefs.migrateFromPrefs(activity);
        this.nameView = root.findViewById(R.id.tv_name);
        this.idView = root.findViewById(R.id.tv_id);
        this.versionView = root.findViewById(R.id.tv_version);
        this.permissionsCountView = root.findViewById(R.id.tv_permissions_count);
        this.incognitoSwitch = root.findViewById(R.id.switch_incognito);
        this.sleepSwitch = root.findViewById(R.id.switch_sleep);
        this.notifySwitch = root.findViewById(R.id.switch_notify_group);
        this.updateButton = root.findViewById(R.id.btn_update);
        this.incognitoRow = root.findViewById(R.id.rl_incognito);
        this.sleepRow = root.findViewById(R.id.rl_sleep);
        this.permissionsRow = root.findViewById(R.id.rl_permissions);
        this.homepageRow = root.findViewById(R.id.rl_homepage);
        this.iconView = root.findViewById(R.id.iv_icon);

        boolean isDark = BaseApplication.getAppContext().getNightModeParent();

        // The radii array holds x/y pairs in the order top-left, top-right, bottom-right,
        // bottom-left. The first four entries round the two top corners by 32dp and leave the
        // bottom corners square.
        GradientDrawable bgDrawable = new GradientDrawable();
        bgDrawable.setColor(isDark ? ThemeColors.darkBackground : Color.parseColor("#F8F9FA"));
        float radius = ScreenUtils.dpToPx(32);
        bgDrawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0, 0, 0, 0});
        root.setBackground(bgDrawable);

        nameView.setTextColor(isDark ? ThemeColors.darkPrimaryText : Color.parseColor("#111827"));

        GradientDrawable idBg = new GradientDrawable();
        idBg.setColor(isDark ? ThemeColors.darkSurface : Color.parseColor("#F3F4F6"));
        idBg.setCornerRadius(ScreenUtils.dpToPx(4));
        idView.setBackground(idBg);
        idView.setTextColor(isDark ? ThemeColors.darkSecondaryText : Color.parseColor("#6B7280"));

        GradientDrawable iconBgDrawable = new GradientDrawable();
        iconBgDrawable.setColor(isDark ? ThemeColors.darkSurface : Color.WHITE);
        iconBgDrawable.setCornerRadius(ScreenUtils.dpToPx(18));
        iconView.setBackground(iconBgDrawable);

        GradientDrawable btnBgDrawable = new GradientDrawable();
        btnBgDrawable.setColor(isDark ? ThemeColors.darkAccent : Color.parseColor("#111827"));
        btnBgDrawable.setCornerRadius(ScreenUtils.dpToPx(20));
        updateButton.setBackground(btnBgDrawable);
        versionView.setTextColor(Color.parseColor("#80FFFFFF")); // 50% white

        // The background is applied only if ll_card exists in the layout. The lookups below assume
        // their views are present.
        View llCard = root.findViewById(R.id.ll_card);
        if (llCard != null) {
            GradientDrawable cardBg = new GradientDrawable();
            cardBg.setColor(isDark ? ThemeColors.darkCard : Color.WHITE);
            cardBg.setCornerRadius(ScreenUtils.dpToPx(24));
            llCard.setBackground(cardBg);
        }

        int dividerColor = isDark ? ThemeColors.darkDivider : Color.parseColor("#F9FAFB");
        root.findViewById(R.id.v_divider1).setBackgroundColor(dividerColor);
        root.findViewById(R.id.v_divider2).setBackgroundColor(dividerColor);
        root.findViewById(R.id.v_divider3).setBackgroundColor(dividerColor);
        root.findViewById(R.id.v_divider_notify).setBackgroundColor(dividerColor);

        int textColor1 = isDark ? ThemeColors.darkPrimaryText : Color.parseColor("#1F2937");
        TextView tvIncognito = root.findViewById(R.id.tv_incognito);
        tvIncognito.setTextColor(textColor1);
        TextView tvSleep = root.findViewById(R.id.tv_sleep);
        tvSleep.setTextColor(textColor1);
        TextView tvNotifyGroup = root.findViewById(R.id.tv_notify_group);
        tvNotifyGroup.setTextColor(textColor1);
        TextView tvPermissions = root.findViewById(R.id.tv_permissions);
        tvPermissions.setTextColor(textColor1);
        TextView tvHomepage = root.findViewById(R.id.tv_homepage);
        tvHomepage.setTextColor(textColor1);

        int textColor2 = isDark ? ThemeColors.darkSecondaryText : Color.parseColor("#6B7280");
        permissionsCountView.setTextColor(textColor2);

        ImageView arrowP = root.findViewById(R.id.iv_arrow_permissions);
        arrowP.setColorFilter(isDark ? ThemeColors.darkIconTint : Color.parseColor("#6B7280"));
        ImageView arrowH = root.findViewById(R.id.iv_arrow_homepage);
        arrowH.setColorFilter(isDark ? ThemeColors.darkIconTint : Color.parseColor("#6B7280"));

        // Each row icon gets its own color on a 12dp rounded background.
        setIconBackground(R.id.v_icon_bg_incognito, isDark ? ThemeColors.darkIconTint : Color.parseColor("#F9FAFB"));
        setIconBackground(R.id.v_icon_bg_sleep, isDark ? ThemeColors.darkAccent : Color.parseColor("#EFF6FF"));
        setIconBackground(R.id.v_icon_bg_notify_group, isDark ? ThemeColors.darkAccent : Color.parseColor("#EFF6FF"));
        setIconBackground(R.id.v_icon_bg_permissions, isDark ? ThemeColors.darkPermissionsBackground : Color.parseColor("#FFF7ED"));
        setIconBackground(R.id.v_icon_bg_homepage, isDark ? ThemeColors.darkHomepageBackground : Color.parseColor("#F0FDF4"));

        // Tints the icon in each row according to the theme; see tintRowIcon for the child
        // structure it expects.
        tintRowIcon(R.id.rl_incognito, isDark);
        tintRowIcon(R.id.rl_sleep, isDark);
        tintRowIcon(R.id.rl_notify_group, isDark);
        tintRowIcon(R.id.rl_permissions, isDark);
        tintRowIcon(R.id.rl_homepage, isDark);

        // Icon sources are tried in order: the cached PNG, then the GeckoView metadata icon, then
        // the remote icon URL. For id "abc" the cached path is the crx directory + "/img/abc.png".
        if (this.extension != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(FileUtils.getCrxDir());
            String separator = File.separator;
            sb.append(separator);
            sb.append("img");
            sb.append(separator);
            String iconPath = StringHelper.appendAll(sb, this.extension.id, ".png");
            if (AllowOrDenyMapper.fileExists(iconPath)) {
                RequestBuilder<Drawable> request = Glide.with(activity).load(iconPath);
                // If the cached file fails to load, Glide falls back to the remote request, which
                // itself falls back to the guide_plug drawable.
                request = request.error(buildIconRequest());
                request.into(iconView);
            } else {
                WebExtension.MetaData metaData = this.extension.metaData;
                if (metaData != null) {
                    Image icon = metaData.icon;
                    if (icon != null) {
                        // Requests a 64px bitmap asynchronously; the result and any failure go to
                        // listeners that hold this dialog.
                        icon.getBitmap(64).then(new GeckoBitmapListener(this), new GeckoExceptionHandler(this));
                    } else {
                        loadFallbackIcon();
                    }
                } else {
                    loadFallbackIcon();
                }
            }
        }

        // Creator info is loaded off the UI thread.
        GeekThreadPools.executeWithGeekThreadPool(new CreatorInfoLoader(this, extension, creatorName));

        CloudClient cloudClient = CloudClient.getInstance();
        String extensionId = extension.id;
        // Sends the installed version to the cloud version check; the reply arrives through
        // FoxVersionCallback.
        cloudClient.checkFoxVersion(new FoxVersionCallback(this, extension), extensionId, extension.metaData.version);

        // If root still has no layout params after show, it gets match-parent width and
        // wrap-content height.
        dialog.show();
        ViewGroup.LayoutParams params = root.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        root.setLayoutParams(params);
    }

    /**
     * Uses the alias whenever the map contains the id, even if the mapped value is null, and
     * otherwise uses the id itself. It posts the rebind to the UI thread, so it can be called from
     * any thread.
     */
    public static void refreshDetails(ExtensionDetailDialog detailDialog) {
        String userId = detailDialog.aliases != null && detailDialog.aliases.containsKey(detailDialog.extension.id)
                ? detailDialog.aliases.get(detailDialog.extension.id)
                : detailDialog.extension.id;
        detailDialog.activity.runOnUiThread(new DetailBinder(detailDialog, userId));
    }

    /**
     * Loads the remote icon for the extension id, falling back to the guide_plug drawable. The
     * file-load error path and loadFallbackIcon both use it.
     */
    public final RequestBuilder<Drawable> buildIconRequest() {
        RequestBuilder<Drawable> request = Glide.with(activity).load(ImageUrlUtil.getIconUrl(extension.id));
        request = request.apply(new RequestOptions().error(R.drawable.guide_plug));
        return request;
    }

    /**
     * Does nothing when there is no extension.
     */
    public final void loadFallbackIcon() {
        if (extension == null) {
            return;
        }
        buildIconRequest().into(iconView);
    }

    /**
     * viewId must exist in the root layout; the drawable gets a 12dp corner radius.
     */
    public final void setIconBackground(int viewId, int color) {
        View v = root.findViewById(viewId);
        GradientDrawable bg = ColorDrawableFactory.createColorDrawable(color);
        bg.setCornerRadius(ScreenUtils.dpToPx(12));
        v.setBackground(bg);
    }

    /**
     * Walks from the row to its first child and then to that child's second child. Only when that
     * view is an ImageView is it tinted white in dark mode or cleared in light mode; any other
     * layout is left as it is.
     */
    public final void tintRowIcon(int rowId, boolean isDark) {
        View row = root.findViewById(rowId);
        if (row instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) row;
            if (vg.getChildCount() != 0) {
                View inner = vg.getChildAt(0);
                if (inner instanceof ViewGroup) {
                    ViewGroup ivg = (ViewGroup) inner;
                    if (ivg.getChildCount() > 1) {
                        View v = ivg.getChildAt(1);
                        if (v instanceof ImageView) {
                            ImageView iv = (ImageView) v;
                            if (isDark) {
                                iv.setColorFilter(Color.WHITE);
                            } else {
                                iv.clearColorFilter();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the host activity. ExtensionInstaller and UpdateDoneNotifier cast the
     * activity to this type and call onExtensionUpdated after a successful update.
     */
    public interface ExtensionDetailCallback {
        GeckoResult onEnabledChanged(WebExtension extension, boolean enabled);

        void onExtensionUpdated();

        void onDismissed();
    }
}
