package unnamed;

import com.norvanex.modulebase.beans.HostFromNetBean;

import java.util.ArrayList;

/**
 * Receives the ad-block host list that AdBlockCacheCallback read from the network or, failing
 * that, from the "ADBLOCKCACHE" copy; the list is empty when neither could be parsed.
 */
public interface HostListListener {
    void onHostsLoaded(ArrayList<HostFromNetBean> hosts);
}
