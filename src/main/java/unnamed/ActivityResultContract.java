/*
 * Abstract contract for launching an activity: subclasses turn a typed input into an Intent, then
 * read the returned Intent and result code back into a value.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class ActivityResultContract<I,O> {
    public abstract Intent createIntent(Context context, I input);


    public abstract Object parseResult(Intent intent, int resultCode);

    /**
     * Returns null by default; subclasses may override this to supply a result without starting
     * the activity.
     */
    public SynchronousResult<O> getSynchronousResult(Context context, I input) {
        return null;
    }

    public static final class SynchronousResult<T> {
        public final T value;

        public SynchronousResult(Serializable value) {
            this.value = (T) value;
        }
    }
}
