/*
 * Receives a Gecko bitmap result, stores it as the icon of the plugin status entry it was created
 * with, and returns null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.norvanex.modulebase.beans.PlugStatusList;

import org.mozilla.geckoview.GeckoResult;

public final class IconBitmapListener implements GeckoResult.OnValueListener {
    public final PlugStatusList plugStatus;

    public IconBitmapListener(PlugStatusList plugStatusList) {
        this.plugStatus = plugStatusList;
    }

    @Override
    public final GeckoResult onValue(Object result) throws Throwable {
        PlugStatusList plugStatusList = this.plugStatus;
        // The cast expects a Bitmap; any other result type throws ClassCastException.
        Bitmap bitmap = (Bitmap) result;
        plugStatusList.setIcon(bitmap);
        return null;
    }
}
