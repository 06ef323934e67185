/*
 * Storage contract for history entries: add one, delete by url, or clear all.
 */
package unnamed;

public interface Store2 {

    void add(WorkDataHolder historyBean);

    void delete(String url);

    void clear();
}
