/*
 * Fallback for a failed Gecko result: loads the tab's cached PNG into the image view when the file
 * exists, and otherwise leaves the view unchanged.
 */
package unnamed;

import app.web.FileUtils;

import android.widget.ImageView;

import com.norvanex.geckomainbase.BrowserTab;

import java.io.File;

import org.mozilla.geckoview.GeckoResult;

public final class ImageFallbackListener implements GeckoResult.OnExceptionListener<Object> {
    public final BrowserTab tab;
    public final ImageView imageView;

    public ImageFallbackListener(final BrowserTab tab, final ImageView imageView) {
        this.tab = tab;
        this.imageView = imageView;
    }

    @Override
    public final GeckoResult<Object> onException(Throwable throwable) throws Throwable {
        final StringBuilder path = new StringBuilder();
        path.append(FileUtils.getCacheRoot());
        final String separator = File.separator;
        StringAppendHelper.appendSegments(path, separator, "img", separator);

        // The path has the form cache root, separator, img, separator, tab id, .png.
        final String basePath = StringHelper.appendAll(path, this.tab.info.id, ".png");
        if (FileStatus.fileExists(basePath))
            ImageLoader2.load(this.tab.mContext, basePath, this.imageView, 0);

        // Returning null gives the chain no replacement result.
        return null;
    }
}
