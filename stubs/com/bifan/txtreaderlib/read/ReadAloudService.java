/*
 * Stand-in for the txt reader library's read-aloud service (com.bifan.txtreaderlib, not served): a started service
 * that speaks the text it is given with the platform's TextToSpeech, at the speed stored under READLOUDSPEED in the
 * default MMKV store, pauses, resumes and stops on the app's calls, and posts tts.TtsAloudEvent READ_ALOUD_START and
 * READ_ALOUD_END on EventBus around each text, and tts.TtsStateEvent PLAY, PAUSE, STOP, and NEXT once a text is
 * read to its end; a sleep timer stops it after the minutes it is given.
 */
package com.bifan.txtreaderlib.read;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import tts.TtsAloudEvent;
import tts.TtsStateEvent;

public class ReadAloudService extends Service {
    public static boolean running;
    private TextToSpeech tts;
    private boolean ready;
    private boolean paused;
    private String text;
    private final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Runnable timerStop = this::stopSelf;

    public static void play(Context context, boolean aloudButton, String content, String url, String title,
            boolean fromStart, int startIndex) {
        context.startService(new Intent(context, ReadAloudService.class).setAction("newReadAloud")
                .putExtra("content", content));
    }

    public static void pause(Context context) {
        send(context, "pauseService");
    }

    public static void resume(Context context) {
        send(context, "resumeService");
    }

    public static void stop(Context context) {
        send(context, "doneService");
    }

    /** Stops reading after the given minutes. */
    public static void setTimer(Context context, int minutes) {
        if (running) {
            context.startService(new Intent(context, ReadAloudService.class).setAction("setTimer")
                    .putExtra("minutes", minutes));
        }
    }

    private static void send(Context context, String action) {
        if (running) {
            context.startService(new Intent(context, ReadAloudService.class).setAction(action));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
        tts = new TextToSpeech(this, status -> {
            ready = status == TextToSpeech.SUCCESS;
            speak();
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                EventBus.getDefault().post(new TtsAloudEvent("READ_ALOUD_START", 0));
            }

            @Override
            public void onDone(String utteranceId) {
                EventBus.getDefault().post(new TtsAloudEvent("READ_ALOUD_END", 0));
                EventBus.getDefault().post(new TtsStateEvent(TtsAloudEvent.TtsState.NEXT));
            }

            @Override
            public void onError(String utteranceId) {
                EventBus.getDefault().post(new TtsAloudEvent("ERROR_TIP", 0));
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if ("newReadAloud".equals(action)) {
            text = intent.getStringExtra("content");
            paused = false;
            speak();
            EventBus.getDefault().post(new TtsStateEvent(TtsAloudEvent.TtsState.PLAY));
        } else if ("pauseService".equals(action)) {
            paused = true;
            tts.stop();
            EventBus.getDefault().post(new TtsStateEvent(TtsAloudEvent.TtsState.PAUSE));
        } else if ("resumeService".equals(action)) {
            paused = false;
            speak();
        } else if ("doneService".equals(action)) {
            stopSelf();
        } else if ("setTimer".equals(action)) {
            handler.removeCallbacks(timerStop);
            handler.postDelayed(timerStop, intent.getIntExtra("minutes", 0) * 60000L);
        }
        return START_NOT_STICKY;
    }

    /** Speaks the current text from its start, at the stored speed; a paused service stays silent. */
    private void speak() {
        if (!ready || paused || text == null) {
            return;
        }
        tts.setSpeechRate(MMKV.defaultMMKV().decodeFloat("READLOUDSPEED", 1.0f));
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "readAloud");
    }

    @Override
    public void onDestroy() {
        running = false;
        handler.removeCallbacks(timerStop);
        EventBus.getDefault().post(new TtsStateEvent(TtsAloudEvent.TtsState.STOP));
        tts.stop();
        tts.shutdown();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
