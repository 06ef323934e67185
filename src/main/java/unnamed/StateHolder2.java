package unnamed;

import androidx.compose.ui.graphics.AndroidCanvas;

public final class StateHolder2 {
    /**
     * Final, so this holder always refers to the same AndroidCanvas instance.
     */
    public final AndroidCanvas state = new AndroidCanvas();
}
