/*
 * Concrete DimensionWidget that only passes its layout element to the parent constructor.
 */
package unnamed;


import androidx.compose.ui.layout.LayoutElement;
public final class DefaultHolder extends DimensionWidget {
    public DefaultHolder(LayoutElement layoutElement) {
        super(layoutElement);
    }
}
