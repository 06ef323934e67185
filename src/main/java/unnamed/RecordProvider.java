/*
 * Looks up a RecordStore record by its numeric id.
 */
package unnamed;

public interface RecordProvider {
    RecordStore.Record getById(long id);
}
