package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.view.View;

import com.bifan.txtreaderlib.R;
import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * 弹出TTS相关选项
 */
public final class TtsChooserClickListener implements View.OnClickListener {
    public final ReadAloudController host;

    public TtsChooserClickListener(ReadAloudController readAloudController) {
        host = readAloudController;
    }

    @Override
    public final void onClick(View view) {
        new OptionsDialog(host.danmuView, new String[]{host.activity.getString(R.string.go_tts_settle),host.activity.getString(R.string.add_talk)}, new OptionsDialog.OnOptionSelectedListener() {
            @Override
            public final void onOptionSelected(int i) {
                ReadAloudController readAloudController = host;
                // Option 0 opens the system TTS settings; any other index posts an event that
                // opens a help page in a new tab.
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    // 268435456 is 0x10000000, Intent.FLAG_ACTIVITY_NEW_TASK.
                    intent.setFlags(268435456);
                    readAloudController.activity.startActivity(intent);
                } else {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, ServerConfig.getBaseUrl().concat("archives/390/")));
                }
                // Playback stops after either choice.
                readAloudController.stopPlayback();
            }
        }, 2);
    }
}
