/*
 * Keeps one shared object that routes voice audio over Bluetooth SCO. setScoRequested records
 * whether SCO is wanted and switches SCO routing. When SCO is requested it calls startSco, which
 * sets communication mode, takes transient exclusive focus once and starts a background poll. The
 * poll keeps calling start or stopBluetoothSco until scoStarted matches the target. Only
 * setScoStarted changes scoStarted, so a caller must report the real link state for the poll to
 * stop early. The synchronized methods read and write the flags under the instance monitor, and
 * the poll thread takes the same monitor for each attempt.
 */
package app.audio;

import android.content.Context;
import android.media.AudioManager;

/*
 * Manages Bluetooth SCO audio state and audio focus.
 */
public class BluetoothScoManager {

    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed object.
     */
    private static volatile BluetoothScoManager instance;

    private AudioManager audioManager;

    /**
     * scoRequested is the caller's wish, scoStarted is the last state reported through
     * setScoStarted, and focusGranted stops requestFocus from asking again while focus is held.
     */
    private boolean scoRequested, scoStarted, focusGranted;

    private Context appContext;

    /**
     * Returns at once when scoStarted already equals targetState; otherwise each call starts its
     * own thread. Example: if started is never reported, the poll makes ten attempts over about
     * two seconds and then stops without any signal.
     */
    private synchronized void pollScoState(final boolean targetState) {

        if (targetState == true && scoStarted == true) {
            return;
        }
        if (targetState == false && scoStarted == false) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                int triesLeft = 10;
                boolean shouldTryAgain = true;
                // Retries every 200 ms, at most 10 times, until the SCO state matches the target
                while (shouldTryAgain) {
                    try {
                        // The wait comes before every attempt, so the first start or stop call
                        // happens about 200 ms after pollScoState. An interruption is ignored and
                        // the attempt still runs.
                        sleep(200);
                    } catch (InterruptedException e) {
                        e.getMessage();
                    }
                    // Takes the outer instance's monitor so that an attempt and the read of
                    // scoStarted cannot interleave with setScoStarted or setScoRequested.
                    synchronized (BluetoothScoManager.this) {
                        if (targetState) {
                            audioManager.startBluetoothSco();
                        } else {
                            audioManager.stopBluetoothSco();
                        }
                        // triesLeft is decremented before the test. After the tenth attempt it
                        // reaches 0 and the loop ends whatever the state is.
                        shouldTryAgain = --triesLeft > 0 && isScoStarted() != targetState;
                    }
                }
            }
        }.start();
    }

    private BluetoothScoManager(Context appContext) {
        audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        this.appContext = appContext.getApplicationContext();
    }

    /**
     * The context is used only by the call that creates the instance; later calls ignore their
     * argument.
     */
    public static BluetoothScoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BluetoothScoManager.class) {
                if (instance == null) {
                    instance = new BluetoothScoManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Asks for focus only while none has been granted. Withdrawing the SCO request gives the
     * focus back and resets focusGranted.
     */
    private void requestFocus(int mode) {
        if (focusGranted == false) {
            int result = audioManager.requestAudioFocus(null, mode, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE);
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                focusGranted = true;
            }
        }
    }

    /**
     * Records the request and sets SCO routing. startSco then returns early unless the request is
     * true; a withdrawn request resets the mode and abandons the focus that startSco took.
     */
    public synchronized void setScoRequested(boolean scoRequested) {
        this.scoRequested = scoRequested;
        audioManager.setBluetoothScoOn(scoRequested);
        if (scoRequested) {
            audioManager.startBluetoothSco();
        } else {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            audioManager.abandonAudioFocus(null);
            focusGranted = false;
        }
        startSco();
    }

    /**
     * This is the only writer of scoStarted, and both pollScoState's early return and its retry
     * test depend on it.
     */
    public synchronized void setScoStarted(boolean scoStarted) {
        this.scoStarted = scoStarted;
    }

    public synchronized boolean isScoRequested() {
        return scoRequested;
    }

    public synchronized boolean isScoStarted() {
        return scoStarted;
    }

    /**
     * The mode is changed and focus requested only when the mode is not yet MODE_IN_COMMUNICATION,
     * so a repeat call just starts another poll. The poll returns early if SCO is already marked
     * started.
     */
    public synchronized void startSco() {
        if (isScoRequested() == false) {
            return;
        }

        if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            // STREAM_VOICE_CALL is passed as the stream type argument of requestAudioFocus.
            requestFocus(AudioManager.STREAM_VOICE_CALL);
        }

        pollScoState(true);
    }

    public void disableSpeaker() {
        setSpeakerOn(false);
    }

    /**
     * When SCO is marked started, a poll toward stopped begins on a background thread while the
     * speakerphone switch happens at once. This method does not hold the instance monitor.
     */
    public void setSpeakerOn(boolean on) {
        if (scoStarted) {
            pollScoState(false);
        }
        audioManager.setSpeakerphoneOn(on);
    }

}
