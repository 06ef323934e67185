/*
 * An EventContainer that holds a mutable list of UpdateInputEvent objects, null until it is
 * assigned.
 */
package unnamed;

import com.norvanex.modulebase.events.UpdateInputEvent;

import java.util.ArrayList;

public class InputEventHolder implements EventContainer {
    public ArrayList<UpdateInputEvent> updateInputEvents;
}
