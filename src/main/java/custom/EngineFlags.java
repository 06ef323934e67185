package custom;

/**
 * Engine edition switch. The advanced (developer-engine) mode belongs to another edition; this
 * build is the main edition drawn by GeckoView (see app.web.FeatureFlags).
 */
public final class EngineFlags {

    public static boolean isAdvancedMode() {
        return false;
    }
}
