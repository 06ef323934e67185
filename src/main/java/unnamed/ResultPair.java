package unnamed;

import android.graphics.Rect;

import androidx.compose.ui.semantics.SemanticsNode;

/**
 * Pairs a semantics node with its adjusted bounds; both are fixed at construction
 */
public final class ResultPair {
    public final SemanticsNode first;
    public final Rect second;

    public ResultPair(SemanticsNode first, Rect second) {
        this.first = first;
        this.second = second;
    }
}
