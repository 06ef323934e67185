/*
 * Prepares text for the BigBang dialog. It posts the free-copy tip, then dismisses the dialog if
 * the text is empty or no network parser is available. Otherwise it trims the text to at most 312
 * UTF-8 bytes and keeps the remainder separately. On the UI thread it puts the full text into
 * normalText, simulates a press on it after 500 ms, and then either segments the trimmed text or
 * calls updateMode, depending on the bigbongmode preference.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baoyz.bigbang.core.R;

import java.nio.charset.StandardCharsets;

public final class TextCopyTask implements Runnable {
    public final BigBangDialogController host;
    public final String text;

    public TextCopyTask(BigBangDialogController host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public final void run() {
        BigBangDialogController controller = this.host;

        // runOnUiThread runs at once when already on the UI thread and is queued otherwise, so the
        // ordering of these UI steps depends on the calling thread.
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 显示自由复制提示
                View tv_freecopytip = controller.contentView.findViewById(R.id.tv_freecopytip);
                tv_freecopytip.setVisibility(View.VISIBLE);
            }
        });

        String textt = this.text;
        // Null or empty text dismisses the dialog after the tip has already been posted.
        if (TextUtils.isEmpty(textt)) {
            controller.dismiss();

            return;
        }
        final String shouldText;
        String notTex = "";
        try {
            //处理长文本内容

            if (textt.getBytes(StandardCharsets.UTF_8).length > 312) {
                //抽取文本前312字节
                int maxtextLength = textt.length();
                // Removes one UTF-16 char per pass until the UTF-8 size fits. For example, 120
                // three-byte CJK chars (360 bytes) shrink to 104 chars (312 bytes).
                while (textt.getBytes(StandardCharsets.UTF_8).length > 312) {
                    maxtextLength -= 1;
                    textt = textt.substring(0, maxtextLength);

                }
                maxtextLength = textt.length();
                // The remainder comes from the original text at the cut point, so shouldText plus
                // notTex equals the original. The 120-char example leaves 16 chars here.
                notTex = text.substring(maxtextLength);
            }


            // Takes the network parser from SegmentParsers. If there is none, the dialog is dismissed
            // and segmenting is skipped.
            if ((controller.parser = (com.baoyz.bigbang.segment.NetworkParser) app.web.SegmentParsers.getNetworkParser()) == null) {

                controller.dismiss();
                return;
            }

        } catch (Exception e) {
            // The exception is only printed, and processing continues with whatever textt holds at
            // that point.
            e.printStackTrace();
        }

        shouldText = textt;

        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // normalText receives the full untrimmed text, not shouldText.
                controller.normalText.setText(text);
                controller.normalText.postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        final long downTime = SystemClock.uptimeMillis();
                        long eventTime = SystemClock.uptimeMillis();
                        int[] toolbarPos = new int[2];
                        controller.normalText.getLocationInWindow(toolbarPos);
                        // Builds an ACTION_DOWN at (120, 74) in normalText's own coordinates, 500
                        // ms after the text is set.
                        MotionEvent motionEvent = MotionEvent.obtain(
                                downTime,
                                eventTime,
                                MotionEvent.ACTION_DOWN,
                                120,
                                74,
                                0
                        );

                        controller.normalText.dispatchTouchEvent(motionEvent);
                        // 模拟长按，延时一秒后执行抬起事件
                        controller.normalText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The UP reuses downTime, so the view sees one gesture lasting
                                // about a second.
                                MotionEvent motionEvent = MotionEvent.obtain(
                                        downTime,
                                        SystemClock.uptimeMillis(),
                                        MotionEvent.ACTION_UP,
                                        120,
                                        74,
                                        0
                                );
                                controller.normalText.dispatchTouchEvent(motionEvent);
                            }
                        }, 1000);


                    }
                }, 500);
            }
        });

        // These fields are set on the calling thread, possibly before the posted UI runnables
        // above have run.
        controller.sourceText = shouldText;
        controller.extraText = notTex;


        // Reads the bigbongmode preference, which defaults to true when unset.
        final boolean bigBangMode = MmkvPrefs.getBoolean("bigbongmode", true);
        final String shownText = shouldText;
        final String shownExtra = notTex;
        controller.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bigBangMode) {
                    // segment receives the trimmed text and the cut-off remainder. With the
                    // preference off, only updateMode(controller, false) runs and no segmenting
                    // happens here.
                    controller.segment(shownText, shownExtra);
                } else {
                    BigBangDialogController.updateMode(controller, false);
                }
            }
        });
    }
}
