package unnamed;

import android.content.Context;

import app.browse.DownloadDao;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.utils.BadgeManager;
import com.norvanex.modulefunc.utils.DownloadDirs;
import com.norvanex.modulefunc.utils.PicDownloader;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import com.pelvivel.thread.GeekThreadPools;

import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

/**
 * Printing a page saves Gecko's PDF into the download folder as "title_MM-dd-HH-mm-ss-SSS.pdf"
 * and records it as a finished download, as GeckoWebViewAdapter does.
 */
public final class GeckoPrintDelegate implements GeckoSession.PrintDelegate {
    public final GeckoWebEngine engine;

    public GeckoPrintDelegate(GeckoWebEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onPrint(GeckoSession session) {
        GeckoSession.PrintDelegate.super.onPrint(session);
    }

    @Override
    public GeckoResult<Boolean> onPrintWithStatus(InputStream stream) {
        saveAsPdf(stream);
        return GeckoResult.fromValue(true);
    }

    @Override
    public void onPrint(InputStream stream) {
        saveAsPdf(stream);
    }

    private void saveAsPdf(final InputStream inputStream) {
        final GeckoWebEngine engine = this.engine;
        final Context context = engine.context;
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                DateFormat formatter = new SimpleDateFormat("MM-dd-HH-mm-ss-SSS");
                String url = engine.getUrl();
                String filename = (engine.getTitle() + "_" + formatter.format(new Date(System.currentTimeMillis()))).replaceAll(" ", "");
                String folder = DownloadDirs.getDownloadPath();
                PicDownloader.saveStream(inputStream, folder + "/" + filename + ".pdf", url, 10000, context, null);
                DownloadV2Bean downloadBean = new DownloadV2Bean(-1, "-1", "100",
                        Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)), url,
                        "", "", folder, "taskComplete", filename + ".pdf", "", url, "");
                new DownloadDao(context).insert(downloadBean);
                BaseApplication.getAppContext().getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        BadgeManager.getInstance().notifyDownloadFinished(url, context);
                        TipDialog.dismiss();
                    }
                });
            }
        });
    }
}
