/*
 * Runnable that copies its stored text to the clipboard through the handler's context, with a
 * confirmation message only when the status allows it.
 */
package unnamed;

import android.content.Context;

import com.example.modulewebExposed.R;
import com.norvanex.modulebase.events.PowerBean;

public final class CopyRunnable implements Runnable {
    public final XmlHttpHandler handler;
    public final String text;
    public final PowerBean.Status status;

    public CopyRunnable(XmlHttpHandler xmlHttpHandler, String str, PowerBean.Status status) {
        this.handler = xmlHttpHandler;
        this.text = str;
        this.status = status;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Context context = this.handler.context;
        // Any status other than allow yields a null message, so ClipboardUtil.copy gets no
        // confirmation text in that case.
        String string = this.status == PowerBean.Status.allow ? context.getString(R.string.copyok) : null;
        ClipboardUtil.copy(context, this.text, string);
    }
}
