/*
 * Builds the read-aloud control bar and attaches it to the activity's decor view when the player
 * has none attached. Each control is wired to a listener that receives the DanmuPlayer. The
 * inflated view is stored back on the player, so later runs find it attached and do nothing. The
 * speed label comes from stored preferences.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bifan.txtreaderlib.R;

public final class ReadAloudBarRunnable implements Runnable {
    public final DanmuPlayer controller;

    public ReadAloudBarRunnable(final DanmuPlayer controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        DanmuPlayer danmuPlayer = this.controller;
        Activity activity = danmuPlayer.activity;
        View view = danmuPlayer.danmuView;
        // only attach the bar when it is not already shown
        if (view == null || view.getParent() == null) {
            ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();
            // Inflating with the decor view as parent but without attaching gives the view layout
            // params of that parent's type, which the FrameLayout check below relies on.
            danmuPlayer.danmuView = LayoutInflater.from(activity).inflate(R.layout.view_read_aloud, viewGroup, false);
            ViewGroup.LayoutParams layoutParams = danmuPlayer.danmuView.getLayoutParams();
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
                // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL (80 | 1), so the bar sits at
                // the bottom centre, raised 66 dp.
                frameParams.gravity = 81;
                frameParams.bottomMargin = ScreenUtils.dpToPx(66.0f);
                danmuPlayer.danmuView.setLayoutParams(frameParams);
            }
            viewGroup.addView(danmuPlayer.danmuView);
            // A ViewInvalidator for the decor view is posted to run 500 ms after the bar is added.
            viewGroup.postDelayed(new ViewInvalidator(viewGroup), 500L);
            danmuPlayer.danmuView.findViewById(R.id.iv_close).setOnClickListener(new ReadAloudCloseListener(danmuPlayer));
            danmuPlayer.danmuView.findViewById(R.id.iv_next).setOnClickListener(new ReadAloudNextListener(danmuPlayer));
            danmuPlayer.danmuView.findViewById(R.id.iv_last).setOnClickListener(new CarouselClickListener(danmuPlayer));
            View playButton = danmuPlayer.danmuView.findViewById(R.id.iv_play);
            playButton.setOnClickListener(new PlayButtonClickListener(danmuPlayer, playButton));
            danmuPlayer.danmuView.findViewById(R.id.iv_settle).setOnClickListener(new TtsChooserClickListener(danmuPlayer));
            danmuPlayer.danmuView.findViewById(R.id.ll_danmu).setOnClickListener(new ReadAloudDanmuToggleListener(danmuPlayer));
            ((ListView) danmuPlayer.danmuView.findViewById(R.id.lv_danmu)).setOnTouchListener(new TouchHoldListener(danmuPlayer));
            // Speed defaults to 1.0 when nothing is stored and is shown through float-to-string
            // concatenation, for example "x1.0" or "x1.5".
            float speed = MmkvPrefs.getStore().decodeFloat("READLOUDSPEED", 1.0f);
            TextView textView = (TextView) danmuPlayer.danmuView.findViewById(R.id.tv_speed);
            textView.setText("x" + speed);
            textView.setOnClickListener(new SpeedMenuListener(danmuPlayer, textView));
        }
    }
}
