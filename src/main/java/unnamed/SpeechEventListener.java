/*
 * Maps named speech-recognition events to updates on a MessageSender. Most events set its numeric
 * status field and pass fixed status text through sendStatus, or a result through sendResult.
 * Names are tested in a fixed order, and a name that matches none of them has no effect. The
 * callback field must be set before any event that updates it arrives.
 */
package unnamed;

import com.baidu.speech.EventListener;

import org.json.JSONException;
import org.json.JSONObject;

public final class SpeechEventListener implements EventListener {
    public MessageSender callback;

    @Override
    public final void onEvent(String name, String params, byte[] data, int offset, int length) {
        MessageSender callback = this.callback;
        // The load and unload events only send status text and leave status unchanged.
        if (name.equals("asr.loaded")) {
            callback.sendStatus("\u79bb\u7ebf\u8d44\u6e90\u52a0\u8f7d\u6210\u529f\u3002\u6ca1\u6709\u6b64\u56de\u8c03\u53ef\u80fd\u79bb\u7ebf\u8bed\u6cd5\u529f\u80fd\u4e0d\u80fd\u4f7f\u7528\u3002");
            return;
        }
        if (name.equals("asr.unloaded")) {
            callback.sendStatus("\u79bb\u7ebf\u8d44\u6e90\u5378\u8f7d\u6210\u529f\u3002");
            return;
        }
        if (name.equals("asr.ready")) {
            // Status values follow the engine's steps: 3 when ready, 4 when speech begins or
            // partial text arrives, 5 at the end of speech, 6 after final, nlu or finish events, 7
            // when long speech finishes and 2 on exit.
            callback.status = 3;
            callback.sendStatus("\u5f15\u64ce\u5c31\u7eea\uff0c\u53ef\u4ee5\u5f00\u59cb\u8bf4\u8bdd\u3002");
            return;
        }
        if (name.equals("asr.begin")) {
            callback.status = 4;
            callback.sendStatus("\u68c0\u6d4b\u5230\u7528\u6237\u8bf4\u8bdd");
            return;
        }
        if (name.equals("asr.end")) {
            callback.status = 5;
            System.currentTimeMillis();
            callback.sendResult(9001, "\u3010asr.end\u4e8b\u4ef6\u3011\u68c0\u6d4b\u5230\u7528\u6237\u8bf4\u8bdd\u7ed3\u675f", false);
            return;
        }
        if (name.equals("asr.partial")) {
            // final_result and partial_result expect at least one entry in results, because
            // results[0] is read directly.
            AsrResult result = AsrResult.parse(params);
            String[] results = result.results;
            if ("final_result".equals(result.resultType)) {
                callback.status = 6;
                // Final text goes out with code 6 and flag true, unlike the 9001 and false pair
                // sent on asr.end.
                callback.sendResult(6, results[0], true);
                return;
            }
            if ("partial_result".equals(result.resultType)) {
                callback.sendStatus(results[0]);
                // Partial text keeps status at 4, the same value asr.begin sets.
                callback.status = 4;
                return;
            }
            if ("nlu_result".equals(result.resultType)) {
                new String(data, offset, length);
                callback.status = 6;
                return;
            }
        } else {
            if (name.equals("asr.finish")) {
                // The error path and the success path both set status 6 and send nothing.
                if (AsrResult.parse(params).error != 0) {
                    callback.status = 6;
                    return;
                }
                callback.status = 6;
                return;
            }
            if (name.equals("asr.long-speech.finish")) {
                callback.status = 7;
                callback.sendStatus("\u957f\u8bed\u97f3\u8bc6\u522b\u7ed3\u675f\u3002");
                return;
            }
            if (name.equals("asr.exit")) {
                callback.status = 2;
                callback.sendStatus("\u8bc6\u522b\u5f15\u64ce\u7ed3\u675f\u5e76\u7a7a\u95f2\u4e2d");
                return;
            }
            if (name.equals("asr.volume")) {
                // A JSONException from malformed params is printed, and the event ends there.
                try {
                    JSONObject object = new JSONObject(params);
                    object.getInt("volume-percent");
                    object.getInt("volume");
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            }
            if (name.equals("asr.audio")) {
                int dataLength = data.length;
                if (offset != 0 || data.length != length) {
                    System.arraycopy(data, 0, new byte[length], 0, length);
                }
            }
        }
    }
}
