/*
 * Callback that receives a finished Play services Task with its typed result.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface TaskCompleteListener2<TResult> {
    void onComplete(Task<TResult> t);
}
