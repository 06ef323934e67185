/*
 * Single-method interface for anything that can supply a WorkDatabase2.
 */
package unnamed;

public interface EntryProvider2 {
    WorkDatabase2 getSource();
}
