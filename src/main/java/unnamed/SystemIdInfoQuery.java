/*
 * Looks up the SystemIdInfo row for one work spec id and generation in the given database. It
 * returns that row, or null when none matches.
 */
package unnamed;

public final class SystemIdInfoQuery implements ObjectFunction {
    public final int generation;
    public final String workSpecId;
    public
    SystemIdInfoQuery(String str, int i) {
        this.workSpecId = str;
        this.generation = i;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.workSpecId;
        int i = this.generation;
        WorkDatabase2 workDatabase2 = (WorkDatabase2) obj;
        workDatabase2.getClass();
        Closeable2 statement = workDatabase2.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        try {
            // Parameters bind by 1-based position: 1 is work_spec_id and 2 is generation, matching
            // the two placeholders in order.
            statement.bindText(1, str);
            statement.bindLong(2, i);
            int columnIndexOrThrow = NoOpLogger.getColumnIndexOrThrow(statement, "work_spec_id");
            int columnIndexOrThrow2 = NoOpLogger.getColumnIndexOrThrow(statement, "generation");
            int columnIndexOrThrow3 = NoOpLogger.getColumnIndexOrThrow(statement, "system_id");
            SystemIdInfo systemIdInfo = null;
            // Only the first row is read; when step returns false no row matched and the result
            // stays null.
            if (statement.step()) {
                systemIdInfo = new SystemIdInfo(statement.getText(columnIndexOrThrow), (int) statement.getLong(columnIndexOrThrow2), (int) statement.getLong(columnIndexOrThrow3));
            }
            return systemIdInfo;
        } finally {
            // Closed in finally, so the statement is released whether reading succeeds or throws.
            statement.close();
        }
    }
}
