package unnamed;

/**
 * The page's web chrome client as its permission and alert dialogs call it back: onGranted after
 * a geolocation grant, onConfirm after an alert is confirmed, with the alert's text.
 */
public interface ChoiceOwner {
    void onGranted();

    void onConfirm(String message);
}
