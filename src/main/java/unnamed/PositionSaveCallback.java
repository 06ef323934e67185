package unnamed;

import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import org.json.JSONObject;

/**
 * Handles the owner's /Together/setPositionv2 replies. The owner sends startid too, so a successful
 * reply brings the guests' danmus after it, shown as a guest's position reply shows them.
 */
public final class PositionSaveCallback extends TogetherReplyCallback {

    public PositionSaveCallback(final VideoTogetherActivity activity) {
        super(activity);
    }

    @Override
    protected void onSuccess(JSONObject json) {
        showDanmus(json);
    }
}
