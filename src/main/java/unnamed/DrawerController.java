package unnamed;

/** The drawer a bookmark list is shown in; opening a bookmark closes it. */
public final class DrawerController {
    public interface Owner {
        void close();
    }

    public final Owner owner;

    public DrawerController(Owner owner) {
        this.owner = owner;
    }
}
