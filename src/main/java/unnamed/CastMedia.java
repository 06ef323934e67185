package unnamed;

/**
 * What DlnaCastManager.castVideo sends to a renderer: an id and the media URI.
 */
public interface CastMedia {
    interface Info {
        String getId();

        String getUri();
    }

    interface Video extends Info {
    }
}
