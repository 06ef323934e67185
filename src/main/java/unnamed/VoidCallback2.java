/*
 * PlayCallbackListener fixed to Void, for callbacks that carry no value.
 */
package unnamed;

public interface VoidCallback2 extends PlayCallbackListener<Void> {
}
