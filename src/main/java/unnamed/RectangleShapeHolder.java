/*
 * Holds one shared RectangleShape instance, created when the class is initialized.
 */
package unnamed;

public final class RectangleShapeHolder {
    public static final RectangleShape rectangleShape = new RectangleShape();
}
