/*
 * Manages browser extensions in a two-page pager, with page 0 as the installed list and page 1 as
 * the store. onCreate themes the window and views for night or day mode, wires the back, settings
 * and tab controls, and shows an error banner unless it was dismissed before. A file picked
 * through onActivityResult is copied into a local directory and passed to the installed-list
 * fragment to open. Toggling an extension enables or disables it in the GeckoView runtime and
 * records the disabled ids as a JSON set in MmkvPrefs. Pausing posts a sticky HomeActivityEvent of
 * type FRESHFOX.
 */
package custom;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.pelmetra.blurview.widget.BlurView;
import com.pelmetra.blurview.widget.BlurViewv2;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.WebExtension;

import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.MmkvPrefs;
import unnamed.PlugActivityClickListener;
import unnamed.PlugOrHomeClickListener;
import unnamed.PlugPageChangeListener;
import unnamed.PlugSettleClickListener;
import app.extension.ui.PlugStoreFragment;
import unnamed.ScreenUtils;
import unnamed.StoreTabClickListener;
import unnamed.TabPagerAdapter;
import app.web.ThemeColors;
import app.extension.ui.PlugLocalFragment;
import unnamed.ToastUtils;
import unnamed.StatusBarUtil;
import org.greenrobot.eventbus.EventBus;

public class PlugActivity extends BaseBackActivity implements PlugStoreFragment.PlugTypeProvider, ExtensionDetailDialog.ExtensionDetailCallback {
    /**
     * Pager position of the installed-extensions page, and the last part of the fragment tag built
     * in getCurrentFragment.
     */
    public static final int INSTALLED_TAB_INDEX = 0;
    public PlugActivity activity;
    /**
     * Caches the last installed-list fragment found; a failed lookup keeps the previous value.
     */
    public PlugLocalFragment currentFragment;
    public ImageView installedIcon;
    public TextView installedLabel;
    public View indicatorView;
    public PlugStoreFragment presenter;
    public ImageView storeIcon;
    public TextView storeLabel;
    public ViewPager viewPager;
    /**
     * Starts false and is set to true by onDismissed.
     */
    public boolean needsRefresh = false;


    @Override // androidx.fragment.app.FragmentActivity, androidx.activity.ComponentActivity, androidx.core.app.ComponentActivity, android.app.Activity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plug);
        this.activity = this;
        // Night mode drives every color choice below, and lightBars, its inverse, goes to both
        // status-bar calls.
        boolean nightModeParent = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();
        boolean lightBars = !nightModeParent;
        applyStatusBarColor(nightModeParent ? ThemeColors.background : Color.parseColor("#F3EAFA"), lightBars);
        StatusBarUtil.setLowProfile(this, lightBars);
        // The navigation bar color is only set on API 28 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().setNavigationBarColor(nightModeParent ? ThemeColors.background : Color.WHITE);
        }
        if (nightModeParent) {
            // The night branch null-checks contentLayout, while the day branch calls it directly,
            // so it has to exist in day mode.
            if (this.contentLayout != null) {
                this.contentLayout.setBackgroundColor(ThemeColors.background);
            }
            findViewById(R.id.cl_root).setBackgroundColor(ThemeColors.background);
        } else {
            this.contentLayout.setBackgroundResource(R.drawable.bg_extensions_mesh);
        }
        findViewById(R.id.iv_back).setOnClickListener(new PlugActivityClickListener(this));
        findViewById(R.id.iv_settings).setOnClickListener(new PlugSettleClickListener(this));
        this.viewPager = (ViewPager) findViewById(R.id.viewPager);
        this.indicatorView = findViewById(R.id.nav_indicator);
        this.installedIcon = (ImageView) findViewById(R.id.iv_tab_installed);
        this.storeIcon = (ImageView) findViewById(R.id.iv_tab_store);
        this.installedLabel = (TextView) findViewById(R.id.tv_tab_installed);
        this.storeLabel = (TextView) findViewById(R.id.tv_tab_store);
        // Each view lookup in this branch is null-checked, so a layout without that view skips its
        // styling instead of crashing.
        if (nightModeParent) {
            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            if (tvTitle != null) {
                tvTitle.setTextColor(ThemeColors.textPrimary);
            }
            View viewPager = this.viewPager;
            if (viewPager != null) {
                viewPager.setBackgroundColor(ThemeColors.background);
            }
            ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
            if (ivBack != null) {
                ivBack.setColorFilter(ThemeColors.textPrimary);
                ThemeColors.setRoundedBackground(ivBack, ThemeColors.surface, 22);
            }
            ImageView ivSettings = (ImageView) findViewById(R.id.iv_settings);
            if (ivSettings != null) {
                ivSettings.setColorFilter(ThemeColors.textPrimary);
                ThemeColors.setRoundedBackground(ivSettings, ThemeColors.surface, 22);
            }
            View llError = findViewById(R.id.ll_error);
            if (llError != null) {
                ThemeColors.setRoundedBackground(llError, ThemeColors.surface, 18);
                // Treats the banner's first child as its icon and its second as its label; the
                // instanceof checks skip tinting when the children differ.
                if (llError instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) llError;
                    View icon = parent.getChildAt(0);
                    if (icon instanceof ImageView) {
                        ((ImageView) icon).setColorFilter(ThemeColors.iconPrimary);
                    }
                    View label = parent.getChildAt(1);
                    if (label instanceof TextView) {
                        ((TextView) label).setTextColor(ThemeColors.textSecondary);
                    }
                    View closeError = findViewById(R.id.iv_close_error);
                    if (closeError instanceof ImageView) {
                        ((ImageView) closeError).setColorFilter(ThemeColors.iconSecondary);
                    }
                }
            }
            View bottomNav = findViewById(R.id.bottom_nav);
            if (bottomNav != null) {
                bottomNav.setBackgroundColor(ThemeColors.background);
            }
            View vBlurBg = findViewById(R.id.v_blur_bg);
            // BlurViewv2 is tested first, and a plain BlurView only gets a flat surface color.
            if (vBlurBg instanceof BlurViewv2) {
                ((BlurViewv2) vBlurBg).setNight();
            } else if (vBlurBg instanceof BlurView) {
                vBlurBg.setBackgroundColor(ThemeColors.surface);
            }
            View navIndicator = findViewById(R.id.nav_indicator);
            if (navIndicator != null) {
                // A new rounded drawable in the accent color replaces the indicator background,
                // with 24dp corners converted to pixels.
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(ThemeColors.accent);
                gd.setCornerRadius(ScreenUtils.dpToPx(24.0f));
                navIndicator.setBackground(gd);
            }
        }
        // Tab colors start with page 0 highlighted, before the adapter is attached.
        updateTabColors(0);
        findViewById(R.id.tab_installed).setOnClickListener(new PlugOrHomeClickListener(this, 0));
        findViewById(R.id.tab_store).setOnClickListener(new StoreTabClickListener(this));
        this.viewPager.addOnPageChangeListener(new PlugPageChangeListener(this));
        TabPagerAdapter adapter = new TabPagerAdapter(this, getSupportFragmentManager());
        this.viewPager.setAdapter(adapter);
        // -2 is the default for a missing extra, so any supplied type value, even 0, opens page 1.
        if (getIntent().getIntExtra("type", -2) != -2) {
            this.viewPager.setCurrentItem(1);
        }
        View llError = findViewById(R.id.ll_error);
        ImageView ivCloseError = (ImageView) findViewById(R.id.iv_close_error);
        // One listener serves both the banner and its close icon, so tapping either one hides the
        // banner and saves that choice.
        HideErrorClickListener hideListener = new HideErrorClickListener(llError);
        llError.setOnClickListener(hideListener);
        if (ivCloseError != null) {
            ivCloseError.setOnClickListener(hideListener);
        }
        // A missing preference reads as true, so the banner stays visible until it has been
        // dismissed once.
        if (!MmkvPrefs.getBoolean("PLUGERRORSHOW", true)) {
            llError.setVisibility(View.GONE);
        }
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 32 that carry an intent are handled; a canceled pick with null
        // data is ignored.
        if (requestCode == 32 && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                try {
                    InputStream inputStream = this.activity.getContentResolver().openInputStream(uri);
                    // With no MIME type given, guessFileName falls back to a .bin extension when
                    // it finds none in the string.
                    String filename = URLUtil.guessFileName(uri.toString(), null, null);
                    try {
                        // For a .bin guess the real file path is tried instead; with no path, a
                        // name of the form temp<millis>.crx is built from the current time.
                        if (filename.endsWith(".bin")) {
                            String path = FileUtils.getPathFromUri(this.activity, uri);
                            if (TextUtils.isEmpty(path)) {
                                filename = "temp" + System.currentTimeMillis() + ".crx";
                            } else {
                                filename = URLUtil.guessFileName(path, null, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The copy lands in FileUtils.getClearDir under the chosen name, and
                    // FileOutputStream overwrites any file already there.
                    File file = new File(FileUtils.getClearDir() + "/" + filename);
                    OutputStream outputStream = new FileOutputStream(file);
                    FileUtils.copyStream(inputStream, outputStream);
                    // Without the installed-list fragment, the file is copied but not opened.
                    PlugLocalFragment frag = getCurrentFragment();
                    if (frag != null) {
                        frag.openPluginFile(file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public final ArrayList<LikeWebExtension> getInstalledExtensions() {
        PlugLocalFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            return new ArrayList<>();
        }
        return currentFragment.getExtensionList();
    }

    @Override
    public final void onDismissed() {
        this.needsRefresh = true;
    }

    @Override // com.norvanex.modulewebgecko.ExtensionDetailDialog.ExtensionDetailCallback
    public final void onExtensionUpdated() {
        PlugLocalFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.reloadExtensions();
        }
    }

    @Override
    public final GeckoResult<WebExtension> onEnabledChanged(WebExtension extension, boolean check) {
        // With no runtime, the user gets a load-error toast and null is returned instead of a
        // pending result.
        GeckoRuntime runtime = (GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime();
        if (runtime == null) {
            ToastUtils.postToast(getString(R.string.plug_load_error));
            return null;
        }
        // The disabled set is stored as JSON under ALLCLOSEDCRXv4, and an empty or missing string
        // starts a new empty set.
        String json = MmkvPrefs.getString("ALLCLOSEDCRXv4", "");
        Gson gson = GsonProvider.getInstance().getGson();
        HashSet<String> allClosedCrx = TextUtils.isEmpty(json) ? new HashSet<>() : (HashSet) gson.fromJson(json, new HashSetTypeToken().getType());
        GeckoResult<WebExtension> ret = null;
        // Enabling removes the id and disabling adds it, and repeating either has no further
        // effect on the set. Example: with {a} stored, disabling b gives {a, b}, then enabling a
        // leaves {b}.
        if (check) {
            ret = runtime.getWebExtensionController().enable(extension, 1);
            allClosedCrx.remove(extension.id);
            ToastUtils.postToast(extension.metaData.name + " " + getString(R.string.have_open));
        } else {
            ret = runtime.getWebExtensionController().disable(extension, 1);
            allClosedCrx.add(extension.id);
            ToastUtils.postToast(extension.metaData.name + " " + getString(R.string.have_stoped));
        }
        // The set is saved right after enable or disable is requested, not after its GeckoResult
        // completes, so it records the request rather than the outcome.
        String newJson = gson.toJson(allClosedCrx);
        MmkvPrefs.putString("ALLCLOSEDCRXv4", newJson);
        return ret;
    }

    @Override // androidx.fragment.app.FragmentActivity, android.app.Activity
    public final void onPause() {
        // The event is sticky, so EventBus keeps it for subscribers that register after it is
        // posted.
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
        super.onPause();
    }

    public final PlugLocalFragment getCurrentFragment() {
        // The tag is built from the pager id and page 0, in the form FragmentPagerAdapter gives
        // its pages; for example, pager id 5 gives android:switcher:5:0.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("android:switcher:" + this.viewPager.getId() + ":" + INSTALLED_TAB_INDEX);
        // A missing or other-typed fragment leaves the cached field as it was, which can still be
        // null.
        if (fragment instanceof PlugLocalFragment) {
            this.currentFragment = (PlugLocalFragment) fragment;
        }
        return this.currentFragment;
    }

    /**
     * Position 0 highlights the installed tab and 1 the store tab; any other value leaves both in
     * the normal color.
     */
    public final void updateTabColors(int selectedPosition) {
        boolean nightMode = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent();
        // Night mode takes its colors from ThemeColors, and day mode reads them from resources.
        int selectedColor = nightMode ? ThemeColors.textPrimary : this.activity.getColor(R.color.ext_primary);
        int normalColor = nightMode ? ThemeColors.textSecondary : this.activity.getColor(R.color.ext_gray_400);
        this.installedIcon.setColorFilter(selectedPosition == 0 ? selectedColor : normalColor);
        this.installedLabel.setTextColor(selectedPosition == 0 ? selectedColor : normalColor);
        this.storeIcon.setColorFilter(selectedPosition == 1 ? selectedColor : normalColor);
        // normalColor is reused for the store label, so it becomes the selected color when page 1
        // is active. Example: position 1 paints the installed icon and label normal, and both
        // store views selected.
        if (selectedPosition == 1) {
            normalColor = selectedColor;
        }
        this.storeLabel.setTextColor(normalColor);
    }
}
