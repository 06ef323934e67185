package app.jsbridge;

import com.pelvivel.thread.GeekThreadPools;

import java.io.File;

import unnamed.ImageDownloader;

/**
 * base64DownBack: the page read a blob download as a data URL; it is written to the path the
 * download was given.
 */
final class StoreTripleTask implements Runnable {
    final JsWebBridge bridge;
    final String path;
    final String url;
    final String dataUri;

    StoreTripleTask(JsWebBridge bridge, String path, String url, String dataUri) {
        this.bridge = bridge;
        this.path = path;
        this.url = url;
        this.dataUri = dataUri;
    }

    @Override
    public void run() {
        File file = new File(path);
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                ImageDownloader.saveDataUri(url, dataUri, file.getParent(), file.getName(), true);
            }
        });
    }
}
