/*
 * Provides a fallback icon for a plug row when the GeckoView icon request fails. It builds the
 * path of a PNG file named after the plug id, inside an img folder under the crx directory, and
 * loads that file into the holder's icon view with Glide when the file exists. If the file is
 * missing, the view is left as it was.
 */
package com.norvanex.geckomainbase;

import android.widget.ImageView;

import com.norvanex.modulebase.beans.PlugStatusList;

import java.io.File;

import org.mozilla.geckoview.GeckoResult;

import unnamed.AllowOrDenyMapper;
import app.web.FileUtils;
import com.bumptech.glide.Glide;
import unnamed.StringHelper;

public final class IconLoadErrorListener implements GeckoResult.OnExceptionListener<Object> {
    public final PlugStatusList plug;
    public final PlugPanel.PlugAdapter.PlugViewHolder holder;

    public IconLoadErrorListener(final PlugStatusList plug, final PlugPanel.PlugAdapter.PlugViewHolder holder) {
        this.plug = plug;
        this.holder = holder;
    }

    @Override
    public GeckoResult<Object> onException(final Throwable throwable)
            throws Throwable {
        final ImageView iconView = holder.iconView;
        StringBuilder filePathBuilder = new StringBuilder();
        filePathBuilder.append(FileUtils.getCrxDir())
                .append(File.separator)
                .append("img")
                .append(File.separator);
        // The builder already holds the directory prefix and trailing separator, and the plug id
        // and ".png" are passed to appendAll with it.
        String filePath =
                StringHelper.appendAll(filePathBuilder, plug.id, ".png");
        // When the file is absent nothing is loaded, and this listener does not change the icon
        // view's visibility.
        if (AllowOrDenyMapper.fileExists(filePath)) {
            Glide.with(iconView.getContext()).load(filePath).into(iconView);
        }
        return null;
    }
}
