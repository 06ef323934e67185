/*
 * Restores and saves a registry's state under a single bundle key. performRestore must run once,
 * before the lifecycle reaches STARTED, and keeps the nested bundle as restoredState. performSave
 * writes that restored state plus each registered provider's fresh state back under the same key.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import kotlin.Unit;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycle;

public final class SavedStateController {
    public final StateRegistry legacyBundleHandler;
    public final SavedStateRegistryImpl owner;

    public SavedStateController(SavedStateRegistryImpl registry) {
        this.owner = registry;
        this.legacyBundleHandler = new StateRegistry(registry);
    }

    public final void performRestore(Bundle bundle) {
        SavedStateRegistryImpl registry = this.owner;
        LifecycleOwner lifecycleOwner = registry.lifecycleOwner;
        // Attaching first lets restore work even when the registry was never attached earlier.
        if (!registry.attached) {
            registry.performAttach();
        }
        // Any state at STARTED or later goes to failWithMessage, with the current state appended
        // to the message.
        if (!lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            if (!registry.restored) {
                // A null bundle or a missing key leaves restoredState null, but it still counts as
                // restored, so a second call throws even when nothing was found.
                registry.restoredState = (bundle == null || !bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) ? null : SavedStateReader.getBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key");
                registry.restored = true;
                return;
            }
            ThrowingConsumer.throwIllegalState("SavedStateRegistry was already restored.");
            return;
        }
        BackgroundAlphaListener.failWithMessage(lifecycleOwner.getLifecycle().getCurrentState(), "performRestore cannot be called when owner is ");
    }

    public final void performSave(Bundle bundle) {
        SavedStateRegistryImpl registry = this.owner;
        // EmptyMap yields no pairs, so the save bundle starts with no entries before the restored
        // state is copied in.
        Map map = EmptyMap.INSTANCE;
        int size = map.size();
        KeyValuePair[] pairs = new KeyValuePair[size];
        if (!map.isEmpty()) {
            int i = 0;
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                pairs[i] = new KeyValuePair((String) entry.getKey(), entry.getValue());
                i++;
            }
        }
        Bundle savedState = BundleUtils.bundleOf((KeyValuePair[]) Arrays.copyOf(pairs, size));
        Bundle restoredState = registry.restoredState;
        if (restoredState != null) {
            // Copying the restored state first keeps entries that no provider consumed, and lets a
            // provider with the same key overwrite them below.
            savedState.putAll(restoredState);
        }
        // Providers are read under the registry lock so the map cannot change during iteration.
        // Each provider's bundle is stored under its key.
        synchronized (registry.lock) {
            for (Map.Entry entry2 : (Set<Map.Entry>) registry.providers.entrySet()) {
                String str = (String) entry2.getKey();
                Bundle providerState = ((StateRegistry.StateProvider) entry2.getValue()).saveState();
                savedState.putBundle(str, providerState);
            }
            Unit unit = Unit.INSTANCE;
        }
        // An empty result writes nothing, so the outer bundle gains no key when there is no state.
        if (!savedState.isEmpty()) {
            bundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", savedState);
        }
    }
}
