/*
 * Holds the picker that opened the color selector, giving handlers a path back to its dialog and
 * activity.
 */
package unnamed;

public final class ColorSelectCallback {
    public final BgColorPicker picker;

    public ColorSelectCallback(final BgColorPicker picker) {
        this.picker = picker;
    }
}
