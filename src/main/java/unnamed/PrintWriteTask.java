/*
 * Asks the PdfPrinter's print adapter to write its pageRanges into its file descriptor. A
 * DownloadTask built from the same printer, append flag and file name is paired with a
 * RunnableTask3 inside a PdfWriteCallback, which receives the outcome of the write. An IOException
 * shows a short failure toast using the printer's context.
 */
package unnamed;

import android.os.CancellationSignal;
import android.widget.Toast;

import com.norvanex.modulewebbase.R;

import java.io.IOException;

public final class PrintWriteTask implements Runnable {

    public final PdfPrinter adapter;
    public final boolean append;
    public final String fileName;

    public PrintWriteTask(PdfPrinter adapter, boolean append, String fileName) {
        this.adapter = adapter;
        this.append = append;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        PdfPrinter it = adapter;

        try {
            // lets the IOException handler below compile
            if (false) {
                throw (IOException) null;
            }
            DownloadTask output = new DownloadTask(adapter, append, fileName);
            Runnable resultCb = new RunnableTask3(it, 3);

            android.print.PdfWriteCallback writeCb = new android.print.PdfWriteCallback(output, resultCb);

            // A new CancellationSignal is made on each run and not stored, so nothing in this
            // class can cancel the write.
            it.adapter.onWrite(it.pageRanges, it.fileDescriptor, new CancellationSignal(), writeCb);
        } catch (IOException ioException) {

            Toast.makeText(it.context, R.string.out_fail, Toast.LENGTH_SHORT).show();

        }
    }
}
