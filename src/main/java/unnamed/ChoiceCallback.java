/*
 * Turns a permission-dialog choice index into a call on the stored callback for one key and, for
 * granting choices, also notifies the owner.
 */
package unnamed;

public final class ChoiceCallback implements com.norvanex.modulebase.views.GeoPermissionDialog.PermissionCallback {
    public final ChoiceOwner owner;
    public final GeolocationPromptCallback store;
    public final String key;

    public ChoiceCallback(
            ChoiceOwner owner,
            GeolocationPromptCallback store,
            String key) {
        this.owner = owner;
        this.store = store;
        this.key = key;
    }

    @Override
    public void onChoice(int selection) {
        // Choices 0 and 2 grant, and 1 and 3 deny. Choices 2 and 3 pass true as the third
        // argument, while 0 and 1 pass false. Any other index does nothing.
        switch (selection) {
            case 0:
                this.store.invokeCallback(this.key, true, false);
                this.owner.onGranted();
                return;
            case 1:
                this.store.invokeCallback(this.key, false, false);
                return;
            case 2:
                this.store.invokeCallback(this.key, true, true);
                this.owner.onGranted();
                return;
            case 3:
                this.store.invokeCallback(this.key, false, true);
                return;
            default:
                return;
        }
    }
}
