/*
 * Binds a SystemIdInfo to the insert statement's three placeholders in column order, work_spec_id,
 * generation, system_id.
 */
package unnamed;

public final class SystemIdInfoInsertionAdapter extends BaseSpec {
    @Override // unnamed.BaseSpec
    public final void bind(Closeable2 closeable2, Object obj) {
        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
        // A null statement or entity throws NullPointerException here, before anything is bound.
        closeable2.getClass();
        systemIdInfo.getClass();
        closeable2.bindString(1, systemIdInfo.workSpecId);
        closeable2.bindLong(2, systemIdInfo.generation);
        closeable2.bindLong(3, systemIdInfo.systemId);
    }

    @Override // unnamed.BaseSpec
    public final String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key overwrite the old one.
        return "INSERT OR REPLACE INTO `SystemIdInfo` (`work_spec_id`,`generation`,`system_id`) VALUES (?,?,?)";
    }
}
