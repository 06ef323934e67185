package unnamed;

public final class DefaultHolder extends DimensionWidget {
    public DefaultHolder(LayoutElement layoutElement) {
        super(layoutElement);
    }
}
