/*
 * Lets callers register and unregister consumers of picture-in-picture mode changes.
 */
package unnamed;

public interface PictureInPictureListenerProvider {

    void addOnPictureInPictureModeChangedListener(ValueConsumer2<PictureInPictureInfo> consumer);

    void removeOnPictureInPictureModeChangedListener(ValueConsumer2<PictureInPictureInfo> consumer);
}
