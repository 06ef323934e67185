package unnamed;

/**
 * A {@link RoomDatabase.b} that prunes eligible workSpecs from the database.
 */
public final class WorkSpecPruner extends RoomDatabase.b {

    public final Clock clock;

    /**
     * 创造新的' WorkSpecPruner' 。
     *
     * @param clock The {@link Clock}
     */
    public WorkSpecPruner(Clock clock) {
        super();
        this.clock = clock;
    }

    /**
     * Deletes finished work (states 2, 3, 5) once retention plus one day has passed, and only when
     * no unfinished work depends on it.
     */
    @Override
    public final void a(SupportDatabase db) {
        db.beginTransactionDeferred();
        try {
            // Finished work older than one day (86400000 ms) past its retention period is removed.
            db.execSQL("DELETE FROM workspec WHERE state IN (2, 3, 5) AND (last_enqueue_time + minimum_retention_duration) < "
                    + (clock.currentTimeMillis() - 86400000L)
                    + " AND (SELECT COUNT(*)=0 FROM dependency WHERE     prerequisite_id=id AND     work_spec_id NOT IN         (SELECT id FROM workspec WHERE state IN (2, 3, 5)))");
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
