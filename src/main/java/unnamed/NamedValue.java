/*
 * Base for ExoPlayer metadata entries that carry a label; toString returns just that label.
 */
package unnamed;

public abstract class NamedValue implements com.google.android.exoplayer2.metadata.Metadata.Entry {

    public final String label;

    public NamedValue(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
