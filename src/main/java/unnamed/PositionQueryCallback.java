package unnamed;

import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import org.json.JSONObject;

/**
 * Handles a guest's /Together/getPositionv2 replies. A successful one carries the owner's last
 * saved position under "positon" (the key the owner sends it with) and the room's danmus after
 * startid under "list".
 */
public final class PositionQueryCallback extends TogetherReplyCallback {
    /** A guest further than this from the owner's position jumps to it. */
    public static final long MAX_DRIFT_MS = 5000;

    public PositionQueryCallback(final VideoTogetherActivity activity) {
        super(activity);
    }

    @Override
    protected void onSuccess(JSONObject json) throws Exception {
        final long position = json.getLong("positon");
        activity.runOnUiThread(() -> {
            if (Math.abs(activity.playerView.getCurrentPosition() - position) > MAX_DRIFT_MS) {
                activity.playerView.seekTo(position);
            }
        });
        showDanmus(json);
    }
}
