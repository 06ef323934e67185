/*
 * Room-backed store of SystemIdInfo rows in which every operation runs as a blocking transaction
 * through DBUtil.runBlockingTransaction. createEntry and listNames pass the flags true,false;
 * release and removeByName pass false,true. The insertion adapter created here holds the insert
 * statement and its binding.
 */
package unnamed;

import java.util.List;

public final class SystemIdInfoDao implements ProviderStore {
    public final RoomDatabase database;
    public final SystemIdInfoInsertionAdapter insertionAdapter;

    public SystemIdInfoDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new SystemIdInfoInsertionAdapter();
    }

    @Override // unnamed.ProviderStore
    public final SystemIdInfo createEntry(int i, String str) {
        // getClass throws NullPointerException on a null name before the database is touched;
        // removeByName checks the same way.
        str.getClass();
        return (SystemIdInfo) DBUtil.runBlockingTransaction(this.database, true, false, new SystemIdInfoQuery(str, i));
    }

    @Override // unnamed.ProviderStore
    public final List<String> listNames() {
        return (List) DBUtil.runBlockingTransaction(this.database, true, false, new GetAllWorkSpecIdsCallable(1));
    }

    @Override // unnamed.ProviderStore
    public final void release(SystemIdInfo systemIdInfo) {
        DBUtil.runBlockingTransaction(this.database, false, true, new InsertSystemIdInfoCallable(this, systemIdInfo, 0));
    }

    @Override // unnamed.ProviderStore
    public final void removeByName(String str) {
        str.getClass();
        DBUtil.runBlockingTransaction(this.database, false, true, new ReducerAdapter(str, 1));
    }
}
