/*
 * Receives a bitmap from a GeckoResult, casts the value to Bitmap and posts an ImageUpdateTask
 * carrying it to the dialog's icon view, returning null as the listener result.
 */
package unnamed;

import android.graphics.Bitmap;

import com.norvanex.modulewebgecko.ExtensionDetailDialog;

import org.mozilla.geckoview.GeckoResult;

    public final class GeckoBitmapListener implements GeckoResult.OnValueListener {
        public final ExtensionDetailDialog webView;

        public GeckoBitmapListener(ExtensionDetailDialog webView) {
            this.webView = webView;
        }

        @Override
        public final GeckoResult onValue(Object value) throws Throwable {
            Bitmap bitmap = (Bitmap) value;
            webView.iconView.post(new ImageUpdateTask(this, bitmap));
            return null;
        }
    }
