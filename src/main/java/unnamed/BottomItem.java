package unnamed;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;

/**
 * An item of the custom bottom bar: a button or the centre label, found by its tag id.
 */
public interface BottomItem {
    int getTagId();

    String getTagName();

    void setParent(BottomBarView parent);

    /**
     * Called once the item is in its parent row, so it can set its layout params.
     */
    void afterAddParent();

    void changeToDay();

    void changeToNight();

    void setActive(boolean active, int colorMode);
}
