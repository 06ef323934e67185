package unnamed;

import com.bumptech.glide.load.model.Headers;
import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Glide request headers of the image viewer: the page the images came from ("refer" extra) goes
 * out as the Referer, for sites that refuse images loaded without it.
 */
public final class RefererHeaders implements Headers {
    public final PhotoSortrActivity activity;

    public RefererHeaders(PhotoSortrActivity activity) {
        this.activity = activity;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        if (activity.refer != null) {
            headers.put("Referer", activity.refer);
        }
        return headers;
    }
}
