/*
 * Contract for an indexed source with offsets, name, size and clearing.
 */
package unnamed;

public interface IndexedSource {
    void setIndex(int source);

    int getOffset(int position);

    void clear();

    String getSourceName();

    int index();

    int size();
}
