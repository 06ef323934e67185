package unnamed;

import java.util.ArrayList;

/**
 * One entry of the extensions' context menu: the extension site that added it, its title and menu
 * id, and the entries of its submenu.
 */
public final class PlugMenuItem {
    public String site;
    public String title;
    public String menuId;
    public final ArrayList<PlugMenuItem> children = new ArrayList<>();
}
