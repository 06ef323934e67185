/*
 * Appends log entries, sent as messages with what 100, to the log text view of an
 * ActivityMiniUnit.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.baidu.aip.asrwakeup3.core.mini.ActivityMiniUnit;

/**
 * 日志消息处理器
 * 将日志内容追加到日志框
 */
public final class LogMessageHandler extends Handler {
    /** 父 Activity 引用 */
    public final ActivityMiniUnit unit;

    /**
     * 构造函数
     *
     * @param activity ActivityMiniUnit 实例
     */
    public LogMessageHandler(final ActivityMiniUnit activity) {
        // The no-argument Handler constructor binds to the calling thread's Looper, which then
        // runs handleMessage.
        super();
        this.unit = activity;
    }

    /**
     * 处理日志消息
     * 将日志条目追加到日志框
     */
    @Override
    public final void handleMessage(final Message msg) {
        // Other codes are ignored. obj must be a LogEntry, and its lock is held while its text is
        // read.
        if (msg.what == 100) {
            LogEntry log = (LogEntry) msg.obj;
            synchronized (log) {
                String logs = log.getText();
                // 追加到日志框
                unit.txtLog.append(logs.concat("\n"));
            }
        }
    }
}
