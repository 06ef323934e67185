/*
 * Tracks audio focus and turns its changes into volume and playback updates on a PlayerController
 * reached through the callback. focusState 0 means no focus is held. State 3 lowers the volume
 * multiplier to 0.2, and every other state uses 1.0. The system delivers focus changes to
 * FocusChangeListener, which reposts them to the given Handler.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

public final class AudioFocusHelper {
    public final AudioManager audioManager;
    public final FocusChangeListener focusChangeHandler;
    public int focusState;
    public PlayerController.Callback listener;
    public float volumeMultiplier = 1.0f;

    public AudioFocusHelper(Context context, Handler handler, PlayerController.Callback callback) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService("audio");
        // Null check: throws NullPointerException when no audio service is returned.
        audioManager.getClass();
        this.audioManager = audioManager;
        this.listener = callback;
        this.focusChangeHandler = new FocusChangeListener(handler);
        this.focusState = 0;
    }

    public final void abandonFocus() {
        if (this.focusState == 0) {
            return;
        }
        // Below API 26 focus is released through the listener-based call. From 26 on, this method
        // only resets the stored state.
        if (ArrayUtil.sdkVersion < 26) {
            this.audioManager.abandonAudioFocus(this.focusChangeHandler);
        }
        applyFocusState(0);
    }

    public final void dispatchFocusChange(int i) {
        PlayerController.Callback callback = this.listener;
        if (callback != null) {
            PlayerController playerController = callback.controller;
            boolean isPlaying = playerController.isPlaying();
            // The second argument is 2 only while playing and the change is not 1. For example,
            // playing with change 0 gives 2, and playing with change 1 gives 1.
            playerController.updatePlayback(i, (isPlaying && i != 1) ? 2 : 1, isPlaying);
        }
    }

    public final void applyFocusState(int i) {
        float f;
        if (this.focusState != i) {
            this.focusState = i;
            if (i == 3) {
                f = 0.2f;
            } else {
                f = 1.0f;
            }
            // The controller is told only when the multiplier really changes. Going from state 3
            // to 2 moves 0.2 to 1.0 and triggers an update; going from 0 to 2 stays at 1.0 and
            // does not.
            if (this.volumeMultiplier != f) {
                this.volumeMultiplier = f;
                PlayerController.Callback callback = this.listener;
                if (callback != null) {
                    PlayerController playerController = callback.controller;
                    float f2 = playerController.baseVolume;
                    // Sends the controller's base volume times its focus manager's multiplier. For
                    // example, 0.5 × 0.2 gives 0.1.
                    playerController.setVolumeLevel(1, 2, f2 * playerController.focusManager.volumeMultiplier);
                }
            }
        }
    }

    /**
     * Always releases focus, then returns 1 when z is true and -1 otherwise.
     */
    public final int onRelease(int i, boolean z) {
        abandonFocus();
        if (z) {
            return 1;
        }
        return -1;
    }

    public final class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
        public final Handler handler;

        public FocusChangeListener(Handler handler) {
            this.handler = handler;
        }

        @Override
        public final void onAudioFocusChange(int i) {
            // Hands the change to the handler's thread instead of handling it on the callback's
            // thread.
            this.handler.post(new FocusChangeRunnable(this, i));
        }
    }
}
