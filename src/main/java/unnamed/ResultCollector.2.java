package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class ResultCollector implements WebTranslator.Callback2 {
    public final WebTranslator session;
    public final int queryIndex;
    public final AtomicInteger pending;
    public final AtomicInteger completed;
    public final String[] columns;
    public final boolean retryFlag;

    public ResultCollector(WebTranslator webTranslator, int i, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, String[] strArr, boolean z) {
        this.session = webTranslator;
        this.queryIndex = i;
        this.pending = atomicInteger;
        this.completed = atomicInteger2;
        this.columns = strArr;
        this.retryFlag = z;
    }

    @Override // unnamed.WebTranslator.Callback2
    public final void onResult(String str) {
        int i;
        i = this.completed.get();
        this.session.onBatchDone(this.queryIndex, this.pending, i, this.columns[0], this.retryFlag);
    }
}
