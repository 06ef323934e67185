package unnamed;

import android.os.Looper;
import android.util.Log;

import app.web.ToastUtil;

/** Shows the crash's stack trace as a toast, on a thread of its own with a looper (CrashReportHandler). */
public final class CrashThrowableTask implements Runnable {
    public final CrashReportHandler handler;
    public final Throwable throwable;
    public final int type;

    public CrashThrowableTask(CrashReportHandler handler, Throwable throwable, int type) {
        this.handler = handler;
        this.throwable = throwable;
        this.type = type;
    }

    @Override
    public final void run() {
        Looper.prepare();
        ToastUtil.showText(this.handler.context, Log.getStackTraceString(this.throwable));
        Looper.loop();
    }
}
