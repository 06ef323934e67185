/*
 * Supplies an icon when GeckoView cannot produce an extension's icon bitmap. It looks for a PNG
 * named after the extension id in the img folder under the CRX directory. If that file exists,
 * Glide loads it into the view; otherwise the view keeps whatever it already shows.
 */
package com.norvanex.geckomainbase;

import android.widget.ImageView;

import java.io.File;

import org.mozilla.geckoview.GeckoResult;

import unnamed.AllowOrDenyMapper;
import app.browser.delegate.ExtensionDelegate;
import app.web.FileUtils;
import com.bumptech.glide.Glide;

public final class IconLoadFallback implements GeckoResult.OnExceptionListener<Object> {
    public final ExtensionDelegate.ExtensionEntry entry;
    public final ImageView view;

    public IconLoadFallback(final ExtensionDelegate.ExtensionEntry entry, final ImageView view) {
        this.entry = entry;
        this.view = view;
    }

    @Override
    public GeckoResult<Object> onException(final Throwable exception) throws Throwable {
        // For extension id "abc" this builds <crxDir>/img/abc.png, using the platform separator
        // between the parts.
        String path = FileUtils.getCrxDir()
            + File.separator + "img"
            + File.separator + entry.extension.id + ".png";
        // When the file is absent nothing is loaded. The exception is still absorbed, because the
        // method returns null instead of rethrowing.
        if (AllowOrDenyMapper.fileExists(path)) {
            Glide.with(view.getContext())
                .load(path)
                .into(view);
        }
        // 无法获得图标，如果有离线图标则显示离线图标
        return null;
    }
}
