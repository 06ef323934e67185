package unnamed;

/**
 * Holds DragActivity for the launcher grid (LauncherGridAdapter, IconSelectTask). Its former dialog
 * click (bookmark reload) is BookmarkLayerListener2.onReloadClick.
 */
public final class LoadingDialogClickListener {
    public final Object owner;

    public LoadingDialogClickListener(Object owner) {
        this.owner = owner;
    }

}
