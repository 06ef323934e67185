/*
 * Reads a long value by key and writes a key and value preference row, each inside a blocking
 * transaction on the given database.
 */
package unnamed;

public final class PreferenceDao implements ValueStore {
    public final RoomDatabase database;
    public final PreferenceInsertAdapter insertAdapter;

    public PreferenceDao(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new PreferenceInsertAdapter();
    }

    @Override
    public final Long getLongValue(String str) {
        StringLambda query = new StringLambda(str, 1);
        return (Long) DBUtil.runBlockingTransaction(this.database, true, false, query);
    }

    @Override
    public final void storeConfig(PreferenceEntity preferenceEntity) {
        PairLambda insert = new PairLambda(this, preferenceEntity, 1);
        DBUtil.runBlockingTransaction(this.database, false, true, insert);
    }
}
