/*
 * Tests whether a WorkSpec matches, and builds a ConstrainedRequest from NetworkConstraints.
 */
package unnamed;

import androidx.work.impl.model.WorkSpec;

public interface RequestMapper {

    boolean matches(WorkSpec workSpec);

    ConstrainedRequest create(NetworkConstraints constraints);
}
