package unnamed;

import java.io.IOException;

/** A video or playlist request that the server answered with an error. */
public class VideoRequestException extends IOException {
    public VideoRequestException(String message) {
        super(message);
    }
}
