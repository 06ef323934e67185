/*
 * Function that takes a z96 connection and returns Boolean true when any dependency row has the
 * stored prerequisite id.
 */
package unnamed;

public final class PrerequisiteCountQuery implements kotlin.jvm.functions.Function1 {
    public final String prerequisiteId;

    public PrerequisiteCountQuery(String prerequisiteId) {
        this.prerequisiteId = prerequisiteId;
    }

    @Override
    public final Object invoke(Object obj) {
        String id = prerequisiteId;
        z96 connection = (z96) obj;
        ca6 statement = connection.v0("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
        boolean exists = true;
        try {
            statement.h(1, id);
            // No result row, or a value of 0 in the first column, yields false. Any nonzero value
            // yields true.
            if (!statement.t0() || ((int) statement.getLong(0)) == 0) {
                exists = false;
            }
            return Boolean.valueOf(exists);
        } finally {
            // The statement is closed on every path, including when binding or reading throws.
            statement.close();
        }
    }
}
