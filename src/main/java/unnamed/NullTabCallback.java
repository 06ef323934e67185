package unnamed;

/**
 * For the preview popup's hidden preload tab: nothing is hooked up when it is created.
 */
public final class NullTabCallback implements PreviewWebController.Callback2 {
    @Override
    public void onCreated(PreviewWebController controller) {
    }
}
