/*
 * An IOException subtype that adds no members or constructors of its own.
 */
package unnamed;

import java.io.IOException;

public final class StreamIoException extends IOException { }
