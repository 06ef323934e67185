/*
 * Handles a failed icon load for an extension row by falling back to a locally cached PNG named
 * after the extension id. When that file exists, it is loaded into the row's icon view and the
 * row's icon text is cleared. When the file is missing, the row is left as it was. Either way the
 * failure goes no further.
 */
package com.norvanex.geckomainbase;

import com.norvanex.modulebase.beans.PlugStatusList;

import java.io.File;

import org.mozilla.geckoview.GeckoResult;

import unnamed.AllowOrDenyMapper;
import app.web.FileUtils;
import unnamed.ImageLoader2;
import unnamed.StringHelper;

public final class ThumbnailExceptionListener implements GeckoResult.OnExceptionListener<Object> {
    private final PlugRecycleView.PlugAdapter adapter;
    private final PlugStatusList status;
    private final PlugRecycleView.PlugAdapter.PlugViewHolder viewHolder;

    public ThumbnailExceptionListener(PlugRecycleView.PlugAdapter adapter, PlugStatusList status, PlugRecycleView.PlugAdapter.PlugViewHolder finalViewHolder) {
        this.adapter = adapter;
        this.status = status;
        this.viewHolder = finalViewHolder;
    }

    @Override
    public GeckoResult<Object> onException(Throwable throwable) throws Throwable {
        // 回退到本地缓存的图标：<crx目录>/img/<id>.png
        StringBuilder builder = new StringBuilder();
        builder.append(FileUtils.getCrxDir());
        String separator = File.separator;
        builder.append(separator);
        builder.append("img");
        builder.append(separator);
        // The path is built from the crx directory, the platform file separator and the extension
        // id, so a row with no cached file simply fails the existence check.
        String castPath = StringHelper.appendAll(builder, status.id, ".png");
        if (AllowOrDenyMapper.fileExists(castPath)) {
            ImageLoader2.loadFile(adapter.context, castPath, viewHolder.iconView, 0);
            viewHolder.iconTextView.setText("");
        }
        // Returning null completes the chained result with a null value instead of passing the
        // original error on.
        return null;
    }
}
