package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Rect;

/** Window bounds from the configuration's window configuration (API 29); the API 28 way when it can't be read. */
public final class RectProviderApi29 implements ActivityRectProvider {
    public static final RectProviderApi29 INSTANCE = new RectProviderApi29();

    @Override
    public Rect getCutoutRect(Activity activity) {
        Configuration configuration = activity.getResources().getConfiguration();
        try {
            Object windowConfiguration = Configuration.class.getField("windowConfiguration").get(configuration);
            Object bounds = windowConfiguration.getClass().getMethod("getBounds").invoke(windowConfiguration);
            if (bounds instanceof Rect) {
                return new Rect((Rect) bounds);
            }
        } catch (Exception e) {
            // Hidden API not reachable: measure the display instead.
        }
        return RectProviderApi28.INSTANCE.getCutoutRect(activity);
    }
}
