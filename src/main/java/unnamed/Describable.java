/*
 * Contract for objects that write a description of themselves into a Hamcrest Description.
 */
package unnamed;

import org.hamcrest.Description;

public interface Describable {
    void describeTo(Description descriptionSink);
}
