package com.norvanex.moduleplayer.sysplayer;

/**
 * The floating window's callback into its SuperPlayerView. The window reports drags through
 * updatePosition and its close button through onCloseClick; the float title views report their
 * close button through onCloseFloat. true returns to the page, false closes the window.
 */
public abstract class FloatModeListener implements TCControllerFloat.ControllerCallback {
    public final SuperPlayerView superPlayerView;

    public FloatModeListener(SuperPlayerView superPlayerView) {
        this.superPlayerView = superPlayerView;
    }

    public void updatePosition(int x, int y) {
        onWindowMoved(x, y);
    }

    public void onCloseClick(boolean backToPage) {
        onFullScreenChanged(backToPage);
    }

    public void onCloseFloat(boolean backToPage) {
        onFullScreenChanged(backToPage);
    }
}
