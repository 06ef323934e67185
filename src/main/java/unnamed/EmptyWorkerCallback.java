/*
 * A shared callback whose onCreateWorker only dereferences context and name, so a null for either
 * throws NullPointerException.
 */
package unnamed;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class EmptyWorkerCallback extends WorkerCallbackBase {
    public static final EmptyWorkerCallback INSTANCE = new EmptyWorkerCallback();

    @Override
    public final void onCreateWorker(Context context, String str, WorkerParameters workerParameters) {
        context.getClass();
        str.getClass();
    }
}
