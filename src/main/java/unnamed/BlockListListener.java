package unnamed;

/**
 * Receives a site's own block list (its /yujianblock.txt) for the page's host.
 */
public interface BlockListListener {
    void onBlockList(String host, String blockList);
}
