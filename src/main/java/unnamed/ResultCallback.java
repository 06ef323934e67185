/*
 * Callback that receives a value together with a JUnit FrameworkMember.
 */
package unnamed;

import org.junit.runners.model.FrameworkMember;

public interface ResultCallback<T> {
    void onResult(FrameworkMember<?> context, T value);
}
