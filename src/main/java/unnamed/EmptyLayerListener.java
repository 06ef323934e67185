package unnamed;

/**
 * Both callbacks do nothing.
 */
public final class EmptyLayerListener implements per.goweii.anylayer.c.l {
    @Override
    public final void b(per.goweii.anylayer.c layer) {
    }

    @Override
    public final void a(per.goweii.anylayer.c layer) {

    }
}
