package unnamed;

import com.norvanex.moduleplayer.events.IptvGroup;

import java.util.List;

/**
 * The groups of a playlist already parsed for a page address, kept so that IptvActivity's preview
 * of that address shows them without a second download. Read and written under the class lock.
 */
public final class PreviewCache {
    public static String previewUrl;
    public static List<IptvGroup> previewGroups;
}
