/*
 * Immutable holder for one WorkGenerationalId, which must not be null.
 */
package unnamed;

import java.util.Objects;

public final class WorkGenerationalIdHolder {

	public final WorkGenerationalId id;

	public WorkGenerationalIdHolder(WorkGenerationalId workGenerationalId) {
		// A null id throws NullPointerException here, so the field is never null.
		Objects.requireNonNull(workGenerationalId);
		this.id = workGenerationalId;
	}
}
