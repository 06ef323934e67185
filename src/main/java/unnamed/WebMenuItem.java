package unnamed;

/**
 * One entry of a long-press web menu (links, images, other): its id within its menu, title and
 * icon; selected marks an entry the user keeps shown.
 */
public class WebMenuItem {
    public final int id;
    public final String title;
    public int icon = -1;
    public boolean selected;

    public WebMenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return selected;
    }

    public void setVisible(boolean visible) {
        this.selected = visible;
    }
}
