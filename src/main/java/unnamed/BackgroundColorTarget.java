/*
 * Lets a caller hand an int background color to an implementing object.
 */
package unnamed;

public interface BackgroundColorTarget {
    void setmBackgroundColor(int color);
}
