/*
 * An encoded payload that can load itself from a DataSource and write itself to an OutputStream.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface EncodedStream extends SessionProvider {

    StreamParser getFormat();

    CopyableMarker getKind();

    int getLength();

    void loadFrom(DataSource input) throws IOException;

    void writeTo(OutputStream output) throws IOException;
}
