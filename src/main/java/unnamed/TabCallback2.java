package unnamed;

/**
 * Hooks the preview popup's page tab up once it exists: progress, url and title go to the popup
 * through ProgressListener.
 */
public final class TabCallback2 implements PreviewWebController.Callback2 {
    public final QuickPreviewPopup popup;

    public TabCallback2(QuickPreviewPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onCreated(PreviewWebController controller) {
        controller.setWebClient(new ProgressListener(popup, controller));
    }
}
