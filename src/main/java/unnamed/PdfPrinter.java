/*
 * Saves a browser tab's page as a PDF through Android's print framework by driving the WebView's
 * print adapter directly. showPrintMenu turns away home and search pages with a message dialog;
 * otherwise it sets the page's html width to 100% by script and offers two choices through
 * PdfMenuClickListener. saveAsPdf records a download row, creates the output file, opens a
 * read-write descriptor, builds print attributes from stored preferences and starts layout. The
 * adapter, descriptor, page ranges and callback live in public fields on this printer, which is
 * handed to PrintWriteTask.
 */
package unnamed;

import app.browser.web.BrowserTab;

import app.web.FileUtils;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.DownloadV2Bean;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebbase.R;

import java.io.File;
import java.util.ArrayList;

public final class PdfPrinter {
    /**
     * Must be an AppCompatActivity, because showPrintMenu casts it when showing dialogs.
     */
    public final Context context;

    //保存为PDF的操作本身需要添加一些内部类变量
    public PrintDocumentAdapter adapter;
    /**
     * Read-write descriptor of the output file, opened by saveAsPdf before layout starts.
     */
    public ParcelFileDescriptor fileDescriptor;
    /**
     * One range from page 0 to the estimated page count, set by saveAsPdf.
     */
    public PageRange[] pageRanges;

    /**
     * Replaced at the start of every saveAsPdf call; PrintCallback's completion handler sets it
     * back to null.
     */
    public PdfDoneCallback callback;

    /**
     * Created on first use; the Context from the first getInstance call is the one kept.
     */
    public static PdfPrinter instance;

    public PdfPrinter(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so concurrent first calls create a single instance; the context argument of
     * later calls is ignored.
     */
    public synchronized static PdfPrinter getInstance(Context context) {
        if (instance == null) {
            instance = new PdfPrinter(context);
        }
        return instance;
    }

    public interface PdfDoneCallback {
        void onComplete();
    }

    //打印弹窗菜单，BottomMenu
    public final void showPrintMenu(BrowserTab mcurrentChild, PdfDoneCallback callback) {
        // A null tab, the home page or the search page gets an explanatory dialog instead of the
        // menu.
        if (mcurrentChild == null || mcurrentChild.checkIsHomePage() || mcurrentChild.checkIsYJsearch()) {
            MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.this_is_yjview2).setOnOkButtonClickListener(new CancelDialogListener());
            return;
        } else {
            // Array order fixes the positions PdfMenuClickListener acts on: 0 for the first
            // string, 1 for the second.
            String[] meums = {context.getResources().getString(R.string.newpdf), context.getResources().getString(R.string.oldpdf)};
            // The script runs before the menu is shown, so both print paths see the widened page.
            mcurrentChild.loadJs("document.querySelector('html').style.width=\"100%\"");
            BottomMenu.show((AppCompatActivity) context, meums, new PdfMenuClickListener(this, mcurrentChild, callback));
        }

    }

    //将WebView保存为PDF文件
    public final void saveAsPdf(BrowserTab tab, PdfDoneCallback callback) {
        // Stored before the null check, so a call with a null tab still replaces the previous
        // callback.
        this.callback = callback;
        if (tab != null) {
            // The current child is cast to the platform WebView; any other view type throws
            // ClassCastException before the download row is inserted.
            android.webkit.WebView mwebview = (android.webkit.WebView) tab.getCurrentChild();

            //向数据库中插入一个任务
            String downloadDirectory = DownloadMediaHelper.getDownloadDirectory();
            String fileTitle = toFileName(tab.getTitle());
            // The row is inserted before the file exists, already marked taskComplete, with the
            // creation time in whole seconds since the epoch.
            DownloadV2Bean bean = new DownloadV2Bean(-1, "-1", "100", Integer.parseInt(String.valueOf(System.currentTimeMillis() / 1000)), tab.getUrl(), "", "", downloadDirectory, "taskComplete", fileTitle + ".pdf", "", tab.getUrl(), "");
            DownloadDatabase2 downloadDatabase2 = new DownloadDatabase2();
            downloadDatabase2.insertBean(bean);

            String extension = ".pdf";
            // Example: directory /d and title a_b give /d/a_b.pdf.
            String pdfPath = downloadDirectory + "/" + fileTitle + extension;
            File file = null;
            try {
                boolean needRename = false;
                // A path outside this app's Android/data folder on external storage is moved into
                // FileUtils.getClearDir() under the same name, and needRename records that this
                // happened for PrintWriteTask.
                if (!pdfPath.startsWith(FileUtils.getExternalStoragePath() + "/Android/data/" + context.getPackageName())) {
                    pdfPath = FileUtils.getClearDir() + "/" + fileTitle + extension;
                    needRename = true;
                }
                String finalPdfPath = pdfPath;
                file = new File(pdfPath);
                // An existing file with the same name is replaced, not appended to or given a new
                // name.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                //获取文件描述符
                fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);

                //创建打印文档属性对象
                PageRange[] pageRanges = new PageRange[1];
                // List position is the stored preference value: USERPREFERENCE_pdf_zhiv2 selects
                // an entry by index, and its default 4 is ISO_A4. Reordering, inserting or
                // removing entries changes which size existing preferences point to.
                ArrayList<PrintAttributes.MediaSize> mediaSizes = new ArrayList<>();
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A0);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A1);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A2);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A3);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A4);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A5);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A6);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A7);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A8);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A9);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_A10);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B0);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B1);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B2);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B3);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B4);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B5);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B6);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B7);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B8);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B9);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_B10);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C0);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C1);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C2);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C3);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C4);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C5);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C6);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C7);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C8);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C9);
                mediaSizes.add(PrintAttributes.MediaSize.ISO_C10);
                mediaSizes.add(PrintAttributes.MediaSize.NA_LETTER);
                mediaSizes.add(PrintAttributes.MediaSize.NA_LEGAL);
                mediaSizes.add(PrintAttributes.MediaSize.NA_LEDGER);
                mediaSizes.add(PrintAttributes.MediaSize.NA_TABLOID);
                mediaSizes.add(PrintAttributes.MediaSize.NA_INDEX_3X5);
                mediaSizes.add(PrintAttributes.MediaSize.NA_INDEX_4X6);
                mediaSizes.add(PrintAttributes.MediaSize.NA_INDEX_5X8);
                mediaSizes.add(PrintAttributes.MediaSize.NA_MONARCH);
                mediaSizes.add(PrintAttributes.MediaSize.NA_QUARTO);
                mediaSizes.add(PrintAttributes.MediaSize.NA_FOOLSCAP);
                mediaSizes.add(PrintAttributes.MediaSize.ROC_8K);
                mediaSizes.add(PrintAttributes.MediaSize.ROC_16K);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_1);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_2);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_3);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_4);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_5);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_6);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_7);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_8);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_9);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_10);
                mediaSizes.add(PrintAttributes.MediaSize.PRC_16K);
                mediaSizes.add(PrintAttributes.MediaSize.OM_PA_KAI);
                mediaSizes.add(PrintAttributes.MediaSize.OM_DAI_PA_KAI);
                mediaSizes.add(PrintAttributes.MediaSize.OM_JUURO_KU_KAI);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B10);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B9);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B8);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B7);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B6);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B5);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B4);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B3);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B2);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B1);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_B0);
                mediaSizes.add(PrintAttributes.MediaSize.JIS_EXEC);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_CHOU4);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_CHOU3);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_CHOU2);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_HAGAKI);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_OUFUKU);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_KAHU);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_KAKU2);
                mediaSizes.add(PrintAttributes.MediaSize.JPN_YOU4);

                // Resolution is 200 by 200 dpi, the color mode comes from USERPREFERENCE_pdf_color
                // with default 2, which is PrintAttributes.COLOR_MODE_COLOR, and margins are zero.
                PrintAttributes printAttributes = new PrintAttributes.Builder()
                        .setMediaSize(mediaSizes.get(MmkvPrefs.getInt(4, "USERPREFERENCE_pdf_zhiv2")))
                        .setResolution(new PrintAttributes.Resolution("id", "print", 200, 200))
                        .setColorMode(MmkvPrefs.getInt(2, "USERPREFERENCE_pdf_color"))
                        .setMinMargins(PrintAttributes.Margins.NO_MARGINS).build();

                // Estimated page count: content height times 240, divided by the page height in
                // mils using integer arithmetic. Example: content height 2000 on ISO A4, which is
                // 11690 mils tall, gives 480000 / 11690 = 41.
                int pages = tab.getContentHeight() * 240 / (mediaSizes.get(MmkvPrefs.getInt(4, "USERPREFERENCE_pdf_zhiv2")).getHeightMils());
                //设置打印页面范围
                pageRanges[0] = new PageRange(0, pages);
                // Stored on the instance, which is handed to PrintWriteTask below.
                this.pageRanges = pageRanges;

                //创建打印适配器并排版
                adapter = mwebview.createPrintDocumentAdapter(tab.getUrl());
                // onStart is called before onLayout, following the PrintDocumentAdapter call
                // order.
                adapter.onStart();
                boolean finalNeedRename = needRename;
                // The same attributes serve as both old and new. The fresh CancellationSignal is
                // not kept anywhere that could cancel it. PdfLayoutCallback receives a
                // PrintWriteTask built from this printer, the rename flag and the final path,
                // together with a RunnableTask3 made from this printer and 3.
                adapter.onLayout(printAttributes, printAttributes, new CancellationSignal(), new android.print.PdfLayoutCallback(new PrintWriteTask(PdfPrinter.this, finalNeedRename, finalPdfPath), new RunnableTask3(this, 3)), new Bundle());

            } catch (Exception e) {
            }
        }
    }

    /**
     * Example: "a/b\c" becomes "a_b_c", and a null title becomes the text "null" through
     * String.valueOf.
     */
    private static String toFileName(String title) {
        return String.valueOf(title).replace('/', '_').replace('\\', '_');
    }


}
