package app.web;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.Locale;

/**
 * Build-edition, engine and device switches read across the app. This build is the main edition
 * drawn by GeckoView; paid features answer unpaid.
 */
public class FeatureFlags {

    /** Treat about:blank as the home page in the tab bar. */
    public static boolean treatBlankAsHome = true;

    /** Set once bookmark sync has been switched on (DataManager.enableSyncFlag). */
    private static volatile boolean syncFlag;

    public static void setSyncFlag(boolean value) {
        syncFlag = value;
    }

    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        return country.isEmpty() ? locale.getLanguage() : locale.getLanguage() + "-" + country;
    }

    private static Context app() {
        return BaseApplication.getInstance();
    }

    private static boolean lowRam(Context ctx) {
        ActivityManager am = ctx == null ? null : (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    private static boolean lowMemory(Context ctx) {
        ActivityManager am = ctx == null ? null : (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory || am.isLowRamDevice();
    }

    /** Called right before the main screen is started from elsewhere; nothing to prepare here. */
    public static void beforeOpenMain(Context context) {
    }

    public static boolean isRainsBuild(Context ctx) {
        return ctx != null && ctx.getPackageName().contains("rains");
    }

    public static boolean isRainsBuild() {
        return isRainsBuild(app());
    }

    public static boolean isPlayApp(Context ctx) {
        return false;
    }

    public static boolean isPlayApp() {
        return isPlayApp(app());
    }

    public static boolean isPlayQz(Context ctx) {
        return false;
    }

    public static boolean isPlayQz() {
        return isPlayQz(app());
    }

    public static boolean isPlayJdz(Context ctx) {
        return false;
    }

    public static boolean isPlayJdz() {
        return isPlayJdz(app());
    }

    public static boolean isPlayerApp(Context ctx) {
        return false;
    }

    public static boolean isPlayerApp() {
        return isPlayerApp(app());
    }

    public static boolean isPlayerQz(Context ctx) {
        return false;
    }

    public static boolean isPlayerQz() {
        return isPlayerQz(app());
    }

    public static boolean isKtApp(Context ctx) {
        return false;
    }

    public static boolean isKtApp() {
        return isKtApp(app());
    }

    public static boolean isKtMain(Context ctx) {
        return false;
    }

    public static boolean isKtMain() {
        return isKtMain(app());
    }

    public static boolean isMinetao(Context ctx) {
        return false;
    }

    public static boolean isMinetao() {
        return isMinetao(app());
    }

    public static boolean isCustomStore(Context ctx) {
        return false;
    }

    public static boolean isCustomStore() {
        return isCustomStore(app());
    }

    public static boolean isLimited(Context ctx) {
        return false;
    }

    public static boolean isLimited() {
        return isLimited(app());
    }

    public static boolean isFullVersion(Context ctx) {
        return true;
    }

    public static boolean isFullVersion() {
        return isFullVersion(app());
    }

    public static boolean isBbtzHidden(Context ctx) {
        return false;
    }

    public static boolean isBbtzHidden() {
        return isBbtzHidden(app());
    }

    public static boolean usesForumHelp(Context ctx) {
        return false;
    }

    public static boolean usesForumHelp() {
        return usesForumHelp(app());
    }

    public static boolean usesAltForumHelp(Context ctx) {
        return false;
    }

    public static boolean usesAltForumHelp() {
        return usesAltForumHelp(app());
    }

    public static boolean useAltDownloadTip(Context ctx) {
        return false;
    }

    public static boolean useAltDownloadTip() {
        return useAltDownloadTip(app());
    }

    public static boolean isChromeBase(Context ctx) {
        return false;
    }

    public static boolean isChromeBase() {
        return isChromeBase(app());
    }

    public static boolean isChromeKernel(Context ctx) {
        return false;
    }

    public static boolean isChromeKernel() {
        return isChromeKernel(app());
    }

    public static boolean isChromeCore(Context ctx) {
        return false;
    }

    public static boolean isChromeCore() {
        return isChromeCore(app());
    }

    public static boolean isChromeCoreEnabled(Context ctx) {
        return false;
    }

    public static boolean isChromeCoreEnabled() {
        return isChromeCoreEnabled(app());
    }

    public static boolean isChromiumMode(Context ctx) {
        return false;
    }

    public static boolean isChromiumMode() {
        return isChromiumMode(app());
    }

    public static boolean isMultiCoreMode(Context ctx) {
        return false;
    }

    public static boolean isMultiCoreMode() {
        return isMultiCoreMode(app());
    }

    public static boolean isExtensionKernel(Context ctx) {
        return true;
    }

    public static boolean isExtensionKernel() {
        return isExtensionKernel(app());
    }

    public static boolean useFirefoxUserAgent(Context ctx) {
        return true;
    }

    public static boolean useFirefoxUserAgent() {
        return useFirefoxUserAgent(app());
    }

    public static boolean isPwaEnabled(Context ctx) {
        return true;
    }

    public static boolean isPwaEnabled() {
        return isPwaEnabled(app());
    }

    public static boolean isIndependentUaEnabled(Context ctx) {
        return true;
    }

    public static boolean isIndependentUaEnabled() {
        return isIndependentUaEnabled(app());
    }

    public static boolean isDirectInstallEnabled(Context ctx) {
        return true;
    }

    public static boolean isDirectInstallEnabled() {
        return isDirectInstallEnabled(app());
    }

    public static boolean isPaid(Context ctx) {
        return false;
    }

    public static boolean isPaid() {
        return isPaid(app());
    }

    public static boolean isVipFeature(Context ctx) {
        return false;
    }

    public static boolean isVipFeature() {
        return isVipFeature(app());
    }

    public static boolean isAllowed(Context ctx) {
        return false;
    }

    public static boolean isAllowed() {
        return isAllowed(app());
    }

    public static boolean isInWhitelist(Context ctx) {
        return false;
    }

    public static boolean isInWhitelist() {
        return isInWhitelist(app());
    }

    public static boolean isCloudEnabled(Context ctx) {
        return true;
    }

    public static boolean isCloudEnabled() {
        return isCloudEnabled(app());
    }

    public static boolean isAiSupported(Context ctx) {
        return true;
    }

    public static boolean isAiSupported() {
        return isAiSupported(app());
    }

    public static boolean isAiAvailable(Context ctx) {
        return true;
    }

    public static boolean isAiAvailable() {
        return isAiAvailable(app());
    }

    public static boolean isSupported(Context ctx) {
        return true;
    }

    public static boolean isSupported() {
        return isSupported(app());
    }

    public static boolean isAnalyticsDisabled(Context ctx) {
        return true;
    }

    public static boolean isAnalyticsDisabled() {
        return isAnalyticsDisabled(app());
    }

    public static boolean shouldSkipReport(Context ctx) {
        return true;
    }

    public static boolean shouldSkipReport() {
        return shouldSkipReport(app());
    }

    public static boolean isReportDisabled(Context ctx) {
        return true;
    }

    public static boolean isReportDisabled() {
        return isReportDisabled(app());
    }

    public static boolean isLowEndDevice(Context ctx) {
        return lowRam(ctx);
    }

    public static boolean isLowEndDevice() {
        return isLowEndDevice(app());
    }

    public static boolean isLowMemory(Context ctx) {
        return lowMemory(ctx);
    }

    public static boolean isLowMemory() {
        return isLowMemory(app());
    }

    public static boolean isLowEndSystem(Context ctx) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O;
    }

    public static boolean isLowEndSystem() {
        return isLowEndSystem(app());
    }

    public static boolean isTabletMode(Context ctx) {
        return ctx != null && ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isTabletMode() {
        return isTabletMode(app());
    }

    public static boolean isHuawei(Context ctx) {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER) || "honor".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isHuawei() {
        return isHuawei(app());
    }

    public static boolean isOversea(Context ctx) {
        return !getLanguage().startsWith("zh");
    }

    public static boolean isOversea() {
        return isOversea(app());
    }

    public static boolean shouldReleaseResources(Context ctx) {
        return lowMemory(ctx);
    }

    public static boolean shouldReleaseResources() {
        return shouldReleaseResources(app());
    }

    public static boolean isSimpleMode(Context ctx) {
        return false;
    }

    public static boolean isSimpleMode() {
        return isSimpleMode(app());
    }

    public static boolean isLiteMode(Context ctx) {
        return false;
    }

    public static boolean isLiteMode() {
        return isLiteMode(app());
    }

    public static boolean isCompactMode(Context ctx) {
        return false;
    }

    public static boolean isCompactMode() {
        return isCompactMode(app());
    }

    public static boolean isCompactNoBackground(Context ctx) {
        return false;
    }

    public static boolean isCompactNoBackground() {
        return isCompactNoBackground(app());
    }

    public static boolean isOldMode(Context ctx) {
        return false;
    }

    public static boolean isOldMode() {
        return isOldMode(app());
    }

    public static boolean useDatabaseMode(Context ctx) {
        return true;
    }

    public static boolean useDatabaseMode() {
        return useDatabaseMode(app());
    }

    public static boolean needsMainThread(Context ctx) {
        return true;
    }

    public static boolean needsMainThread() {
        return needsMainThread(app());
    }

    public static boolean isFlagSet(Context ctx) {
        return syncFlag;
    }

    public static boolean isFlagSet() {
        return isFlagSet(app());
    }

    public static boolean isEnabled(Context ctx) {
        return false;
    }

    public static boolean isEnabled() {
        return isEnabled(app());
    }

    public static boolean isLocalHomeEnabled(Context ctx) {
        return false;
    }

    public static boolean isLocalHomeEnabled() {
        return isLocalHomeEnabled(app());
    }

    public static boolean isTaskModeEnabled(Context ctx) {
        return false;
    }

    public static boolean isTaskModeEnabled() {
        return isTaskModeEnabled(app());
    }

    public static boolean isLightAppMode(Context ctx) {
        return false;
    }

    public static boolean isLightAppMode() {
        return isLightAppMode(app());
    }

    public static boolean isLocalMode(Context ctx) {
        return false;
    }

    public static boolean isLocalMode() {
        return isLocalMode(app());
    }

    public static boolean isExtraTitleEnabled(Context ctx) {
        return true;
    }

    public static boolean isExtraTitleEnabled() {
        return isExtraTitleEnabled(app());
    }

    public static boolean isTabStateDisabled(Context ctx) {
        return false;
    }

    public static boolean isTabStateDisabled() {
        return isTabStateDisabled(app());
    }

    public static boolean isMp3Excluded(Context ctx) {
        return false;
    }

    public static boolean isMp3Excluded() {
        return isMp3Excluded(app());
    }

    public static boolean isPreviewEnhanced(Context ctx) {
        return true;
    }

    public static boolean isPreviewEnhanced() {
        return isPreviewEnhanced(app());
    }

    public static boolean useContainerTouch(Context ctx) {
        return false;
    }

    public static boolean useContainerTouch() {
        return useContainerTouch(app());
    }

    public static boolean isLocalPreviewEnabled(Context ctx) {
        return true;
    }

    public static boolean isLocalPreviewEnabled() {
        return isLocalPreviewEnabled(app());
    }
}
