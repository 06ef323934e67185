package unnamed;

import com.norvanex.moduleplayer.events.IptvGroup;

import java.util.List;

/**
 * The IPTV playlist a page was last detected as (IptvDetectTask): its address and parsed groups,
 * written together under the class lock.
 */
public final class IptvCache {
    public static String url;
    public static List<IptvGroup> groups;
}
