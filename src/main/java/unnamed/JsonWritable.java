/*
 * Lets an object write its own JSON text to any Appendable, passing on IOException.
 */
package unnamed;

import java.io.IOException;

public interface JsonWritable {
	public void writeJSONString(Appendable out) throws IOException;
}
