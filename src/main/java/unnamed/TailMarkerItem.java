/*
 * Compose modifier node whose flagged field is true after onAttach and false after onDetach; it
 * prints as "<tail>".
 */
package unnamed;

public final class TailMarkerItem extends androidx.compose.ui.Modifier.Node {
    @Override
    public final void onAttach() {
        flagged = true;
    }

    @Override
    public final void onDetach() {
        flagged = false;
    }

    @Override
    public final String toString() {
        return "<tail>";
    }

    public boolean flagged;
}
