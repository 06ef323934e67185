/*
 * A callback contract for delivering results, resetting state and creating requests from a layout
 * delegate and a program.
 */
package unnamed;

public interface ResultDispatcher {

    void onResult(Object obj);

    void reset();

    EventResult createRequest(LayoutDelegate layerDelegate, Object program);

}
