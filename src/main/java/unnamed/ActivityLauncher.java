/*
 * Launches a result contract through an ActivityRegistry. The launcher's key must already map to a
 * request code in the registry. launch marks the key pending, then hands the code, the contract
 * and the input to the registry's dispatch.
 */
package unnamed;


import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ActivityLauncher extends ResultLauncher<Object> {
    public final ResultContract<Object, Object> contract;
    public final String key;
    public final ActivityRegistry registry;

    public ActivityLauncher(ActivityRegistry activityRegistry, String key, ResultContract<Object, Object> resultContract) {
        this.registry = activityRegistry;
        this.key = key;
        this.contract = resultContract;
    }

    @Override
    public final void launch(Object input) {
        ActivityRegistry activityRegistry = this.registry;
        ArrayList pendingKeys = activityRegistry.pendingKeys;
        LinkedHashMap keyToRequestCode = activityRegistry.keyToRequestCode;
        String key = this.key;
        Object requestCode = keyToRequestCode.get(key);
        ResultContract<Object, Object> resultContract = this.contract;
        if (requestCode != null) {
            int intValue = ((Number) requestCode).intValue();
            // The key is taken out of pendingKeys again if dispatch throws, so a failed launch
            // leaves no pending entry behind.
            pendingKeys.add(key);
            try {
                activityRegistry.dispatch(intValue, resultContract, input);
                return;
            } catch (Exception e) {
                pendingKeys.remove(key);
                throw e;
            }
        }
        // Reached only when keyToRequestCode has no entry for this launcher's key.
        Preconditions.throwState("Attempting to launch an unregistered ActivityResultLauncher with contract ", resultContract, " and input ", input,
                ". You must ensure the ActivityResultLauncher is registered before calling launch().");
    }
}
