/*
 * Contract for objects that are handed a ComponentActivity through attach.
 */
package unnamed;

import androidx.activity.ComponentActivity;

public interface ActivityAttachable {
    void attach(ComponentActivity componentActivity);
}
