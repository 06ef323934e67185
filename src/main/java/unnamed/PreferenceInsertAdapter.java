/*
 * Binds a PreferenceEntity to an insert-or-replace statement on the Preference table, so writing
 * an existing key overwrites its long value.
 */
package unnamed;

public final class PreferenceInsertAdapter extends BaseSpec {
    public PreferenceInsertAdapter() {
    }

    @Override
    public final void bind(Closeable2 closeable2, Object obj) {
        PreferenceEntity preferenceEntity = (PreferenceEntity) obj;
        // Parameters are 1-based: 1 is the key and 2 the long value, matching the column order in
        // createQuery.
        closeable2.bindText(1, preferenceEntity.key);
        closeable2.bindLong(2, preferenceEntity.longValue);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
    }
}
