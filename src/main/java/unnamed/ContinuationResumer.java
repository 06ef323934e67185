/*
 * Given a continuation registry entry, runs the entry's block on the stored long and resumes the
 * entry's continuation with the outcome, returning Unit in every case.
 */
package unnamed;


import kotlinx.coroutines.CancellableContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.Result;
public final class ContinuationResumer implements Function1 {
    public final long input;

    public ContinuationResumer(long j) {
        this.input = j;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        long longValue = this.input;
        ContinuationRegistry.ContinuationEntry continuationEntry = (ContinuationRegistry.ContinuationEntry) obj;
        Function1 function1 = continuationEntry.block;
        // Nothing is run or resumed unless both the block and the continuation are present.
        if (function1 != null) {
            CancellableContinuation cancellableContinuation = continuationEntry.continuation;
            if (cancellableContinuation != null) {
                Object result;
                // A throw from the block is caught and wrapped by ResultHelper.failure, so
                // resumeWith receives it in place of a value instead of the throw escaping invoke.
                try {
                    result = Result.constructor_impl(function1.invoke(Long.valueOf(longValue)));
                } catch (Throwable th) {
                    result = ResultHelper.failure(th);
                }
                cancellableContinuation.resumeWith(result);
            }
        }
        return unit.INSTANCE;
    }
}
