package unnamed;

import com.google.android.exoplayer2.metadata.Metadata;

/**
 * Base for SCTE-35 splice command metadata entries. Its toString names the concrete subclass, for
 * example "SCTE-35 splice command: type=Foo".
 */
public abstract class SpliceCommand implements Metadata.Entry {
    @Override
    public String toString() {
        return "SCTE-35 splice command: type=" + getClass().getSimpleName();
    }
}
