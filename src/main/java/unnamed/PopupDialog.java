/*
 * Contract for a popup that shows, dismisses, reports visibility and exposes its content.
 */
package unnamed;

public interface PopupDialog {
    void dismiss();

    boolean isShowing();

    DialogContent getContent();

    void show();
}
