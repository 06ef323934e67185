/*
 * Async step that keeps data sources whose Boolean future at the same index is true, then combines
 * the kept sources' primary data into a ListFuture finished by a ResultCompleter on TaskExecutors.
 */
package unnamed;


import com.google.android.gms.tasks.TaskExecutors;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.AsyncFunction;

public final class FutureResultsCollector implements AsyncFunction {
    public final DataSourceHolder entries;
    public final int count;
    public final ArrayList futures;

    public FutureResultsCollector(int count, ArrayList futures, DataSourceHolder entries) {
        this.entries = entries;
        this.count = count;
        this.futures = futures;
    }

    @Override
    public final ListenableFuture apply(Object input) throws ExecutionException {
        int size = this.count;
        ArrayList<Object> results = new ArrayList<Object>(size);
        int index = 0;
        while (true) {
            if (index >= size) {
                // An immutable copy freezes the collected list before it is handed to the combined
                // future.
                ImmutableList inputs = ImmutableList.copyOf(results);
                ResultCompleter completer = new ResultCompleter();
                TaskExecutors executor = TaskExecutors.INSTANCE;
                ListFuture future = new ListFuture(inputs, true);
                future.combinedTask = new CallableTask(future, completer, executor);
                future.start();
                return future;
            }
            if (((Boolean) FutureTransforms.getResult((Future) this.futures.get(index))).booleanValue()) {
                results.add(((DataSourceProvider) this.entries.items.get(index)).getPrimaryData());
            }
            ++index;
        }
    }
}
