/*
 * Produces PDFs and print jobs from a browser tab's WebView through Android's printing framework.
 * showPrintMenu offers two entries handled by PdfMenuClickListener; printPage and
 * sendToPrintManager hand a print adapter to the system print dialog, while saveToPdf drives the
 * WebView's adapter itself, calling onStart and onLayout with a proxied LayoutResultCallback whose
 * onLayoutFinished starts writePdf. saveToPdf stores the adapter, file descriptor, page ranges,
 * cache directory and finish listener in fields that writePdf later reads, so writePdf can only
 * run after saveToPdf has set them. When the target lies outside the app's external data
 * directory, the PDF is written to a cache directory and copied to the URI stored in settings once
 * writing finishes.
 */
package com.norvanex.modulewebbase.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintAttributes.MediaSize;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentAdapter.LayoutResultCallback;
import android.print.PrintDocumentAdapter.WriteResultCallback;
import android.print.PrintManager;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.DownloadDao;

import app.browser.web.BrowserTab;
import app.browser.web.WebViewWrapper;

import proxy.CallbackProxyBuilder;
import settings.SettingsStore;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulefunc.utils.DownloadDirs;
import com.norvanex.modulewebbase.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.web.FileUtils;

public class PdfPrinter {

    final Context context;
    private File cacheDir;
    /**
     * Shared instance created by getInstance; the public constructor still allows separate
     * instances, each with its own fields.
     */
    private static PdfPrinter instance;

    public PdfPrinter(Context context) {
        this.context = context;
    }

    /**
     * Only the first call's context is kept; later calls return the same object whatever context
     * they pass, and synchronization stops two threads from both creating one.
     */
    public static synchronized PdfPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new PdfPrinter(context);
        }
        return instance;
    }

    /**
     * Called from writePdf's write callback once onWriteFinished arrives, before any copy to the
     * save URI starts.
     */
    public interface OnPrintFinishedListener {
        void onComplete();
    }


    private OnPrintFinishedListener fallbackListener;

    /**
     * These three are filled by saveToPdf and read by writePdf; a second saveToPdf call overwrites
     * them.
     */
    private PrintDocumentAdapter printAdapter;
    private ParcelFileDescriptor fileDescriptor;
    private PageRange[] pageRanges;

    // Builds a proxy of the callback class that forwards its calls to the handler.
    public static LayoutResultCallback createLayoutCallback(InvocationHandler handler,
                                                            File dir) throws IOException {
        return CallbackProxyBuilder.of(LayoutResultCallback.class)
                .file(dir)
                .handler(handler)
                .build();
    }

    /**
     * Same as createLayoutCallback but for the write phase; the handler receives the calls made on
     * the returned callback.
     */
    public static WriteResultCallback createWriteCallback(InvocationHandler handler,
                                                          File dir) throws IOException {
        return CallbackProxyBuilder.of(WriteResultCallback.class)
                .file(dir)
                .handler(handler)
                .build();
    }


    /**
     * Set on each saveToPdf call and invoked when writing finishes; PrintStreamListener's
     * SaveListener sets it back to null.
     */
    OnPrintFinishedListener finishListener;

    /**
     * Compares canonical paths, so '..' segments and symbolic links are resolved first: with dir
     * /data/x, the file /data/x/../y.pdf becomes /data/y.pdf and fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/xy/a.pdf from passing as inside
        // /data/x.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * copyToSaveDir and path come from saveToPdf, which must already have set the adapter,
     * descriptor, page ranges and cacheDir.
     */
    private void writePdf(final boolean copyToSaveDir, final String path) throws IOException {

        WriteResultCallback printWriteCallback =
                createWriteCallback(new InvocationHandler() {


                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                        // Only onWriteFinished does anything; onWriteFailed, onWriteCancelled or
                        // any other call just returns null, so no listener hears about a failed
                        // write.
                        if (method.getName().equals("onWriteFinished")) {
                            if (finishListener != null) {
                                finishListener.onComplete();
                            }
                            if (fallbackListener != null) {
                                fallbackListener.onComplete();
                            }
                            // Listeners are told of completion before this copy runs, so for a
                            // cache-dir write they fire before the file reaches the save URI.
                            if (copyToSaveDir) {
                                // For a path ending in /Page.pdf this yields Page.pdf, the same
                                // name saveToPdf gave the cache file.
                                String filename = URLUtil.guessFileName(path, "", "");
                                // Rebuilt from the clear-cache directory, the same place saveToPdf
                                // wrote to when copyToSaveDir is true.
                                File file = new File(FileUtils.getClearCacheDir() + "/" + filename);
                                Uri uri = Uri.parse(SettingsStore.getString(SettingsStore.SAVE_URI_KEY, ""));
                                FileUtils.copyFileToUri(uri, file, context, filename);
                            }


                        }
                        // The callback methods handled here return void, so null satisfies them.
                        return null;
                    }

                }, cacheDir.getAbsoluteFile());
        // Starts writing the stored page ranges into the open descriptor; completion arrives
        // through the proxied callback above.
        printAdapter.onWrite(pageRanges, fileDescriptor, new CancellationSignal(), printWriteCallback);


    }


    /**
     * Shows a two-entry bottom menu whose choice PdfMenuClickListener handles, passing listener on
     * for the direct-save path; context must be an AppCompatActivity because both dialogs cast it.
     */
    public void showPrintMenu(BrowserTab browserTab, OnPrintFinishedListener listener) {
        // A null tab, the home page, or a tab for which checkIsYJsearch is true only gets a
        // message dialog and no menu.
        if (browserTab == null || browserTab.checkIsHomePage() || browserTab.checkIsYJsearch()) {
            MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.this_is_yjview2).
                    setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            return false;
                        }
                    });
            return;
        }
        // Order matters: entries 0 and 1 are the indices PdfMenuClickListener switches on.
        String[] list = {context.getResources().getString(R.string.newpdf), context.getResources().getString(R.string.oldpdf)};
        // Runs in the page before the menu appears, so the root element is already at 100% width
        // when either entry is chosen.
        browserTab.loadJs("document.querySelector('html').style.width=\"100%\"");
        BottomMenu.show((AppCompatActivity) context, list,
                new PdfMenuClickListener(this, browserTab, listener)
        );
    }


    /**
     * Sends the tab's current page to the system print dialog; the adapter arrives asynchronously
     * through onAdapterReady, and a null tab does nothing.
     */
    public void printPage(BrowserTab browserTab) {

        if (browserTab == null) return;
        browserTab.getCurrentChild().createPrintDocumentAdapter(browserTab.getUrl(), new WebViewWrapper.PrintAdapterCallback() {
            @Override
            public void onAdapterReady(PrintDocumentAdapter printDocumentAdapter) {
                // Job name is the title, an underscore and MM-dd-HH-mm digits, with every space
                // removed afterwards, so a title My Page gives MyPage_ followed by the stamp.
                SimpleDateFormat simpledateformat = new SimpleDateFormat("MM-dd-HH-mm");
                Date date = new Date(System.currentTimeMillis());
                String dateText = simpledateformat.format(date);
                String jobName = (browserTab.getTitle() + "_" + dateText).replaceAll(" ", "");
                sendToPrintManager(jobName, printDocumentAdapter);
            }
        });
    }

    /**
     * Opens the system print dialog for the adapter with preset attributes: paper from the stored
     * index, 200x200 resolution, the stored color mode and no minimum margins.
     */
    public void sendToPrintManager(String jobName, PrintDocumentAdapter printDocumentAdapter) {
        PrintManager printManager = (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
        // 79 sizes in a fixed order, identical to the list in saveToPdf, so one stored index picks
        // the same paper on both paths; reordering either list changes what saved indices mean.
        List<MediaSize> list = new ArrayList<MediaSize>();
        list.add(MediaSize.ISO_A0);
        list.add(MediaSize.ISO_A1);
        list.add(MediaSize.ISO_A2);
        list.add(MediaSize.ISO_A3);
        list.add(MediaSize.ISO_A4);
        list.add(MediaSize.ISO_A5);
        list.add(MediaSize.ISO_A6);
        list.add(MediaSize.ISO_A7);
        list.add(MediaSize.ISO_A8);
        list.add(MediaSize.ISO_A9);
        list.add(MediaSize.ISO_A10);
        list.add(MediaSize.ISO_B0);
        list.add(MediaSize.ISO_B1);
        list.add(MediaSize.ISO_B2);
        list.add(MediaSize.ISO_B3);
        list.add(MediaSize.ISO_B4);
        list.add(MediaSize.ISO_B5);
        list.add(MediaSize.ISO_B6);
        list.add(MediaSize.ISO_B7);
        list.add(MediaSize.ISO_B8);
        list.add(MediaSize.ISO_B9);
        list.add(MediaSize.ISO_B10);
        list.add(MediaSize.ISO_C0);
        list.add(MediaSize.ISO_C1);
        list.add(MediaSize.ISO_C2);
        list.add(MediaSize.ISO_C3);
        list.add(MediaSize.ISO_C4);
        list.add(MediaSize.ISO_C5);
        list.add(MediaSize.ISO_C6);
        list.add(MediaSize.ISO_C7);
        list.add(MediaSize.ISO_C8);
        list.add(MediaSize.ISO_C9);
        list.add(MediaSize.ISO_C10);
        list.add(MediaSize.NA_LETTER);
        list.add(MediaSize.NA_LEGAL);
        list.add(MediaSize.NA_LEDGER);
        list.add(MediaSize.NA_TABLOID);
        list.add(MediaSize.NA_INDEX_3X5);
        list.add(MediaSize.NA_INDEX_4X6);
        list.add(MediaSize.NA_INDEX_5X8);

        list.add(MediaSize.NA_MONARCH);
        list.add(MediaSize.NA_QUARTO);
        list.add(MediaSize.NA_FOOLSCAP);
        list.add(MediaSize.ROC_8K);
        list.add(MediaSize.ROC_16K);
        list.add(MediaSize.PRC_1);
        list.add(MediaSize.PRC_2);
        list.add(MediaSize.PRC_3);
        list.add(MediaSize.PRC_4);
        list.add(MediaSize.PRC_5);
        list.add(MediaSize.PRC_6);
        list.add(MediaSize.PRC_7);
        list.add(MediaSize.PRC_8);
        list.add(MediaSize.PRC_9);
        list.add(MediaSize.PRC_10);
        list.add(MediaSize.PRC_16K);
        list.add(MediaSize.OM_PA_KAI);
        list.add(MediaSize.OM_DAI_PA_KAI);
        list.add(MediaSize.OM_JUURO_KU_KAI);
        list.add(MediaSize.JIS_B10);
        list.add(MediaSize.JIS_B9);
        list.add(MediaSize.JIS_B8);
        list.add(MediaSize.JIS_B7);
        list.add(MediaSize.JIS_B6);
        list.add(MediaSize.JIS_B5);
        list.add(MediaSize.JIS_B4);
        list.add(MediaSize.JIS_B3);
        list.add(MediaSize.JIS_B2);
        list.add(MediaSize.JIS_B1);
        list.add(MediaSize.JIS_B0);
        list.add(MediaSize.JIS_EXEC);
        list.add(MediaSize.JPN_CHOU4);
        list.add(MediaSize.JPN_CHOU3);
        list.add(MediaSize.JPN_CHOU2);
        list.add(MediaSize.JPN_HAGAKI);
        list.add(MediaSize.JPN_OUFUKU);
        list.add(MediaSize.JPN_KAHU);
        list.add(MediaSize.JPN_KAKU2);
        list.add(MediaSize.JPN_YOU4);

        // The default index 4 selects ISO_A4 because A0 is index 0; an index outside 0..78 throws
        // IndexOutOfBoundsException here, uncaught. The color default 2 equals
        // PrintAttributes.COLOR_MODE_COLOR.
        printManager.print(jobName, printDocumentAdapter,
                new PrintAttributes.Builder()
                        .setMediaSize(list.get(SettingsStore.getInt("USERPREFERENCE_pdf_zhiv2", 4)))
                        .setResolution(new PrintAttributes.Resolution("id", "print", 200, 200))
                        .setColorMode(SettingsStore.getInt("USERPREFERENCE_pdf_color", 2))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                        .build());
    }

    /**
     * Saves the current page as a PDF file without showing the system print dialog,
     * by driving the WebView's print adapter through proxied layout and write callbacks.
     */
    public void saveToPdf(BrowserTab browserTab, OnPrintFinishedListener listener) {

        // Stored before the null check, so even a call with a null tab replaces the previous
        // listener.
        this.finishListener = listener;
        if (browserTab == null) return;
        // The current child must be a WebView; this cast sits outside the try, so a
        // ClassCastException reaches the caller.
        WebView webView = (WebView) browserTab.getCurrentChild();

        // App-private directory handed to the proxy builders as their file location; getDir
        // already creates it if absent, and mkdir is a second guard.
        cacheDir = context.getDir("dex", 0);
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }

        String dicPath = (DownloadDirs.getDownloadPath());

        // A completed download record named after the title plus .pdf, stamped with the current
        // time in seconds, is inserted before any PDF is written and is not removed if a later
        // step returns early or fails.
        DownloadV2Bean downloadV2Bean = new DownloadV2Bean(-1, "-1", "100", Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)), browserTab.getUrl(),
                "", "", dicPath, "taskComplete",
                browserTab.getTitle() + ".pdf", "", browserTab.getUrl(), "");

        DownloadDao downloadDao = new DownloadDao(context);
        downloadDao.insert(downloadV2Bean);
        // With download path /sdcard/Download and title Page this is /sdcard/Download/Page.pdf.
        String path = dicPath + "/" + browserTab.getTitle() + ".pdf";

        // Any exception from here on, including a bad paper index or an I/O error, ends the method
        // silently through the empty catch.
        try {
            // outside the app's own external data dir: write to the cache dir and copy to the chosen save location later
            boolean copyToSaveDir = false;
            String baseDir = dicPath;
            // Paths under the external storage root's Android/data/<package> folder are written in
            // place; any other download path is redirected to the clear-cache directory.
            if (!path.startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + context.getPackageName())) {
                baseDir = FileUtils.getClearCacheDir() + "";
                path = baseDir + "/" + browserTab.getTitle() + ".pdf";
                copyToSaveDir = true;
            }
            File file = new File(path);
            // A title that resolves outside baseDir, for example one containing ../, stops the
            // save with no file and no message.
            if (!isInsideDir(new File(baseDir), file)) {
                return;
            }
            // Recreating the file makes the write start from an empty file rather than over old
            // content.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            // Kept in a field for writePdf; opened read-write on the file just created.
            fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);

            List<PrintAttributes.MediaSize> list = new ArrayList<PrintAttributes.MediaSize>();
            list.add(PrintAttributes.MediaSize.ISO_A0);
            list.add(PrintAttributes.MediaSize.ISO_A1);
            list.add(PrintAttributes.MediaSize.ISO_A2);
            list.add(PrintAttributes.MediaSize.ISO_A3);
            list.add(PrintAttributes.MediaSize.ISO_A4);
            list.add(PrintAttributes.MediaSize.ISO_A5);
            list.add(PrintAttributes.MediaSize.ISO_A6);
            list.add(PrintAttributes.MediaSize.ISO_A7);
            list.add(PrintAttributes.MediaSize.ISO_A8);
            list.add(PrintAttributes.MediaSize.ISO_A9);
            list.add(PrintAttributes.MediaSize.ISO_A10);
            list.add(PrintAttributes.MediaSize.ISO_B0);
            list.add(PrintAttributes.MediaSize.ISO_B1);
            list.add(PrintAttributes.MediaSize.ISO_B2);
            list.add(PrintAttributes.MediaSize.ISO_B3);
            list.add(PrintAttributes.MediaSize.ISO_B4);
            list.add(PrintAttributes.MediaSize.ISO_B5);
            list.add(PrintAttributes.MediaSize.ISO_B6);
            list.add(PrintAttributes.MediaSize.ISO_B7);
            list.add(PrintAttributes.MediaSize.ISO_B8);
            list.add(PrintAttributes.MediaSize.ISO_B9);
            list.add(PrintAttributes.MediaSize.ISO_B10);
            list.add(PrintAttributes.MediaSize.ISO_C0);
            list.add(PrintAttributes.MediaSize.ISO_C1);
            list.add(PrintAttributes.MediaSize.ISO_C2);
            list.add(PrintAttributes.MediaSize.ISO_C3);
            list.add(PrintAttributes.MediaSize.ISO_C4);
            list.add(PrintAttributes.MediaSize.ISO_C5);
            list.add(PrintAttributes.MediaSize.ISO_C6);
            list.add(PrintAttributes.MediaSize.ISO_C7);
            list.add(PrintAttributes.MediaSize.ISO_C8);
            list.add(PrintAttributes.MediaSize.ISO_C9);
            list.add(PrintAttributes.MediaSize.ISO_C10);
            list.add(PrintAttributes.MediaSize.NA_LETTER);
            list.add(PrintAttributes.MediaSize.NA_LEGAL);
            list.add(PrintAttributes.MediaSize.NA_LEDGER);
            list.add(PrintAttributes.MediaSize.NA_TABLOID);
            list.add(PrintAttributes.MediaSize.NA_INDEX_3X5);
            list.add(PrintAttributes.MediaSize.NA_INDEX_4X6);
            list.add(PrintAttributes.MediaSize.NA_INDEX_5X8);

            list.add(PrintAttributes.MediaSize.NA_MONARCH);
            list.add(PrintAttributes.MediaSize.NA_QUARTO);
            list.add(PrintAttributes.MediaSize.NA_FOOLSCAP);
            list.add(PrintAttributes.MediaSize.ROC_8K);
            list.add(PrintAttributes.MediaSize.ROC_16K);
            list.add(PrintAttributes.MediaSize.PRC_1);
            list.add(PrintAttributes.MediaSize.PRC_2);
            list.add(PrintAttributes.MediaSize.PRC_3);
            list.add(PrintAttributes.MediaSize.PRC_4);
            list.add(PrintAttributes.MediaSize.PRC_5);
            list.add(PrintAttributes.MediaSize.PRC_6);
            list.add(PrintAttributes.MediaSize.PRC_7);
            list.add(PrintAttributes.MediaSize.PRC_8);
            list.add(PrintAttributes.MediaSize.PRC_9);
            list.add(PrintAttributes.MediaSize.PRC_10);
            list.add(PrintAttributes.MediaSize.PRC_16K);
            list.add(PrintAttributes.MediaSize.OM_PA_KAI);
            list.add(PrintAttributes.MediaSize.OM_DAI_PA_KAI);
            list.add(PrintAttributes.MediaSize.OM_JUURO_KU_KAI);
            list.add(PrintAttributes.MediaSize.JIS_B10);
            list.add(PrintAttributes.MediaSize.JIS_B9);
            list.add(PrintAttributes.MediaSize.JIS_B8);
            list.add(PrintAttributes.MediaSize.JIS_B7);
            list.add(PrintAttributes.MediaSize.JIS_B6);
            list.add(PrintAttributes.MediaSize.JIS_B5);
            list.add(PrintAttributes.MediaSize.JIS_B4);
            list.add(PrintAttributes.MediaSize.JIS_B3);
            list.add(PrintAttributes.MediaSize.JIS_B2);
            list.add(PrintAttributes.MediaSize.JIS_B1);
            list.add(PrintAttributes.MediaSize.JIS_B0);
            list.add(PrintAttributes.MediaSize.JIS_EXEC);
            list.add(PrintAttributes.MediaSize.JPN_CHOU4);
            list.add(PrintAttributes.MediaSize.JPN_CHOU3);
            list.add(PrintAttributes.MediaSize.JPN_CHOU2);
            list.add(PrintAttributes.MediaSize.JPN_HAGAKI);
            list.add(PrintAttributes.MediaSize.JPN_OUFUKU);
            list.add(PrintAttributes.MediaSize.JPN_KAHU);
            list.add(PrintAttributes.MediaSize.JPN_KAKU2);
            list.add(PrintAttributes.MediaSize.JPN_YOU4);

            // Used below as both the old and the new attributes passed to onLayout.
            PrintAttributes attributes = new PrintAttributes.Builder()
                    .setMediaSize(list.get(SettingsStore.getInt("USERPREFERENCE_pdf_zhiv2", 4)))
                    .setResolution(new PrintAttributes.Resolution("id", "print", 200, 200))
                    .setColorMode(SettingsStore.getInt("USERPREFERENCE_pdf_color", 2))
                    .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                    .build();

            // rough page count from the content height and the chosen paper height
            int contentHeight = browserTab.getContentHeight();
            // With the default ISO_A4, 11690 mils high, and a content height of 4000,
            // 4000*240/11690 truncates to 82.
            int pageHeigth = list.get(SettingsStore.getInt("USERPREFERENCE_pdf_zhiv2", 4)).getHeightMils();
            int page = contentHeight * 240 / pageHeigth;
            PageRange[] pageRanges = new PageRange[1];
            // PageRange ends are inclusive, so (0, 82) asks for 83 pages, and a content height of
            // 0 still asks for page 0.
            pageRanges[0] = new PageRange(0, page);
            this.pageRanges = pageRanges;
            // The adapter comes from the WebView cast above rather than the tab callback printPage
            // uses, and onStart has to run before onLayout.
            this.printAdapter = webView.createPrintDocumentAdapter(browserTab.getUrl());
            printAdapter.onStart();
            // Final copies for the anonymous handler, since path and copyToSaveDir are reassigned
            // above.
            final boolean shouldCopy = copyToSaveDir;
            final String pdfPath = path;
            printAdapter.onLayout(attributes, attributes, new CancellationSignal(),
                    createLayoutCallback(new InvocationHandler() {
                        @Override
                        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

                            // A successful layout chains straight into writePdf, which starts the
                            // write phase with the fields set above.
                            if (method.getName().equals("onLayoutFinished")) {
                                writePdf(shouldCopy, pdfPath);
                            } else { // onLayoutFailed or onLayoutCancelled
                                // Every other call on the callback, such as onLayoutFailed or
                                // onLayoutCancelled, shows a short failure toast, and no listener
                                // is called.
                                Toast.makeText(context, R.string.out_fail, Toast.LENGTH_SHORT).show();
                            }
                            return null;
                        }
                    }, cacheDir.getAbsoluteFile()), new Bundle());

        } catch (Exception e) {
        }
    }


}
