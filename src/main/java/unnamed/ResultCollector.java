/*
 * Serves two unrelated callbacks from one class. The first constructor fills only result; the
 * second fills only the translator fields and leaves the rest null, zero or false. So invoke needs
 * an instance from the first constructor and onResult one from the second; each method would hit a
 * NullPointerException on the other kind.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Appends every element it is given to result and always returns true; built with a
 * WebTranslator, it reports a finished batch to the translator instead.
 */
public final class ResultCollector extends LambdaBase<Boolean> implements Function1<CoroutineContextElement.ContextElement, Boolean>, WebTranslator.Callback2 {
    final NodeVector<CoroutineContextElement.ContextElement> result;
    public final WebTranslator session;
    public final int queryIndex;
    public final AtomicInteger pending;
    public final AtomicInteger completed;
    public final String[] columns;
    public final boolean retryFlag;

    public ResultCollector(NodeVector<CoroutineContextElement.ContextElement> nodeVector) {
        super(1);
        this.result = nodeVector;
        this.session = null;
        this.queryIndex = 0;
        this.pending = null;
        this.completed = null;
        this.columns = null;
        this.retryFlag = false;
    }

    public ResultCollector(WebTranslator webTranslator, int i, AtomicInteger atomicInteger, AtomicInteger atomicInteger2, String[] strArr, boolean z) {
        super(1);
        this.result = null;
        this.session = webTranslator;
        this.queryIndex = i;
        this.pending = atomicInteger;
        this.completed = atomicInteger2;
        this.columns = strArr;
        this.retryFlag = z;
    }

    @Override
    public final Boolean invoke(CoroutineContextElement.ContextElement element) {
        this.result.add(element);
        return true;
    }

    @Override // unnamed.WebTranslator.Callback2
    public final void onResult(String str) {
        int i;
        i = this.completed.get();
        // The string argument is ignored. The completed count is read when the callback arrives,
        // and only the first entry of columns is passed on, together with the index, the pending
        // counter and the retry flag.
        this.session.onBatchDone(this.queryIndex, this.pending, i, this.columns[0], this.retryFlag);
    }
}
