package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import app.web.FeatureFlags;

import java.util.Locale;

/**
 * Build-edition checks read across the app, plus a few process-wide switches. This build is the
 * main edition (see FeatureFlags): the other editions' checks answer false.
 */
public class PackageChecks {

    /** Set once a settings screen has been opened in this process. */
    public static boolean cached;
    /** Set once the web menu list has been built. */
    public static boolean passed;
    public static boolean isLocalBuild;
    public static boolean isCacheOpen;
    public static boolean quickButtonsBuilt;
    public static boolean plugInstalled;
    public static boolean needRefresh;
    public static boolean canLoadAppShell;

    private static boolean edition(Context context, String token) {
        return context != null && context.getPackageName().contains(token);
    }

    public static boolean isMainBuild(Context context) {
        return edition(context, "vellanex");
    }

    public static boolean isAlternateBuild(Context context) {
        return FeatureFlags.isRainsBuild(context);
    }

    public static boolean isAlternateEdition(Context context) {
        return FeatureFlags.isRainsBuild(context);
    }

    public static boolean isRainChannel(Context context) {
        return FeatureFlags.isRainsBuild(context);
    }

    public static boolean isKitoBuild(Context context) {
        return edition(context, "kito");
    }

    public static boolean isCybenorOrSchoolBuild(Context context) {
        return edition(context, "cybenor") || edition(context, "school");
    }

    public static boolean isLineghtBuild(Context context) {
        return false;
    }

    public static boolean isInternetBuild(Context context) {
        return false;
    }

    public static boolean isRestrictedBuild(Context context) {
        return false;
    }

    public static boolean isPlayBuild(Context context) {
        return FeatureFlags.isPlayApp(context);
    }

    public static boolean isPlayChannel(Context context) {
        return FeatureFlags.isPlayApp(context);
    }

    public static boolean isPlayKtChannel(Context context) {
        return FeatureFlags.isKtApp(context);
    }

    public static boolean isVideoPlayChannel(Context context) {
        return FeatureFlags.isPlayerApp(context);
    }

    public static boolean isBetaBuild(Context context) {
        return false;
    }

    public static boolean isBetaChannel(Context context) {
        return false;
    }

    public static boolean betaVersion(Context context) {
        return false;
    }

    public static boolean isResideMenuDemo(Context context) {
        return false;
    }

    public static boolean prefersListLayout(Context context) {
        return false;
    }

    public static boolean usesScriptPlugins(Context context) {
        return false;
    }

    public static boolean isScriptFlavor(Context context) {
        return false;
    }

    public static boolean isFlagshipBuild(Context context) {
        return false;
    }

    public static boolean isSpecialBuild(Context context) {
        return false;
    }

    public static boolean isBottomHomeBuild(Context context) {
        return false;
    }

    public static boolean hasExtraCastOption(Context context) {
        return false;
    }

    public static boolean shouldRequestNotification(Context context) {
        return Build.VERSION.SDK_INT >= 33;
    }

    public static boolean isLoginReady(Context context) {
        return false;
    }

    /** Called before the main screen is opened from a widget; nothing to prepare in this edition. */
    public static void checkPackage(Context context) {
        FeatureFlags.beforeOpenMain(context);
    }

    public static void checkBuildVariant(Context context) {
    }

    public static boolean isSpecialChannel() {
        return false;
    }

    public static boolean isGoogleChannel() {
        return false;
    }

    public static boolean isSpecialEnglishLog() {
        return false;
    }

    public static boolean isHomeKeyMode() {
        return false;
    }

    /** Pages are translated by the translate add-on (this edition draws pages with GeckoView). */
    public static boolean useExtensionTranslate() {
        return true;
    }

    public static boolean isMiui() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getLocaleTag() {
        String locale = Locale.getDefault().toString();
        return TextUtils.isEmpty(locale) || locale.contains("zh_CN") ? "zh_CN" : locale;
    }

    public static String getAppPackageName() {
        return BaseApplication.getAppContext().getPackageName();
    }
}
