package unnamed;

import org.mozilla.geckoview.WebExtension;

import java.util.HashSet;
import java.util.List;

/**
 * First start of the extension set: records the ids of the extensions that are off as the closed set (ALLCLOSEDCRXv4),
 * the set that unfreezing keeps off.
 */
public final class ExtensionRegistrar implements Runnable {
    public final GeckoExtensionLoader owner;
    public final List list;

    public ExtensionRegistrar(GeckoExtensionLoader owner, List list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public void run() {
        HashSet<String> closed = new HashSet<>();
        if (list != null) {
            for (Object item : list) {
                WebExtension extension = (WebExtension) item;
                if (extension.metaData != null && !extension.metaData.enabled) {
                    closed.add(extension.id);
                }
            }
        }
        MmkvPrefs.putString("ALLCLOSEDCRXv4", GsonProvider.get().gson().toJson(closed));
    }
}
