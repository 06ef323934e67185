package unnamed;

public final class MediaMetadataListener2 implements u64.a {

    public final TrackMetadata2 metadata;

    public MediaMetadataListener2(TrackMetadata2 trackMetadata2) {
        this.metadata = trackMetadata2;
    }

    /**
     * obj must be a PlayerEvents.MediaListener, and each call passes the same metadata.
     */
    @Override
    public final void invoke(Object obj) {
        TrackMetadata2 trackMetadata2 = metadata;
        ((PlayerEvents.MediaListener) obj).onMediaMetadataChanged(trackMetadata2);
    }
}
