/*
 * LiveData whose compute hands the stored WorkSpecQuery2 to DBUtil.performQuery on the given
 * WorkDatabase_Impl, passing the inherited transaction flag.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

public final class WorkDatabaseFlow<T> extends TableTrackingLiveData<T> {

	public final WorkSpecQuery2 callable;

	public WorkDatabaseFlow(WorkDatabase_Impl db, LiveDataContainer container, String[] tableNames, WorkSpecQuery2 callable) {
		super(db, container, tableNames);
		this.callable = callable;
	}

	@Override
	public final Object compute(SuspendContinuation continuation) {
		// Taken from the superclass field and passed as the query's transaction flag.
		boolean inTransaction = this.inTransaction;
		WorkSpecQuery2 callable = this.callable;
		return DBUtil.performQuery(database, true, inTransaction, callable, continuation);
	}
}
