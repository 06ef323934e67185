package unnamed;

import com.norvanex.moduleplayer.activitys.VideoTogetherActivity;

import org.json.JSONObject;

/**
 * Handles /Together/getroom replies: a successful one carries the room's "roomid", which the
 * position and danmu requests send from then on. A guest asks for the room's position at once
 * instead of waiting for the first timer run. Network failures leave roomId at -1; the next resume
 * asks again.
 */
public final class RoomJoinCallback extends TogetherReplyCallback {

    public RoomJoinCallback(final VideoTogetherActivity activity) {
        super(activity);
    }

    @Override
    protected void onSuccess(JSONObject json) throws Exception {
        final int roomId = json.getInt("roomid");
        activity.runOnUiThread(() -> {
            activity.roomId = roomId;
            if (!activity.isOwner && activity.controller.syncEnabled) {
                VideoTogetherActivity.requestPosition(activity);
            }
        });
    }
}
